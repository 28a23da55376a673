/*
 * Draws a progress bar from two drawables the host assigns. The background drawable fills the
 * whole view, and the progress drawable fills the share of the width set by setProgress, which
 * stores the percent and invalidates the view.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

final class ProgressBarView extends View {
    final UpgradeWindow host;
    Drawable background;
    Drawable progress;
    private int progressPercent;

    public ProgressBarView(UpgradeWindow upgradeWindow, Context context) {
        super(context);
        this.host = upgradeWindow;
    }

    public final void setProgress(int percent) {
        progressPercent = percent;
        invalidate();
    }

    @Override
    final protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        // For example, a width of 200 and 45 percent give a right edge of 200*45/100 = 90.
        // Multiplying first keeps integer division from yielding zero.
        if (progress != null) {
            // the progress drawable covers the given percentage of the width
            progress.setBounds(0, 0, width * progressPercent / 100, height);
            progress.draw(canvas);
        }
    }
}
