package com.uc.browser.skinmgmt;

import android.graphics.Bitmap;

/** The bitmap of the wallpaper in use, if any; its size is reported as the wallpaper's memory. */
public final class WallpaperStore {
    public static Bitmap current;

    private WallpaperStore() {
    }
}
