package com.uc.net.header;

import java.util.List;
import java.util.Map;

/**
 * Header fields of an HTTP answer, with its status code.
 */
public class ResponseHeaders extends HttpHeaders {
    private final int statusCode;

    public ResponseHeaders(int statusCode, Map<String, List<String>> map) {
        super(map);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
