package com.uc.net;

import java.util.LinkedHashMap;

/**
 * An HTTP request: address, method, headers and body.
 */
public class HttpRequest {
    private final String url;
    private String method = "GET";
    private byte[] body;
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setMethod(String method) {
        if (method != null) {
            this.method = method.toUpperCase(java.util.Locale.ENGLISH);
        }
    }

    public String getMethod() {
        return this.method;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return this.body;
    }

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            this.headers.put(name, value);
        }
    }

    public LinkedHashMap<String, String> getHeaders() {
        return this.headers;
    }

    public void setAcceptEncoding(String encoding) {
        addHeader("Accept-Encoding", encoding);
    }

    public void setContentType(String type) {
        addHeader("Content-Type", type);
    }
}
