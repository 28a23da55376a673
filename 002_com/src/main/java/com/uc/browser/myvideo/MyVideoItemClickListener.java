/*
 * Forwards a list row click to the history view's listener along with that row's data item. It
 * ignores positions outside the current item list and any click made while no listener is set.
 */
package com.uc.browser.myvideo;

import android.view.View;
import android.widget.AdapterView;

import com.uc.browser.myvideo.view.VideoDownloadViewItemData;

final class MyVideoItemClickListener implements AdapterView.OnItemClickListener {
    final MyVideoHistoryView owner;

    MyVideoItemClickListener(MyVideoHistoryView historyView) {
        this.owner = historyView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (position >= 0 && position < this.owner.getItems().size() && this.owner.listener != null) {
            this.owner.listener.onItemClicked((VideoDownloadViewItemData) this.owner.getItems().get(position));
        }
    }
}
