/*
 * Rail page label that paints a coloured bar under its text when its page is the panel's
 * currentGroup.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

final class DramaRailItemView extends TextView {
    final DramaListPanel panel;
    final int pageIndex;

    DramaRailItemView(DramaListPanel dramaListPanel, Context context, int i) {
        super(context);
        this.panel = dramaListPanel;
        this.pageIndex = i;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.panel.currentGroup == this.pageIndex) {
            canvas.save();
            int height = getHeight();
            DramaListPanel.getResourceStrings();
            // Half of the height plus the font size gives the bottom of vertically centred text,
            // and the text-to-bar gap is added to that. For a 48-pixel label with a 16-pixel font
            // and a 4-pixel gap, the bar starts at (48+16)/2+4 = 36.
            int textBottom = (height + (int) ResourceStrings.getDimension(R.dimen.rail_scroll_view_text_view_font_size)) / 2;
            DramaListPanel.getResourceStrings();
            int barTop = textBottom + (int) ResourceStrings.getDimension(R.dimen.rail_scroll_view_text_view_space_with_text_and_bottom_bar);
            int width = getWidth();
            DramaListPanel.getResourceStrings();
            int barBottom = (int) ResourceStrings.getDimension(R.dimen.rail_scroll_view_text_view_bottom_bar_height) + barTop;
            // Clipping to the bar rectangle makes drawColor fill only the bar. restore undoes the
            // clip for later drawing.
            canvas.clipRect(new Rect(0, barTop, width, barBottom));
            DramaListPanel.getResourceStrings();
            canvas.drawColor(ResourceStrings.getColor("drama_view_drama_rail_view_current_bar_color"));
            canvas.restore();
        }
    }
}
