package com.uc.browser.search;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The search engine's icon as the left side of the search input: the icon, iconWidth by
 * iconHeight, centred in a box containerHeight high with paddingLeft and paddingRight beside it.
 */
public class EngineIconDrawable extends Drawable {
    private Drawable icon;
    public int iconWidth;
    public int iconHeight;
    public int containerHeight;
    public int paddingLeft;
    public int paddingRight;

    public void setIcon(Drawable icon) {
        this.icon = icon;
        invalidateSelf();
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public int getIntrinsicWidth() {
        return paddingLeft + iconWidth + paddingRight;
    }

    @Override
    public int getIntrinsicHeight() {
        return containerHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        if (icon == null) {
            return;
        }
        int left = getBounds().left + paddingLeft;
        int top = getBounds().top + (containerHeight - iconHeight) / 2;
        icon.setBounds(left, top, left + iconWidth, top + iconHeight);
        icon.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        if (icon != null) {
            icon.setColorFilter(filter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
