/*
 * Image view for a sniffing list item with a source, recolouring any non-null drawable for the
 * current theme before it is set.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.framework.resources.DrawableUtil;
import com.uc.framework.resources.ResourceManager;

// Adapts every drawable it is given to the current theme.
class ThemedImageView extends ImageView {
    
    final VideoSniffingListViewWithSrcItemView owner;

    ThemedImageView(VideoSniffingListViewWithSrcItemView itemView, Context context) {
        super(context);

        this.owner = itemView;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null) {
            // Theme type 1 selects mode 2 and any other type selects mode 1; a null drawable is
            // passed through unchanged.
            if (1 == ResourceManager.getInstance().getResourceStrings().getThemeType())
                DrawableUtil.applyTheme(drawable, 2);
            else {
               DrawableUtil.applyTheme(drawable, 1);
            }
        }
        super.setImageDrawable(drawable);
    }
}
