package com.uc.browser.homepage;

/**
 * What the home page's ad slide asks of its handler.
 */
interface AdUiCallback {
    void openUrl(String url);

    boolean isAdAllowed();
}
