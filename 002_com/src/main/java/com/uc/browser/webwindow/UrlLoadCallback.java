/*
 * Notified with a URL to load and two flags, passed as isSpecial and fromHistory.
 */
package com.uc.browser.webwindow;

public interface UrlLoadCallback {
    void onLoad(String url, boolean isSpecial, boolean fromHistory);
}
