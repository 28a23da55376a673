package com.uc.browser.skinmgmt;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ResourceStrings;

/**
 * Draws the theme's shadow inside a bar along its edges. The flags choose the edges: 1 the bottom
 * edge (a title bar's), 2 the top edge (a toolbar's). A skin turns it off with setEnabled(false).
 */
public final class ShadowPainter {
    public static final int EDGE_BOTTOM = 1;
    public static final int EDGE_TOP = 2;
    private static boolean enabled = true;

    private ShadowPainter() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void drawShadow(Canvas canvas, Rect rect, int flags) {
        Drawable shadow = ResourceStrings.getDrawable("bar_shadow.png");
        if (shadow == null) {
            return;
        }
        int size = Math.max(1, shadow.getIntrinsicHeight());
        if ((flags & EDGE_TOP) != 0) {
            shadow.setBounds(rect.left, rect.top, rect.right, rect.top + size);
            shadow.draw(canvas);
        }
        if ((flags & EDGE_BOTTOM) != 0) {
            shadow.setBounds(rect.left, rect.bottom - size, rect.right, rect.bottom);
            shadow.draw(canvas);
        }
    }
}
