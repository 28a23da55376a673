package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;

/**
 * Stand-in for the native web engine's draw buffer (the libWebCore_UC renderer is not rebuilt
 * here): one bitmap, shared by the web views, that the view that owns it draws into and copies
 * to the screen. It keeps its size, its offset in the page, whether its content is valid and the
 * region that must be drawn again.
 */
public class WebViewBuffer {
    public boolean allocated;
    public boolean valid;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    /** The view that draws into the buffer now. */
    public WebView owner;
    /** The part of the buffer to draw again, guarded by dirtyLock. */
    public final Region dirtyRegion = new Region();
    public final Object dirtyLock = new Object();
    private Bitmap bitmap;
    private Canvas canvas;
    private final Rect tilesRect = new Rect();

    /** Makes the bitmap for a view of the given size; false when it cannot be had. */
    public synchronized boolean allocate(int width, int height) {
        if (allocated && bitmap != null && this.width == width && this.height == height) {
            return true;
        }
        releaseCanvas();
        releaseBitmap();
        if (width <= 0 || height <= 0) {
            return false;
        }
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return false;
        }
        canvas = new Canvas(bitmap);
        this.width = width;
        this.height = height;
        allocated = true;
        valid = false;
        return true;
    }

    public synchronized Canvas getCanvas() {
        return canvas;
    }

    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    public synchronized void releaseBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public synchronized void releaseCanvas() {
        canvas = null;
    }

    /** Whether view owns the buffer. */
    public boolean isOwnedBy(WebView view) {
        return owner == view;
    }

    /** The view gives the buffer up: its content is no longer valid. */
    public synchronized void release(WebView view) {
        if (owner == view) {
            owner = null;
            valid = false;
            synchronized (dirtyLock) {
                dirtyRegion.setEmpty();
            }
        }
    }

    /** Marks a rect of the buffer to be drawn again. */
    public void invalidate(int left, int top, int right, int bottom) {
        synchronized (dirtyLock) {
            dirtyRegion.op(left, top, right, bottom, Region.Op.UNION);
        }
    }

    /** The bounds of the buffer in page coordinates. */
    public synchronized Rect getBounds() {
        return new Rect(offsetX, offsetY, offsetX + width, offsetY + height);
    }

    /** The bounds of the tiles drawn into the buffer, empty when none are. */
    public synchronized Rect getTilesRect() {
        return valid ? new Rect(tilesRect) : new Rect();
    }

    public synchronized void setTilesRect(Rect rect) {
        tilesRect.set(rect);
    }

    /** Copies the buffer to canvas at its offset. */
    public synchronized void drawTo(Canvas target) {
        if (bitmap != null && valid) {
            target.drawBitmap(bitmap, offsetX, offsetY, null);
        }
    }
}
