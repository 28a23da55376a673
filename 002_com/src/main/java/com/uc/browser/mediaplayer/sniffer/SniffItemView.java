package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A sniffed video row led by its index number (rows without a source icon).
 */
class SniffItemView extends AbstractVideoSniffingListViewItemView {
    private TextView subTitleView;

    SniffItemView(Context context) {
        super(context);
    }

    @Override
    protected View createLeadingView(Context context) {
        subTitleView = new TextView(context);
        subTitleView.setGravity(Gravity.CENTER);
        subTitleView.setTextColor(VideoSniffingListView.getResourceTheme().getColor("video_sniff_list_view_item_title_color"));
        return subTitleView;
    }

    TextView getSubTitleView() {
        return subTitleView;
    }
}
