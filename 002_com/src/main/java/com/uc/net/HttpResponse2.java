package com.uc.net;

import com.uc.net.header.ResponseHeaders;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

/**
 * The answer of an HttpClient2 request, read from its open connection: status, headers and body
 * stream (gunzipped when the server sent it gzip-encoded).
 */
public class HttpResponse2 {
    private final HttpURLConnection connection;
    private final ResponseHeaders headers;

    HttpResponse2(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        this.headers = new ResponseHeaders(connection.getResponseCode(), connection.getHeaderFields());
    }

    public int getStatusCode() {
        return this.headers.getStatusCode();
    }

    public String getHeader(String name) {
        return this.headers.getHeader(name);
    }

    public String[] getHeaders(String name) {
        return this.headers.getHeaders(name);
    }

    public ResponseHeaders getResponseHeaders() {
        return this.headers;
    }

    public String getContentType() {
        return getHeader("Content-Type");
    }

    public String getLocation() {
        return getHeader("Location");
    }

    public String getContentDisposition() {
        return getHeader("Content-Disposition");
    }

    public long getContentLength() {
        String length = getHeader("Content-Length");
        try {
            return length == null ? -1L : Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** The body; for an error status, the error body. Null when there is none. */
    public InputStream getInputStream() throws IOException {
        InputStream in;
        try {
            in = this.connection.getInputStream();
        } catch (IOException e) {
            in = this.connection.getErrorStream();
        }
        if (in != null && "gzip".equalsIgnoreCase(getHeader("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return in;
    }

    public void close() {
        this.connection.disconnect();
    }
}
