package com.uc.browser;

import com.uc.AppFlags;

/**
 * Start-up flags that the native libraries read, for a process that does not start through
 * InnerUCMobile (the light app). It runs them once, as InnerUCMobile.onCreate does.
 */
public final class BrowserInit {
    private BrowserInit() {
    }

    public static void init() {
        if (!AppFlags.initialized) {
            AppFlags.initialized = true;
            AppFlags.initialize();
        }
    }
}
