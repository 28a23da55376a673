package com.uc.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap work that may run out of memory: each call frees what it can and tries once more, and
 * gives null rather than an OutOfMemoryError.
 */
public final class MemoryUtil {

    private MemoryUtil() {
    }

    private static void reclaim() {
        System.gc();
        System.runFinalization();
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            reclaim();
            try {
                return Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError again) {
                return null;
            }
        }
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height) {
        return createBitmap(source, x, y, width, height, null, false);
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
        if (source == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createBitmap(source, x, y, width, height, m, filter);
        } catch (OutOfMemoryError e) {
            reclaim();
            try {
                return Bitmap.createBitmap(source, x, y, width, height, m, filter);
            } catch (OutOfMemoryError again) {
                return null;
            }
        }
    }

    /** A drawable of the bitmap: a nine-patch when chunk is given (with its padding), else plain. */
    public static Drawable createBitmapDrawable(Resources res, Bitmap bitmap, byte[] chunk, Rect padding) {
        if (bitmap == null) {
            return null;
        }
        if (chunk != null) {
            return new NinePatchDrawable(res, bitmap, chunk, padding == null ? new Rect() : padding, null);
        }
        return new BitmapDrawable(res, bitmap);
    }

    public static Bitmap decodeFile(String path, boolean preferLowMemory) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (preferLowMemory) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            reclaim();
            try {
                return BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError again) {
                return null;
            }
        }
    }

    public static Bitmap loadBitmap(String path, boolean preferLowMemory) {
        return decodeFile(path, preferLowMemory);
    }

    /** Decodes the file at the density of the given context. */
    public static Bitmap loadBitmap(Context context, String path) {
        return decodeBitmap(context.getResources(), path);
    }

    public static Bitmap decodeBitmap(Resources res, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = android.util.DisplayMetrics.DENSITY_DEFAULT;
        options.inTargetDensity = res.getDisplayMetrics().densityDpi;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            reclaim();
            return null;
        }
    }

    /** Bytes the bitmap's pixels take; 0 for none. */
    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }

    /** Writes the bitmap as a PNG, making the folder; false on failure. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
