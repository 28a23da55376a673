/*
 * Receives the result of an update check: a download URL on success, or a failure signal.
 */
package com.uc.browser.alipay;

public interface UpdateCallback {
    void onUpdateAvailable(String str);

    void onUpdateFailed();
}
