package com.uc.browser.homepage;

/**
 * Receives the URL of the famous-site entry that was tapped or long-pressed.
 */
interface ItemActionListener {
    void onItemClick(String str);

    void onItemLongClick(String str);
}
