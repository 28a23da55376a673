/*
 * Posted step that updates the given window's zoom widget when it runs, not when it is created.
 */
package com.uc.browser.webwindow;

final class WindowDeferredInitTask implements Runnable {
    final WebWindowController2 controller;
    final WebWindow window;

    WindowDeferredInitTask(WebWindowController2 webWindowController2, WebWindow webWindow) {
        this.controller = webWindowController2;
        this.window = webWindow;
    }

    @Override
    public final void run() {
        this.window.updateZoomWidget();
    }
}
