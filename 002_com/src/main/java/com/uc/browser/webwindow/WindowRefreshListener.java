/*
 * Action that clears the window's web history, and does nothing while the window has no web
 * controller.
 */
package com.uc.browser.webwindow;

import com.uc.widget.ActionListener;

final class WindowRefreshListener implements ActionListener {
    final WebWindow window;

    WindowRefreshListener(WebWindow window) {
        this.window = window;
    }

    @Override
    public final void onAction() {
        if (this.window.webController != null) {
            this.window.webController.clearHistory();
        }
    }
}
