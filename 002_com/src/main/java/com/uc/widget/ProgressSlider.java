package com.uc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SliderView over min..max whose changes go to progressListener; barHeight is the track's
 * height and showLabel asks for the value to be drawn as text beside it.
 */
public class ProgressSlider extends SliderView {
    public int min;
    public boolean showLabel;
    public int barHeight;
    public OnProgressChangeListener progressListener;

    public ProgressSlider(Context context) {
        this(context, null);
    }

    public ProgressSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int low() {
        return maxValue != 0 ? minValue : min;
    }

    @Override
    protected int range() {
        return maxValue != 0 ? maxValue - minValue : max - min;
    }

    /** Insets the track and thumb from both ends by this many pixels. */
    public void setDrawableInset(int inset) {
        drawableInset = inset;
        invalidate();
    }

    /** Puts the thumb back at the range's low end without telling the listener. */
    public void reset() {
        setValue(low());
    }

    @Override
    protected void notifyProgress(int value) {
        super.notifyProgress(value);
        if (progressListener != null) {
            progressListener.onProgressChanged(value);
        }
    }
}
