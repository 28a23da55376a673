package com.uc.browser.webwindow;

/**
 * The next step of a volume-key scroll, posted by continueVolumeScroll itself.
 */
final class PendingOpenTask implements Runnable {
    final WebWindowController2 controller;
    final boolean isVolumeUpKey;

    PendingOpenTask(WebWindowController2 controller, boolean isVolumeUpKey) {
        this.controller = controller;
        this.isVolumeUpKey = isVolumeUpKey;
    }

    @Override
    public final void run() {
        controller.continueVolumeScroll(isVolumeUpKey);
    }
}
