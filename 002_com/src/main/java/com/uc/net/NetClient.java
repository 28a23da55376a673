package com.uc.net;

/**
 * What an HTTP client of this package is set up with: the business it works for, its timeouts and
 * whether it follows redirects; and the requests it makes.
 */
public abstract class NetClient {
    protected String businessTag;
    protected int connectionTimeout = 15000;
    protected int readTimeout = 30000;
    protected boolean followRedirects = true;

    /** Names the business the client's traffic is counted for. */
    public void setBusinessTag(String tag) {
        this.businessTag = tag;
    }

    public String getBusinessTag() {
        return this.businessTag;
    }

    public void setConnectionTimeout(int millis) {
        this.connectionTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        this.readTimeout = millis;
    }

    public void followRedirects(boolean follow) {
        this.followRedirects = follow;
    }

    public HttpRequest createRequest(String url) {
        return new HttpRequest(url);
    }

    public HttpRequest getHttpRequest(String url) {
        return createRequest(url);
    }

    /** Opens the request's connection and sends its headers and body. */
    protected final java.net.HttpURLConnection open(HttpRequest request) throws java.io.IOException {
        java.net.HttpURLConnection connection =
                (java.net.HttpURLConnection) new java.net.URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(this.connectionTimeout);
        connection.setReadTimeout(this.readTimeout);
        connection.setInstanceFollowRedirects(this.followRedirects);
        connection.setRequestMethod(request.getMethod());
        for (java.util.Map.Entry<String, String> e : request.getHeaders().entrySet()) {
            connection.addRequestProperty(e.getKey(), e.getValue());
        }
        byte[] body = request.getBody();
        if (body != null && !"GET".equals(request.getMethod())) {
            connection.setDoOutput(true);
            java.io.OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            com.uc.net.metrics.MetricsReader.record(this.businessTag,
                    com.uc.net.metrics.MetricsType.METRICS_TYPE_SENT_BYTES_COUNT, body.length);
        }
        connection.getResponseCode();
        com.uc.net.metrics.MetricsReader.record(this.businessTag,
                com.uc.net.metrics.MetricsType.METRICS_TYPE_RECEIVED_BYTES_COUNT,
                Math.max(0, connection.getContentLength()));
        return connection;
    }
}
