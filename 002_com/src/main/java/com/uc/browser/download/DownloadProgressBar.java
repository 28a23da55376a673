package com.uc.browser.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat progress bar drawn from two theme drawables: the track across the whole width, and over
 * it the bar as wide as progress is of the maximum.
 */
public class DownloadProgressBar extends View {
    private Drawable track;
    private Drawable bar;
    private int progress;
    private int maxProgress = 100;

    public DownloadProgressBar(Context context) {
        super(context);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTrackDrawable(Drawable drawable) {
        track = drawable;
        invalidate();
    }

    public void setBarDrawable(Drawable drawable) {
        bar = drawable;
        invalidate();
    }

    public void setMaxProgress(int max) {
        maxProgress = max;
        invalidate();
    }

    public void setProgress(int value) {
        progress = value;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (track != null) {
            track.setBounds(getPaddingLeft(), top, getPaddingLeft() + width, bottom);
            track.draw(canvas);
        }
        if (bar != null && maxProgress > 0) {
            int filled = (int) ((long) width * Math.max(0, Math.min(progress, maxProgress)) / maxProgress);
            bar.setBounds(getPaddingLeft(), top, getPaddingLeft() + filled, bottom);
            bar.draw(canvas);
        }
    }
}
