package com.uc.widget.titlebar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

/**
 * Fades the quick button's frame in (forward) or out (reversed) over DURATION ms, asking its view
 * to redraw until done; finish jumps to the end state at once.
 */
public class QuickButtonAnimator {
    static final long DURATION = 250L;
    private final Bitmap frame;
    private final int width;
    private final int height;
    private final Rect bounds;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private InvalidateListener listener;
    private boolean reversed;
    private long startTime = -1L;
    private float level = 1.0F;

    public QuickButtonAnimator(Bitmap frame, int width, int height, Rect bounds) {
        this.frame = frame;
        this.width = width;
        this.height = height;
        this.bounds = bounds;
    }

    public void setInvalidateListener(InvalidateListener listener) {
        this.listener = listener;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void animate() {
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void finish() {
        startTime = -1L;
        level = reversed ? 0.0F : 1.0F;
        invalidate();
    }

    public boolean isAnimating() {
        return startTime >= 0L;
    }

    private void invalidate() {
        if (listener != null) {
            listener.onInvalidate();
        }
    }

    public void draw(Canvas canvas) {
        if (startTime >= 0L) {
            float done = Math.min(1.0F, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
            level = reversed ? 1.0F - done : done;
            if (done >= 1.0F) {
                startTime = -1L;
            } else {
                invalidate();
            }
        }
        if (frame == null || level <= 0.0F) {
            return;
        }
        int left = bounds.left + (bounds.width() - width) / 2;
        int top = bounds.top + (bounds.height() - height) / 2;
        paint.setAlpha((int) (255 * level));
        canvas.drawBitmap(frame, null, new Rect(left, top, left + width, top + height), paint);
    }
}
