package com.uc.addon.sdk;

import com.uc.browser.BrowserApp;

/**
 * Bridges the browser's shake events to the addons; made by the browser when its window is ready.
 */
public class ShakeBridge {
    final BrowserApp app;

    public ShakeBridge(BrowserApp app) {
        this.app = app;
    }
}
