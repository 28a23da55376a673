/*
 * Text view for a sniffing list item that, after each draw, resizes a view obtained from its
 * owning item to this text's drawn width plus a margin on each side.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

// Keeps the flag view as wide as this text plus its side margins.
class FlagTextView extends TextView {
    
    final AbstractVideoSniffingListViewItemView owner;

    FlagTextView(AbstractVideoSniffingListViewItemView itemView, Context context) {
        super(context);

        this.owner = itemView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        FrameLayout.LayoutParams gg_layoutparams = (FrameLayout.LayoutParams)AbstractVideoSniffingListViewItemView.access$2000(this.owner).getLayoutParams();
        VideoSniffingListView.getResourceTheme();
        // The new width is the current width plus the margin dimension counted twice, once per
        // side; for a 100 px text and an 8 px margin the target becomes 116 px.
        gg_layoutparams.width = (getWidth() + 2 * (int)ResourceStrings.getDimension(R.dimen.video_sniff_list_item_view_flag_left_or_right_margin));
        // Setting the params back applies the width, and because this runs on every draw the
        // target keeps following the text's current width.
        AbstractVideoSniffingListViewItemView.access$2000(this.owner).setLayoutParams(gg_layoutparams);
    }
}
