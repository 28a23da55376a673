package org.android.agoo.client;

/**
 * Stand-in for the Agoo push client's answer callback of a proxied server request (the push
 * service can't be had here).
 */
public interface MtopProxyResponseHandler {
    void onSuccess(String response);

    void onFailure(String code, String message);
}
