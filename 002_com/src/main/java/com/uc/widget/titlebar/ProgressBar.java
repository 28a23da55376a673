package com.uc.widget.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.uc.framework.resources.ResourceStrings;

/**
 * The page load bar under the address bar. progress (0..1) is the part drawn; while loading it
 * creeps towards 0.9 on its own until the page says more. The load and draw flags (started,
 * loadFinished, drawFinished) are set by the window, which calls complete once both are done.
 */
public class ProgressBar extends View {
    /** How far the bar creeps on its own while loading, and how fast (per second). */
    static final float CREEP_LIMIT = 0.9F;
    static final float CREEP_RATE = 0.1F;

    public float progress;
    public boolean loading;
    public int started;
    public int loadFinished;
    public int drawFinished;
    public long startTime;
    private long lastFrame;
    private final Paint paint = new Paint();
    private final Runnable redraw = new ProgressRedrawTask(this);

    public ProgressBar(Context context) {
        super(context);
    }

    public void startLoading(boolean fromStart) {
        if (fromStart) {
            progress = 0.0F;
        }
        loading = true;
        startTime = System.currentTimeMillis();
        lastFrame = startTime;
        invalidate();
    }

    /** Moves the bar to the value (0..1); a value below the current one is kept only when not animated. */
    public void setProgress(float value, boolean animated) {
        float clamped = Math.max(0.0F, Math.min(1.0F, value));
        if (!animated || clamped > progress) {
            progress = clamped;
        }
        if (progress >= 1.0F) {
            loading = false;
        }
        invalidate();
    }

    /** The page is done: the bar fills and stops. */
    public void complete() {
        setProgress(1.0F, false);
        loading = false;
        started = 0;
    }

    public void reset(boolean keepVisible) {
        progress = 0.0F;
        loading = false;
        started = 0;
        loadFinished = 0;
        drawFinished = 0;
        startTime = 0L;
        if (!keepVisible) {
            invalidate();
        }
    }

    public void reset() {
        reset(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        if (loading && progress < CREEP_LIMIT) {
            progress = Math.min(CREEP_LIMIT, progress + (now - lastFrame) / 1000.0F * CREEP_RATE);
        }
        lastFrame = now;
        paint.setColor(ResourceStrings.getColor("progressbar_color"));
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
        if (loading) {
            postDelayed(redraw, 50L);
        }
    }
}
