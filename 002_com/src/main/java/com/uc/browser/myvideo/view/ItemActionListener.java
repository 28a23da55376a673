/*
 * Callback that receives the id of the row whose action was clicked.
 */
package com.uc.browser.myvideo.view;

public interface ItemActionListener {
    void onItemAction(long itemId);
}
