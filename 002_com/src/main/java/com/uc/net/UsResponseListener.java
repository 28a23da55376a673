package com.uc.net;

/**
 * Told the answer of a UsRequest.
 */
public interface UsResponseListener {
    void onResponse(UsResponse response, byte[] data);

    void onError(int code, String message, UsResponse response);
}
