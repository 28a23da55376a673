package com.uc.widget.scroll;

import android.graphics.Bitmap;

/**
 * One slot of the swipe preview pool: the image of a page in history (bitmap), the id of the
 * preview drawn into it, the history index it shows, and its state: filled once drawn, valid
 * while it still matches its page, visible when it may be shown, loaded when the page behind it
 * has loaded, ready when the preview is complete.
 */
public class PreviewBuffer {
    public Bitmap bitmap;
    public int id = -1;
    public int pageIndex = -1;
    public boolean filled;
    public boolean valid;
    public boolean visible;
    public boolean loaded;
    public boolean ready;
    public boolean previewVisible;

    /** Forgets what the slot showed; the bitmap is kept for reuse. */
    public void clear() {
        id = -1;
        pageIndex = -1;
        filled = false;
        valid = false;
        loaded = false;
        ready = false;
        previewVisible = false;
    }
}
