package com.uc.browser.webwindow;

/**
 * The controller's refresh task: refreshes the active window's view.
 */
final class RefreshRunnable implements Runnable {
    final WebWindowController2 controller;

    RefreshRunnable(WebWindowController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.refreshWindow();
    }
}
