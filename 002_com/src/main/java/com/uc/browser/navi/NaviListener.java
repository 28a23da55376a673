package com.uc.browser.navi;

/**
 * Told which navigation entry was chosen.
 */
public interface NaviListener {
    void onItemSelected(String url, String title);
}
