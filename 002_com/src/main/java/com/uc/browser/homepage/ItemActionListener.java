/*
 * Receives the URL of a site that was clicked or long-clicked.
 */
package com.uc.browser.homepage;

interface ItemActionListener {
    void onItemClick(String url);

    void onItemLongClick(String url);
}
