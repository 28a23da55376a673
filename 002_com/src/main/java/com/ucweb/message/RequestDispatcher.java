package com.ucweb.message;

import android.content.Context;

import org.android.agoo.client.MtopProxyResponseHandler;

/**
 * Hands the push service's answer to a bind request on to the caller's IBindUser, when there is
 * one.
 */
final class RequestDispatcher implements MtopProxyResponseHandler {
    private final Context context;
    private final IBindUser callback;

    RequestDispatcher(Context context, IBindUser callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        if (this.callback != null) {
            this.callback.onFailure(code, message);
        }
    }
}
