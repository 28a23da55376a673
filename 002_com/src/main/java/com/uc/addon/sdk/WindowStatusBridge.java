package com.uc.addon.sdk;

import com.uc.browser.BrowserApp;

/**
 * Bridges the browser's window status changes to the addons; made by the browser when its window is ready.
 */
public class WindowStatusBridge {
    final BrowserApp app;

    public WindowStatusBridge(BrowserApp app) {
        this.app = app;
    }
}
