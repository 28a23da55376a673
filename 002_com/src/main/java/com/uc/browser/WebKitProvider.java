/*
 * Returns WebKitLoader's instance once the loader reports it is initialised, and null before that,
 * so callers must check for null.
 */
package com.uc.browser;

import com.MelvaLor.Public.Interface.IUCMobileWebKit;
import com.MelvaLor.Public.Interface.WebKitLoader;

public final class WebKitProvider {
    public static IUCMobileWebKit getWebKit() {
        IUCMobileWebKit webKit = null;
        if (WebKitLoader.isInitialized()) {
            webKit = WebKitLoader.getInstance();
        }
        return webKit;
    }
}
