/*
 * Base for drawable page elements: subclasses implement draw, and the shared getters fall back to
 * ReaderConfig's text paint and page rectangle when no paint or bounds were given, caching them in
 * the fields.
 */
package com.MelvaLor.novel.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 阅读对象
 */
public abstract class ReaderElement {

    public abstract void draw(final Canvas canvas, final boolean drawPosText);

    protected static final String TAG = ReaderElement.class.getSimpleName();

    private RectF bounds;

    public Paint paint = null;

    public final Paint getPaint() {
        if (paint == null) {
            paint = ReaderConfig.getInstance().textPaint;
        }
        return paint;
    }
    
    public final RectF getBounds() {
        if (bounds == null) {
            bounds = ReaderConfig.getInstance().getPageRect();
        }
        return bounds;
    }

    public ReaderElement(final RectF bounds) {
        this.bounds = bounds;
    }
    
    public float letterSpacing = 0.0f;
    public float lineGap = 0.0f;
    public float baseline = 0.0f;
    
    /**
     * currentY is the vertical cursor that layout advances line by line and that callers read
     * afterwards.
     */
    public float currentY = 0.0f;

    public ReaderElement() {
    }
}
