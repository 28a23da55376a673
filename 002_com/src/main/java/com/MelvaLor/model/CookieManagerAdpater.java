/*
 * Sends cookie reads and writes to CookieBridge when AppFlags.useUcKernel is set, and to Android's
 * CookieManager otherwise. The flag is checked on every call, so changing it redirects later
 * calls.
 */
package com.MelvaLor.model;

import android.webkit.CookieManager;

import com.MelvaLor.Public.Interface.CookieBridge;
import com.uc.AppFlags;

public class CookieManagerAdpater {
    private static CookieManagerAdpater mCookieManager = null;

    /**
     * A lazily created singleton; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized CookieManagerAdpater getInstance() {
        if (mCookieManager == null) {
            mCookieManager = new CookieManagerAdpater();
        }
        return mCookieManager;
    }

    public void setCookie(String url, String value) {
        if (AppFlags.useUcKernel) {
            CookieBridge.getInstance().setCookie(url, value);
        } else {
            CookieManager.getInstance().setCookie(url, value);
        }
    }

    public String getCookie(String url) {
        return AppFlags.useUcKernel ? CookieBridge.getInstance().getCookie(url) : CookieManager.getInstance().getCookie(url);
    }
}
