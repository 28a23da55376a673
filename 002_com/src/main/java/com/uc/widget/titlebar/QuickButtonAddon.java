package com.uc.widget.titlebar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

/**
 * A newly installed add-on's icon on its background in the quick button. bounds is where it goes;
 * updateLayout works out layoutRect from it and draw paints into drawRect. startAnimation grows it
 * from the centre over DURATION ms.
 */
public class QuickButtonAddon {
    static final long DURATION = 300L;
    public Bitmap icon;
    public Bitmap background;
    public Rect bounds;
    public final Rect layoutRect = new Rect();
    public final Rect drawRect = new Rect();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private InvalidateListener listener;
    private long startTime = -1L;

    public QuickButtonAddon(Rect bounds) {
        this.bounds = bounds;
        updateLayout();
    }

    public void setInvalidateListener(InvalidateListener listener) {
        this.listener = listener;
    }

    public void updateLayout() {
        layoutRect.set(bounds);
    }

    public void startAnimation() {
        startTime = SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onInvalidate();
        }
    }

    public void draw(Canvas canvas) {
        Rect target = new Rect(drawRect);
        if (startTime >= 0L) {
            float done = Math.min(1.0F, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
            int insetX = (int) (target.width() * (1.0F - done) / 2);
            int insetY = (int) (target.height() * (1.0F - done) / 2);
            target.inset(insetX, insetY);
            if (done >= 1.0F) {
                startTime = -1L;
            } else if (listener != null) {
                listener.onInvalidate();
            }
        }
        if (background != null) {
            canvas.drawBitmap(background, null, target, paint);
        }
        if (icon != null) {
            canvas.drawBitmap(icon, null, target, paint);
        }
    }
}
