/*
 * Holds AnimatedPanel's icons; any Exception thrown while it draws is swallowed, leaving that
 * frame partly drawn instead of crashing the overlay.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

final class PanelContainer extends FrameLayout {
    final AnimatedPanel owner;

    PanelContainer(AnimatedPanel owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception ex) {
            // drawing errors are ignored
        }
    }
}
