package com.uc.browser.icon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an icon image from a web address or a local file. Called off the UI thread; gives null
 * when there is no image to be had.
 */
public final class IconLoader {
    private IconLoader() {
    }

    public static Drawable loadIcon(String source) {
        if (source == null || source.length() == 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                InputStream in = new URL(source).openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } else {
                bitmap = BitmapFactory.decodeFile(source);
            }
        } catch (Exception e) {
            return null;
        }
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }
}
