package com.uc.browser.components;

import android.content.Context;

import com.uc.framework.resources.ResourceManager;

/**
 * Starts the browser parts that run outside the browser window too (the light app): the
 * resources and theme.
 */
public final class BrowserComponents {
    public static void init(Context context) {
        ResourceManager.initialize(context);
    }
}
