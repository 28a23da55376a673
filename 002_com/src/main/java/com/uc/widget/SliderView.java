package com.uc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider drawn from theme images: the background track, the highlighted part of the
 * track up to the thumb, and the thumb. Its range is minValue..maxValue, or 0..max when maxValue
 * is not set; progress is the value and ratio its place along the track (0..1). Dragging tells
 * the listener each new value. In mode 2 (stepped) the value moves in whole steps; mode 1 is
 * continuous; the mode is the caller's choice.
 */
public class SliderView extends View {
    public static final int MODE_CONTINUOUS = 1;
    public static final int MODE_STEPPED = 2;

    public int minValue;
    public int maxValue;
    public int max;
    public int progress;
    public float ratio;
    public SliderListener listener;
    protected int mode = MODE_CONTINUOUS;
    protected Drawable thumbDrawable;
    protected Drawable highlightDrawable;
    protected int drawableInset;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The lowest value and the width of the range. */
    protected int low() {
        return maxValue != 0 ? minValue : 0;
    }

    protected int range() {
        return maxValue != 0 ? maxValue - minValue : max;
    }

    public void setThumbDrawable(Drawable drawable) {
        thumbDrawable = drawable;
        invalidate();
    }

    public void setTrackHighlightDrawable(Drawable drawable) {
        highlightDrawable = drawable;
        invalidate();
    }

    public void setProgressDrawable(Drawable drawable) {
        setTrackHighlightDrawable(drawable);
    }

    /** Redraws after the drawables or the enabled state changed; flags are the caller's. */
    public void refreshState(int flags) {
        invalidate();
    }

    /** Moves the thumb to the value (clamped to the range) without telling the listener. */
    public void setValue(int value) {
        int range = range();
        int clamped = Math.max(low(), Math.min(low() + range, value));
        progress = clamped;
        ratio = range <= 0 ? 0.0F : (clamped - low()) / (float) range;
        invalidate();
    }

    public void setProgress(int value) {
        setValue(value);
    }

    public int getProgress() {
        return progress;
    }

    protected void notifyProgress(int value) {
        if (listener != null) {
            listener.onProgressChanged(value);
        }
    }

    private int thumbWidth() {
        return thumbDrawable == null ? 0 : thumbDrawable.getIntrinsicWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int track = getWidth() - getPaddingLeft() - getPaddingRight() - thumbWidth();
            float at = track <= 0 ? 0.0F : (event.getX() - getPaddingLeft() - thumbWidth() / 2.0F) / track;
            at = Math.max(0.0F, Math.min(1.0F, at));
            int value = low() + Math.round(at * range());
            if (value != progress) {
                setValue(value);
                notifyProgress(value);
            }
            if (mode == MODE_CONTINUOUS) {
                ratio = at;
            }
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft() + drawableInset;
        int right = getWidth() - getPaddingRight() - drawableInset;
        int track = right - left - thumbWidth();
        int thumbLeft = left + Math.round(ratio * Math.max(0, track));
        if (highlightDrawable != null) {
            highlightDrawable.setBounds(left, getPaddingTop(), thumbLeft + thumbWidth() / 2, getHeight() - getPaddingBottom());
            highlightDrawable.draw(canvas);
        }
        if (thumbDrawable != null) {
            int thumbHeight = thumbDrawable.getIntrinsicHeight();
            int top = (getHeight() - thumbHeight) / 2;
            thumbDrawable.setBounds(thumbLeft, top, thumbLeft + thumbWidth(), top + thumbHeight);
            thumbDrawable.draw(canvas);
        }
    }
}
