package com.uc.addon.sdk;

import com.uc.browser.BrowserApp;

/**
 * Bridges the browser's addon events to the addons; made by the browser when its window is ready.
 */
public class AddonEventBridge {
    final BrowserApp app;

    public AddonEventBridge(BrowserApp app) {
        this.app = app;
    }
}
