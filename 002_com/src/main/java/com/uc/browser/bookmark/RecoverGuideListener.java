/*
 * Callback that RecoverGuideView invokes when its recover button is clicked.
 */
package com.uc.browser.bookmark;

public interface RecoverGuideListener {
    void onRecoverClicked();
}
