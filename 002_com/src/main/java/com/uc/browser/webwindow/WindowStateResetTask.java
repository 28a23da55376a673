/*
 * When run, calls updateState(false) on the window active at that moment, and skips when there is
 * none.
 */
package com.uc.browser.webwindow;

final class WindowStateResetTask implements Runnable {
    final WebWindowController2 controller;

    WindowStateResetTask(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void run() {
        if (WebWindowController2.getActiveWindow() != null) {
            WebWindowController2.getActiveWindow().updateState(false);
        }
    }
}
