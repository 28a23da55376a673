package com.uc.widget.scroll;

import android.graphics.Bitmap;

import com.uc.util.device.DeviceInfo;

/**
 * The three images a swipe between pages uses: slot 0 the page back in history, slot 1 the page
 * shown, slot 2 the page forward. buffers (also reached as slots) may be rotated by the caller as
 * the history index moves. While locked, a rotated slot is not trusted.
 */
public class BufferPool {
    public static final int SLOT_BACK = 0;
    public static final int SLOT_CURRENT = 1;
    public static final int SLOT_FORWARD = 2;
    private static int nextId = 1;

    public final PreviewBuffer[] buffers = new PreviewBuffer[] {new PreviewBuffer(), new PreviewBuffer(), new PreviewBuffer()};
    public final PreviewBuffer[] slots = buffers;
    public boolean locked;

    /** A new preview id, never given before in this run. */
    public static synchronized int allocateId() {
        return nextId++;
    }

    private Bitmap bitmapOf(int slot) {
        PreviewBuffer buffer = buffers[slot];
        if (buffer.bitmap == null || buffer.bitmap.isRecycled()) {
            buffer.bitmap = Bitmap.createBitmap(Math.max(1, DeviceInfo.screenWidth), Math.max(1, DeviceInfo.screenHeight),
                    Bitmap.Config.RGB_565);
        }
        return buffer.bitmap;
    }

    /** The image of the page back in history, made on first use. */
    public Bitmap obtainCurrent() {
        return bitmapOf(SLOT_BACK);
    }

    /** The image of the page forward in history, made on first use. */
    public Bitmap obtainSide() {
        return bitmapOf(SLOT_FORWARD);
    }

    public void assignBuffer(int slot, int id) {
        buffers[slot].id = id;
        buffers[slot].filled = false;
        buffers[slot].valid = true;
    }

    public void setBufferVisible(int slot, boolean visible) {
        buffers[slot].visible = visible;
    }

    public void setBufferLoaded(int slot, boolean loaded) {
        buffers[slot].loaded = loaded;
    }

    public void setPreviewReady(int slot, boolean ready) {
        buffers[slot].ready = ready;
        if (ready) {
            buffers[slot].filled = true;
        }
    }

    public void setPreviewVisible(int slot, boolean visible) {
        buffers[slot].previewVisible = visible;
    }

    /** The slot's page is drawn: its state is kept, its preview id is released. */
    public void clearPreview(int slot) {
        buffers[slot].id = -1;
    }

    public int getPageIndex(int slot) {
        return buffers[slot].pageIndex;
    }

    public void markFilled(int slot) {
        buffers[slot].filled = true;
        buffers[slot].valid = true;
    }

    public boolean isFilled(int slot) {
        return buffers[slot].filled;
    }

    /** Whether the slot's image is complete and still matches its page. */
    public boolean isReady(int slot) {
        return buffers[slot].valid && (buffers[slot].ready || buffers[slot].id == -1);
    }

    /** Gives the slots back to their pages after a rotation: an invalid slot is not filled. */
    public void refreshBuffers() {
        for (PreviewBuffer buffer : buffers) {
            if (!buffer.valid) {
                buffer.filled = false;
            }
        }
    }

    public void invalidateAll() {
        for (PreviewBuffer buffer : buffers) {
            buffer.valid = false;
            buffer.filled = false;
        }
    }

    /** Every slot forgets its page; the bitmaps are kept for the next pages. */
    public void recycleAll() {
        for (PreviewBuffer buffer : buffers) {
            buffer.clear();
        }
        locked = false;
    }

    /** As recycleAll, and the bitmaps are freed too. */
    public void reset() {
        recycleAll();
        for (PreviewBuffer buffer : buffers) {
            if (buffer.bitmap != null) {
                buffer.bitmap.recycle();
                buffer.bitmap = null;
            }
        }
    }
}
