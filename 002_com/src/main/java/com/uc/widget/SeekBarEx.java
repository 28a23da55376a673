package com.uc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over 0..maxValue whose user changes go to onSeekChangeListener; barHeight is the
 * height of its track.
 */
public class SeekBarEx extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    public int maxValue;
    public int barHeight;
    public OnSeekChangeListener onSeekChangeListener;

    public SeekBarEx(Context context) {
        this(context, null);
    }

    public SeekBarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    /** Takes maxValue as the range and redraws with the current thumb and track; flags are the caller's. */
    public void refreshDrawables(int flags) {
        if (maxValue > 0 && getMax() != maxValue) {
            setMax(maxValue);
        }
        if (barHeight > 0) {
            setMinimumHeight(barHeight);
        }
        invalidate();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && onSeekChangeListener != null) {
            onSeekChangeListener.onSeekChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
