package com.uc.util;

import android.graphics.Bitmap;

/** Bitmaps made without risking an OutOfMemoryError. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return MemoryUtil.createBitmap(width, height, config);
    }
}
