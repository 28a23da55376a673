/*
 * Timer callback that, when its delay runs out, has the controller show its recommendation prompt;
 * the timer passed in is not read.
 */
package com.uc.browser.webwindow;

import com.uc.util.async.DelayedTimer;
import com.uc.util.async.TimerListener;

final class CaptureDoneListener implements TimerListener {
    final WebWindowController2 controller;

    CaptureDoneListener(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void onTimeout(DelayedTimer delayedTimer) {
        WebWindowController2.showRecommendPrompt(this.controller);
    }
}
