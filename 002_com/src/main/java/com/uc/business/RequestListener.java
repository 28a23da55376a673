package com.uc.business;

/**
 * Told the answer of a request that a RequestSender sent.
 */
public interface RequestListener {
    void onResponse(Request request, byte[] data);

    void onRequestFailed(int errorId, String message, Request request);
}
