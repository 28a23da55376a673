/*
 * Posted step that continues volume-key scrolling in the direction fixed at construction, true
 * meaning the volume-up key.
 */
package com.uc.browser.webwindow;

final class DeferredFlagTask implements Runnable {
    final WebWindowController2 controller;
    final boolean isVolumeUpKey;

    DeferredFlagTask(WebWindowController2 webWindowController2, boolean isVolumeUpKey) {
        this.controller = webWindowController2;
        this.isVolumeUpKey = isVolumeUpKey;
    }

    @Override
    public final void run() {
        this.controller.continueVolumeScroll(this.isVolumeUpKey);
    }
}
