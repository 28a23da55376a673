package com.MelvaLor.Network;

import java.util.Map;

/**
 * What the caller of addRequest keeps of its request: the URL and parts it asked for, and the
 * queued request itself, which cancel stops.
 */
public final class RequestHandle {
    final RequestQueue queue;
    final String url;
    final UrlParser parsedUrl;
    final String method;
    final Map headers;
    ConnectRequest request;

    RequestHandle(RequestQueue queue, String url, UrlParser parsedUrl, String method, Map headers, ConnectRequest request) {
        this.queue = queue;
        this.url = url;
        this.parsedUrl = parsedUrl;
        this.method = method;
        this.headers = headers;
        this.request = request;
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }
}
