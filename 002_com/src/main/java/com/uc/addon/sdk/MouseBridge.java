package com.uc.addon.sdk;

import com.uc.browser.BrowserApp;

/**
 * Bridges the browser's mouse events to the addons; made by the browser when its window is ready.
 */
public class MouseBridge {
    final BrowserApp app;

    public MouseBridge(BrowserApp app) {
        this.app = app;
    }
}
