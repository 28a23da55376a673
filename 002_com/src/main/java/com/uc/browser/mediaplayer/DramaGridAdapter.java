/*
 * Supplies the cells of a DramaListPanel's episode grid, one DramaItemView per entry of the
 * panel's episode list. On every getView call it works out each cell's state, downloaded and
 * selected flags from the panel's mode and its index sets. The adapter keeps no data of its own.
 * It reads panel.data, panel.mode, panel.playingIndex and the panel's sets each time, so the grid
 * shows changes to them only after notifyDataSetChanged. Positions are indexes into
 * panel.data.list.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

final class DramaGridAdapter extends BaseAdapter {
    final DramaListPanel panel;
    final Context context;

    DramaGridAdapter(DramaListPanel dramaListPanel, Context context) {
        this.panel = dramaListPanel;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // If reading the list fails, for example because data or the list is missing, the grid is
        // empty instead of throwing.
        try {
            return this.panel.data.list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final Object getItem(int i) {
        // Items are identified only by their position, because getView reads the episode straight
        // from the panel's list.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        DramaItemView dramaItemView;
        // Variety sizing (a smaller title font and a fixed row height) is applied only when a view
        // is created. A recycled view keeps whatever was set when it was made.
        if (view == null) {
            dramaItemView = new DramaItemView(this.context);
            if (FollowState.varietyCanFollow == this.panel.data.follow) {
                TextView titleView = dramaItemView.getTitleView();
                DramaListPanel.getResourceStrings();
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.drama_view_drama_font_size_for_variety));
                DramaListPanel.getResourceStrings();
                int itemHeight = (int) ResourceStrings.getDimension(R.dimen.drama_view_grid_view_contain_size_for_variety);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
                dramaItemView.setLayoutParams(layoutParams);
            }
        } else {
            dramaItemView = (DramaItemView) view;
        }
        // Stays null when the position is outside the list or the list is missing. The title text
        // is then not touched.
        Episode episode = null;
        try {
            episode = (Episode) this.panel.data.list.get(i);
        } catch (Exception e) {
        }
        DramaListPanel dramaListPanel = this.panel;
        DramaState state;
        // In select mode the playing index wins over the selected set, so a position that is both
        // playing and selected shows as playing. In download mode only the downloaded-index set
        // matters. Any other mode, and every unmatched case, ends as normal.
        if (DramaMode.MODE_SELECT == dramaListPanel.mode) {
            if (dramaListPanel.playingIndex == i) {
                state = DramaState.playing;
            } else if (dramaListPanel.getSelectedIndexes().contains(Integer.valueOf(i))) {
                state = DramaState.played;
            } else {
                state = null;
            }
        } else if (DramaMode.MODE_DOWNLOAD != dramaListPanel.mode) {
            state = null;
        } else if (dramaListPanel.getDownloadedIndexes().contains(Integer.valueOf(i))) {
            state = DramaState.downloading;
        } else {
            state = null;
        }
        if (state == null) {
            state = DramaState.normal;
        }
        if (state != null) {
            dramaItemView.state = state;
        }
        DramaListPanel dramaListPanel2 = this.panel;
        // True only for an in-range episode whose own downloaded flag is set and whose index is in
        // neither the pending set nor the mode's set. That set is the selected set in select mode
        // and the downloaded set in download mode. Any other mode gives false.
        dramaItemView.downloaded = dramaListPanel2.data == null ? false
                : dramaListPanel2.data.list == null ? false
                : i >= 0 && i < dramaListPanel2.data.list.size()
                ? !((Episode) dramaListPanel2.data.list.get(i)).downloaded ? false
                : DramaMode.MODE_SELECT == dramaListPanel2.mode ? !dramaListPanel2.getSelectedIndexes().contains(Integer.valueOf(i)) && !dramaListPanel2.getPendingIndexes().contains(Integer.valueOf(i))
                : DramaMode.MODE_DOWNLOAD == dramaListPanel2.mode ? !dramaListPanel2.getDownloadedIndexes().contains(Integer.valueOf(i)) && !dramaListPanel2.getPendingIndexes().contains(Integer.valueOf(i)) : false
                : false;
        // Mirrors the pending set; DramaItemOverlay draws its text badge from this flag.
        dramaItemView.selected = this.panel.getPendingIndexes().contains(Integer.valueOf(i));
        if (episode != null) {
            dramaItemView.episode = episode;
            dramaItemView.getTitleView().setText(dramaItemView.episode.name.trim());
        }
        // For non-variety lists, titles of four or more characters use the long-title font size
        // and shorter ones the normal size. Ellipsizing is switched off so the whole name is
        // drawn.
        if (FollowState.varietyCanFollow != this.panel.data.follow) {
            if (4 <= episode.name.length()) {
                TextView titleView = dramaItemView.getTitleView();
                DramaListPanel.getResourceStrings();
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.drama_view_drama_font_size_for_long_title));
            } else {
                TextView titleView = dramaItemView.getTitleView();
                DramaListPanel.getResourceStrings();
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.drama_view_drama_font_size));
            }
            dramaItemView.getTitleView().setEllipsize(null);
        }
        return dramaItemView;
    }
}
