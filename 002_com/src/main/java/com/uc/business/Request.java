package com.uc.business;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to a business server: its address (the "req_url" parameter), parameters, headers and
 * whether it is posted. A posted request sends its parameters, less req_url, as a form body; any
 * other request puts them in the query.
 */
public class Request implements RequestParams {
    public static final String KEY_URL = "req_url";

    public final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
    private boolean post;
    private boolean encrypted;

    public String getUrl() {
        return getParam(KEY_URL);
    }

    @Override
    public String getParam(String key) {
        return this.params.get(key);
    }

    public void putParam(String key, String value) {
        if (key != null) {
            this.params.put(key, value);
        }
    }

    public void addParam(String key, String value) {
        putParam(key, value);
    }

    public void addHeader(String name, String value) {
        if (name != null) {
            this.headers.put(name, value);
        }
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public boolean isPost() {
        return this.post;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isEncrypted() {
        return this.encrypted;
    }

    /** The parameters other than req_url, form-encoded. */
    public String getQuery() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : this.params.entrySet()) {
            if (KEY_URL.equals(e.getKey()) || e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    /** The body a posted request sends: its form-encoded parameters. */
    public byte[] getBody() {
        try {
            return getQuery().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return getQuery().getBytes();
        }
    }

    /** The address the request goes to: req_url, with the query when it isn't posted. */
    public String getRequestUrl() {
        String url = getUrl();
        if (url == null || this.post) {
            return url;
        }
        String query = getQuery();
        if (query.length() == 0) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }
}
