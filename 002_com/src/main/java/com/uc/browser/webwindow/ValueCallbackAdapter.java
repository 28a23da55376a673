/*
 * Adapts a ValueCallback to MessageHandler. handleMessage ignores the message id and passes the
 * payload object to onReceiveValue, doing nothing when the callback is null.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.ValueCallback;

public final class ValueCallbackAdapter implements MessageHandler {

    private ValueCallback callback;
    
    public ValueCallbackAdapter(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void handleMessage(int i, Object obj) {
        if (callback != null) {
            callback.onReceiveValue(obj);
        }
    }
}
