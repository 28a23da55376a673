/*
 * When run, reloads the home skin of the given window, then removes the dim from whichever window
 * is active.
 */
package com.uc.browser.webwindow;

final class WindowDismissTask implements Runnable {
    final WebWindowController2 controller;
    final WebWindow window;

    WindowDismissTask(WebWindowController2 webWindowController2, WebWindow webWindow) {
        this.controller = webWindowController2;
        this.window = webWindow;
    }

    @Override
    public final void run() {
        this.window.reloadHomeSkin();
        WebWindowController2.undimActiveWindow();
    }
}
