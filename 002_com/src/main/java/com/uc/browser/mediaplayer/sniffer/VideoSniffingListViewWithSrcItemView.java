package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;

/**
 * A sniffed video row led by the icon of its source site.
 */
class VideoSniffingListViewWithSrcItemView extends AbstractVideoSniffingListViewItemView {
    private ImageView iconView;

    VideoSniffingListViewWithSrcItemView(Context context) {
        super(context);
    }

    @Override
    protected View createLeadingView(Context context) {
        iconView = new ThemedImageView(this, context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = (int) VideoSniffingListView.getResourceTheme().getDimension(R.dimen.video_sniff_collapse_icon_width);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return iconView;
    }

    ImageView getIconView() {
        return iconView;
    }
}
