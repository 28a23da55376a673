package com.uc.net;

import com.uc.net.header.HttpHeaders;
import com.uc.net.http.HttpResponse;

/**
 * Told the course of an HttpClient request: connection, headers, answer, body, end or error.
 */
public interface RequestListener {
    void onConnectStart(String fullUrl, int connType, String streamId);

    void onHeaders(HttpHeaders headers);

    void onResult(HttpResponse response);

    void onData(byte[] data, int dataSize);

    void onFinish();

    void onError(int errorCode, String errInfo);

    /** Whether the listener takes a redirect to url itself instead of the client following it. */
    boolean shouldOverrideUrl(String url);
}
