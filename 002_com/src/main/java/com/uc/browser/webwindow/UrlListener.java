/*
 * A callback pair: one call when a page is ready, one with each new url.
 */
package com.uc.browser.webwindow;

public interface UrlListener {
    public void onPageReady();

    public void onUrlChanged(String url);
}
