/*
 * Click listener for the mock preview. When a delegate and a playing item both exist, it hands the
 * playing item to the delegate and then records one preview-click statistic chosen by the
 * delegate's stat type.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.mediaplayer.SniffStatTypeMap;

class VideoSniffingListView$4 implements View.OnClickListener {

    final VideoSniffingListView owner;

    VideoSniffingListView$4(VideoSniffingListView videoSniffingListView) {
        owner = videoSniffingListView;
    }

    @Override
    public void onClick(View listener) {
        if (owner.delegate != null && owner.dataSource.getPlayingItem() != null) {
            owner.delegate.onItemClick(owner.dataSource.getPlayingItem());

            int statType = owner.delegate.getSniffStatType();
            // The stat type indexes the switch table at statType - 1, so types start at 1. Table
            // values other than 1 and 2 record nothing.
            switch (SniffStatTypeMap.STAT_TYPE_SWITCH[statType - 1]) {
                case 1:
                    StatsModel.addCustomStats("Sniffer_playview_q");
                    break;
                case 2:
                    StatsModel.addCustomStats("Sniffer_playview_y");
                    break;
                default:
                    break;
            }
        }
    }

}
