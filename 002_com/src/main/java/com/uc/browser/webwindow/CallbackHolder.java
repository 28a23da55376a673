/*
 * Keeps a single WindowCallback reference, set once by the constructor.
 */
package com.uc.browser.webwindow;

public final class CallbackHolder {

    private WindowCallback callback;
    
    public CallbackHolder(WindowCallback callback) {
        this.callback = callback;
    }

}
