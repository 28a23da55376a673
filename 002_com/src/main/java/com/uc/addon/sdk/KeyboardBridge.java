package com.uc.addon.sdk;

import com.uc.browser.BrowserApp;

/**
 * Bridges the browser's key events to the addons; made by the browser when its window is ready.
 */
public class KeyboardBridge {
    final BrowserApp app;

    public KeyboardBridge(BrowserApp app) {
        this.app = app;
    }
}
