package com.uc.net.http;

import com.uc.net.header.ResponseHeaders;

/**
 * The answer an HttpClient request got: status, headers and body.
 */
public class HttpResponse {
    private final String url;
    private final ResponseHeaders headers;
    private final byte[] body;

    public HttpResponse(String url, ResponseHeaders headers, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public String getUrl() {
        return this.url;
    }

    public int getStatusCode() {
        return this.headers.getStatusCode();
    }

    public ResponseHeaders getHeaders() {
        return this.headers;
    }

    public String getHeader(String name) {
        return this.headers.getHeader(name);
    }

    public byte[] getBody() {
        return this.body;
    }
}
