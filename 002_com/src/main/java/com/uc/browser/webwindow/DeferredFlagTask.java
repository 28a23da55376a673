package com.uc.browser.webwindow;

/**
 * Carries a boolean captured at creation into a later controller call.
 */
final class DeferredFlagTask implements Runnable {
    final WebWindowController2 controller;
    final boolean flag;

    DeferredFlagTask(WebWindowController2 webWindowController2, boolean flag) {
        this.controller = webWindowController2;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.controller.continueVolumeScroll(this.flag);
    }
}
