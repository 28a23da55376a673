/*
 * Watches touches on the window without consuming them: it records each touch point, forwards
 * multi-finger events on the web view, and returns false so the view still handles the event.
 * Nothing happens while the event or the web controller is null.
 */
package com.uc.browser.webwindow;

import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.toast.ToastManager;

final class WindowTouchListener implements View.OnTouchListener {
    final WebWindow window;

    WindowTouchListener(WebWindow window) {
        this.window = window;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!(event == null || this.window.webController == null)) {
            WebWindow.recordTouchPoint(this.window, event.getX(), event.getY());
            if (v == this.window.webController.getWebView() && event.getPointerCount() > 1) {
                WebWindow.onMultiTouch(this.window, event);
            }
            // show the double-tap zoom tip once
            if (!(v != this.window.webController.getWebView() || 1 != event.getAction() || this.window.webController.getLayoutMode() != 1 || this.window.webController.isZoomed() || SettingFlags.getCounter("counter_tips_double_tap_to_zoom_in") > 0)) {
                ToastManager toastManager = ToastManager.getInstance();
                ResourceManager.getInstance().getResourceStrings();
                toastManager.show((byte) 0, ResourceStrings.getString(284), 0);
                SettingFlags.increase("counter_tips_double_tap_to_zoom_in");
            }
        }
        return false;
    }
}
