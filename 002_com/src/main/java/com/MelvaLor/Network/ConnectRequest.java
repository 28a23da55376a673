package com.MelvaLor.Network;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.message.BasicHttpRequest;

/**
 * One queued request: method, target host (and proxy), path, headers and body parameters, the
 * listener told of its progress, and what the connection learned on the way (DNS source, address,
 * retries). Request types 5 and up are background loads; referId 4 and up marks low priority.
 */
public class ConnectRequest {
    final String method;
    final HttpHost host;
    final HttpHost proxy;
    final String path;
    final Map pendingHeaders;
    final Map pendingParams;
    final long startTime;
    final boolean reuse;
    volatile RequestListener listener;
    final Map headers;
    final Map params;
    final int requestType;
    final int referId;
    final boolean isSsl;
    final String domain;
    final HttpHost originalHost;
    HttpRequest httpRequest;
    HttpConnection2 connectionInfo;
    String fileName;
    int retryCount;
    int connectionIndex;
    boolean useFoxyServer;
    boolean ucdnsResolved;
    boolean usedCachedAddress;
    boolean reportDns;
    String ucdnsIp;
    int dnsType;
    volatile boolean cancelled;
    volatile boolean done;
    private boolean willUseUcdns;

    ConnectRequest(String method, HttpHost host, HttpHost proxy, String path, Map pendingHeaders, Map pendingParams,
            long startTime, boolean reuse, RequestListener listener, Map headers, Map params, int requestType, int referId) {
        this.method = method != null ? method : "GET";
        this.host = host;
        this.proxy = proxy;
        this.path = path != null ? path : "/";
        this.pendingHeaders = pendingHeaders;
        this.pendingParams = pendingParams;
        this.startTime = startTime;
        this.reuse = reuse;
        this.listener = listener;
        this.headers = headers;
        this.params = params;
        this.requestType = requestType;
        this.referId = referId;
        this.isSsl = host != null && "https".equals(host.getSchemeName());
        this.domain = host != null ? host.getHostName() : null;
        this.originalHost = host;
        int slash = this.path.lastIndexOf('/');
        int query = this.path.indexOf('?');
        String last = this.path.substring(slash + 1, query > slash ? query : this.path.length());
        this.fileName = last.length() > 0 ? last : null;
        this.httpRequest = buildHttpRequest();
    }

    /** A bare connect to the host, as preconnection makes it. */
    ConnectRequest(HttpHost host) {
        this("GET", host, null, "/", null, null, 0, false, null, null, null, 5, 0);
    }

    /** The request line and headers to send; a plain request through a proxy names the whole URL. */
    private HttpRequest buildHttpRequest() {
        String target = proxy != null && !isSsl && host != null ? host.toURI() + path : path;
        BasicHttpRequest request = new BasicHttpRequest(method, target);
        if (host != null) {
            request.addHeader("Host", host.getPort() > 0 && host.getPort() != (isSsl ? 443 : 80)
                    ? host.getHostName() + ":" + host.getPort() : host.getHostName());
        }
        addHeaders(request, headers);
        return request;
    }

    private static void addHeaders(BasicHttpRequest request, Map map) {
        if (map == null) {
            return;
        }
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getKey() != null && entry.getValue() != null && !"Host".equalsIgnoreCase(entry.getKey().toString())) {
                request.setHeader(entry.getKey().toString(), entry.getValue().toString());
            }
        }
    }

    String getPath() {
        return path;
    }

    boolean isLowPriority() {
        return referId >= 4;
    }

    boolean isCanceled() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }

    boolean isTimingEnabled() {
        return listener != null && listener.getTiming() != null;
    }

    boolean isLogEnabled() {
        return HttpLog.enabled;
    }

    boolean willUseUcdns() {
        return willUseUcdns;
    }

    void setWillUseUcdns(boolean use) {
        willUseUcdns = use;
    }

    /** Addresses of page loads (type 0) are recorded while the HTTP log is on. */
    boolean shouldRecordDns() {
        return requestType == 0 && HttpLog.enabled;
    }

    boolean isUcdnsHost() {
        return willUseUcdns || ucdnsResolved;
    }

    @Override
    public String toString() {
        return method + " " + (host != null ? host.toURI() : "") + path;
    }
}
