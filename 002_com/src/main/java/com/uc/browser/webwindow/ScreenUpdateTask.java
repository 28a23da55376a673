/*
 * Sends message 1226 twice, first with no object and then with the active window's current url; an
 * active window must exist when it runs.
 */
package com.uc.browser.webwindow;

import com.uc.framework.MessageDispatcher;

final class ScreenUpdateTask implements Runnable {
    final WebWindowController2 controller;

    ScreenUpdateTask(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void run() {
        MessageDispatcher.sendMessage(1226, 0, 0, null);
        MessageDispatcher.sendMessage(1226, 0, 0, WebWindowController2.getActiveWindow().getCurrentUrl());
    }
}
