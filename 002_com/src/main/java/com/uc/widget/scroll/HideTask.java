/*
 * Runnable that hides the scroller's preview by setting it GONE; HorizonScroller posts it to the
 * preview when a navigation ends.
 */
package com.uc.widget.scroll;

import android.view.View;

final class HideTask implements Runnable {
    final HorizonScroller scroller;

    HideTask(HorizonScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void run() {
        scroller.preview.setVisibility(View.GONE);
    }
}
