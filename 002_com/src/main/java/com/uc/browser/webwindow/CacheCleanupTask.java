/*
 * Runs the app's window-manager initialization when executed, between two trace marks so that the
 * trace brackets the time that call takes.
 */
package com.uc.browser.webwindow;

import com.uc.browser.BrowserApp;
import com.uc.util.trace.TraceLog;

final class CacheCleanupTask implements Runnable {
    final WebWindowController2 controller;

    CacheCleanupTask(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void run() {
        TraceLog.mark();
        BrowserApp.getInstance().initWindowManagers();
        TraceLog.mark();
    }
}
