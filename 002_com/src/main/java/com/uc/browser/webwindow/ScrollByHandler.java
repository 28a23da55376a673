/*
 * Handler callback that scrolls the window's web view by the fixed dx and dy on every message it
 * receives, and returns true so each message counts as handled.
 */
package com.uc.browser.webwindow;

import android.os.Handler;
import android.os.Message;

final class ScrollByHandler implements Handler.Callback {
    final int dx;
    final int dy;
    final WebWindow window;

    ScrollByHandler(WebWindow window, int dx, int dy) {
        this.window = window;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final boolean handleMessage(Message message) {
        this.window.webController.getWebView().scrollBy(this.dx, this.dy);
        return true;
    }
}
