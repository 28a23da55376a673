package com.uc.browser.skinmgmt;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The wallpaper of the current skin, drawn behind the title bar and toolbar when a skin sets one.
 * The area kind (1 the title bar, 2 the toolbar) picks which part of the wallpaper shows: the top
 * of it for the title bar, the bottom for the toolbar.
 */
public final class SkinBackground {
    private static Drawable background;

    private SkinBackground() {
    }

    public static void setBackground(Drawable drawable) {
        background = drawable;
    }

    public static boolean isEnabled() {
        return background != null;
    }

    public static void drawBackground(Canvas canvas, Rect clip, int area) {
        if (background == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.save();
        canvas.clipRect(clip);
        if (area == 2) {
            background.setBounds(0, clip.bottom - height, width, clip.bottom);
        } else {
            background.setBounds(0, 0, width, height);
        }
        background.draw(canvas);
        canvas.restore();
    }
}
