/*
 * Timer callback that, if a window is active, sends message 1087 with the controller and the
 * address bar's content bounds, whose right edge is stretched to the window's right, then clears
 * the controller's mForceReload.
 */
package com.uc.browser.webwindow;

import android.graphics.Rect;

import com.uc.framework.MessageDispatcher;
import com.uc.util.async.DelayedTimer;
import com.uc.util.async.TimerListener;

final class ViewportCaptureListener implements TimerListener {
    final WebWindowController2 controller;

    ViewportCaptureListener(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void onTimeout(DelayedTimer delayedTimer) {
        // With no active window, mForceReload keeps its value.
        if (WebWindowController2.getActiveWindow() != null) {
            Rect rect = WebWindowController2.getActiveWindow().titleBar.getAddressBar().getContentBounds();
            rect.right = WebWindowController2.getActiveWindow().getRight();
            Object[] args = new Object[]{this.controller, rect};
            MessageDispatcher.sendMessage(1087, -1, -1, args);
            this.controller.mForceReload = false;
        }
    }
}
