package com.MelvaLor.webkit.helper;

import android.graphics.Bitmap;

/**
 * Bitmap sizes for the engine.
 */
public final class BitmapHelper {
    private BitmapHelper() {
    }

    /** The bytes the bitmap's pixels take, 0 for none. */
    public static int getByteSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }
}
