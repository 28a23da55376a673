/*
 * Carries the request type and result code that UCAccountManager.onNotify reads from model
 * notifications.
 */
package com.uc.browser.account;

public class UCAccountManager$AccountModelCallBackData {
    public int type;
    public int code;

    public UCAccountManager$AccountModelCallBackData(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
