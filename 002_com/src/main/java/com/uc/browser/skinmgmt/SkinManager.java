package com.uc.browser.skinmgmt;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The skin side of the start-up snapshot: the snapshot is drawn over the current skin's
 * wallpaper, which SkinBackground holds.
 */
public final class SkinManager {
    private SkinManager() {
    }

    /**
     * The wallpaper is set synchronously when a skin is applied, so whatever SkinBackground holds
     * (a wallpaper or none) is final and the snapshot may be taken.
     */
    public static boolean isBackgroundReady() {
        return true;
    }

    public static void drawBackground(Canvas canvas, Rect clip, int area) {
        SkinBackground.drawBackground(canvas, clip, area);
    }
}
