package com.uc.widget.titlebar;

import android.os.SystemClock;

/**
 * Shows the title bar in (forward) or out (reversed) over DURATION ms; finish jumps to the end
 * state at once. getLevel gives how far the bar is shown, 0 to 1.
 */
public class TitleBarIndicator implements TitleBarAnimator.Indicator {
    static final long DURATION = 250L;
    private boolean reversed;
    private long startTime = -1L;
    private float level = 1.0F;

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    public void play() {
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void finish() {
        startTime = -1L;
        level = reversed ? 0.0F : 1.0F;
    }

    @Override
    public void stop() {
        startTime = -1L;
    }

    public boolean isAnimating() {
        return startTime >= 0L;
    }

    public float getLevel() {
        if (startTime >= 0L) {
            float done = Math.min(1.0F, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
            level = reversed ? 1.0F - done : done;
            if (done >= 1.0F) {
                startTime = -1L;
            }
        }
        return level;
    }
}
