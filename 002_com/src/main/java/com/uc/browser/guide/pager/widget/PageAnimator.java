package com.uc.browser.guide.pager.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.uc.browser.guide.pager.BitmapCache;

/**
 * One image of a guide page, drawn at its bounds moved by deltaX times the page's progress (0 to
 * 1000 ms, shaped by its interpolator): a page's images slide as the user pages on.
 */
public class PageAnimator {
    /** The pager's own scrolling. */
    public static final Interpolator scrollInterpolator = new DecelerateInterpolator();

    protected final String imagePath;
    protected Bitmap bitmap;
    protected final Rect bounds = new Rect();
    private final Rect drawRect = new Rect();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Interpolator interpolator = new LinearInterpolator();
    private int deltaX;
    private float progress;

    protected PageAnimator(String imagePath) {
        this.imagePath = imagePath;
    }

    public static PageAnimator fromImage(String path) {
        return new PageAnimator(path);
    }

    /**
     * The same image at the same bounds, with its own motion.
     */
    public static PageAnimator copyOf(PageAnimator other) {
        PageAnimator copy = new PageAnimator(other.imagePath);
        copy.bitmap = other.bitmap;
        copy.bounds.set(other.bounds);
        copy.interpolator = other.interpolator;
        return copy;
    }

    /**
     * Loads the image, from the cache when it is there.
     */
    public PageAnimator prepare() {
        if (bitmap == null && imagePath != null) {
            bitmap = BitmapCache.loadImage(imagePath);
        }
        return this;
    }

    public final PageAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public final PageAnimator setBounds(Rect rect) {
        bounds.set(rect);
        return this;
    }

    public final Rect getBounds() {
        return bounds;
    }

    public final PageAnimator setDeltaX(int deltaX) {
        this.deltaX = deltaX;
        return this;
    }

    public final int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public final int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /**
     * time runs from 0 (the page's start) to 1000 (its end); values outside are clamped.
     */
    public final void setProgress(long time) {
        float fraction = Math.max(0f, Math.min(1f, time / 1000f));
        progress = interpolator.getInterpolation(fraction);
    }

    public void draw(Canvas canvas) {
        Bitmap image = currentBitmap();
        if (image == null || image.isRecycled()) {
            return;
        }
        drawRect.set(bounds);
        drawRect.offset((int) (deltaX * progress), 0);
        canvas.drawBitmap(image, null, drawRect, paint);
    }

    protected Bitmap currentBitmap() {
        return bitmap;
    }
}
