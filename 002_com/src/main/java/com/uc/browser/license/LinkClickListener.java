package com.uc.browser.license;

/**
 * Told of a link tapped in the licence text, with its href.
 */
public interface LinkClickListener {
    void onLinkClicked(String href);
}
