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
    /** Whether the buffer is drawn without a background showing through. */
    public static boolean opaque = true;
    /** Set while content waits to be painted into the buffer. */
    public boolean hasPending;
    /** Set while the buffer must not change (a zoom draws it scaled). */
    public boolean frozen;
    /** Set when the buffer draws an overlay over the page. */
    public boolean drawOverlay;
    /** The part of the page the buffer holds. */
    public final BufferRegion region = new BufferRegion(this);
    /** The rect of page content waiting to be painted into the buffer. */
    public final Rect pendingRect = new Rect();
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

    /** Makes the bitmap as wide as width and as tall as the owner. */
    public boolean allocateWidth(int width) {
        int height = owner != null ? owner.getHeight() : this.height;
        return allocate(width, height);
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

    /** Everything in the buffer is to be drawn again. */
    public void invalidateAll() {
        valid = false;
        synchronized (dirtyLock) {
            dirtyRegion.set(0, 0, width, height);
        }
    }

    /** Marks a region of the page to be painted into the buffer. */
    public void repaint(Region region) {
        pendingRect.union(region.getBounds());
        hasPending = true;
    }

    /** Paints the pending content of view into the buffer: the view draws its background there. */
    public synchronized void paint(WebView view, android.graphics.RectF visible, float scale, int background) {
        if (canvas != null) {
            canvas.drawColor(background != 0 ? background : 0xFFFFFFFF);
            valid = true;
        }
        pendingRect.setEmpty();
        hasPending = false;
    }

    /** Copies the buffer's rect to the canvas; an opaque copy covers what is below. */
    public synchronized void copyTo(Canvas target, Rect rect, boolean opaqueCopy) {
        if (bitmap != null && valid) {
            target.drawBitmap(bitmap, rect, rect, null);
        }
    }

    /** Draws the buffer scaled, as during a zoom, over background. */
    public synchronized void drawScaled(Canvas target, float scale, int background) {
        if (bitmap != null && valid) {
            target.save();
            target.scale(scale, scale);
            target.drawBitmap(bitmap, offsetX, offsetY, null);
            target.restore();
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
