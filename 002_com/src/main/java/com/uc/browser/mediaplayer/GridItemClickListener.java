/*
 * Passes taps on the episode grid to the panel's listener, according to the panel's mode.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final DramaListPanel panel;

    GridItemClickListener(DramaListPanel dramaListPanel) {
        this.panel = dramaListPanel;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Taps are ignored when there is no listener, when the cell is not a DramaItemView, or
        // when the cell has no episode.
        if (this.panel.listener != null && (view instanceof DramaItemView)) {
            Episode episode = ((DramaItemView) view).episode;
            if (episode != null && i >= 0 && this.panel.getEpisodeCount() > 0) {
                // In select mode, tapping the cell that is already playing does nothing. Any other
                // cell is reported, becomes playingIndex and joins the selected set, which
                // refreshes the grid. In any other mode each tap goes to onEpisodeAction.
                if (DramaMode.MODE_SELECT == this.panel.mode) {
                    if (this.panel.playingIndex != i) {
                        this.panel.listener.onEpisodeSelected(episode);
                        this.panel.playingIndex = i;
                        List arrayList = new ArrayList();
                        arrayList.add(Integer.valueOf(i));
                        this.panel.addSelectedIndexes(arrayList);
                        return;
                    }
                    return;
                }
                this.panel.listener.onEpisodeAction(episode);
            }
        }
    }
}
