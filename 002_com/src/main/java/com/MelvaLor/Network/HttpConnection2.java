package com.MelvaLor.Network;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;

/**
 * One connection to a host (or the proxy in front of it) that requests run through one after
 * another. The subclass opens the socket; processRequest sends a request and hands its status,
 * headers and body to the request's listener, keeping the connection for the next request
 * while the server allows.
 */
abstract class HttpConnection2 {
    /** Error codes given to RequestListener.onError. */
    static final int ERROR_LOOKUP = -2;
    static final int ERROR_CONNECT = -6;
    static final int ERROR_IO = -7;
    static final int ERROR_TIMEOUT = -8;
    static final int ERROR_SSL = -11;

    final HttpHost targetHost;
    final NetworkController controller;
    final ConnectionListener connectionListener;
    final NetworkCacheController dnsCache = NetworkCacheController.getInstance();
    HttpConnection connection;
    Socket connectedSocket;
    String remoteAddress;
    int connectTime;
    volatile boolean inUse;
    long lastUsedTime = SystemClock.elapsedRealtime();
    int preconnectType;
    int priority;
    int pendingCount;
    private boolean keepAlive = true;

    HttpConnection2(HttpHost targetHost, NetworkController controller, ConnectionListener connectionListener) {
        this.targetHost = targetHost;
        this.controller = controller;
        this.connectionListener = connectionListener;
    }

    static HttpConnection2 create(HttpHost host, NetworkController controller, ConnectionListener listener) {
        if ("https".equals(host.getSchemeName())) {
            return new HttpsPreconnection(host, controller, listener);
        }
        return new SocketConnection(host, controller, listener);
    }

    /** The connected socket bound for HTTP; null when the request was cancelled meanwhile. */
    abstract HttpConnection openConnection(ConnectRequest request);

    void logState(String state) {
        HttpLog.logLine(state);
    }

    /** 1 for https, 2 through a proxy, 0 for a plain connection to the host. */
    int getType() {
        if ("https".equals(targetHost.getSchemeName())) {
            return 1;
        }
        return controller != null && targetHost.equals(controller.getProxyHost()) ? 2 : 0;
    }

    void setPriority(int priority) {
        this.priority = priority;
    }

    void setPendingCount(int count) {
        this.pendingCount = count;
    }

    boolean isOpen() {
        return connection != null && connection.isOpen();
    }

    boolean isExpired() {
        return lastUsedTime + ConnectionCache.getKeepAliveTimeout() < SystemClock.elapsedRealtime();
    }

    /** Opens the connection for the request, as preconnection does; false if that fails. */
    boolean connect(ConnectRequest request) {
        try {
            if (!isOpen()) {
                connection = openConnection(request);
            }
            lastUsedTime = SystemClock.elapsedRealtime();
            return connection != null;
        } catch (Throwable e) {
            connection = null;
            return false;
        }
    }

    void close() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (IOException ignored) {
        }
        connection = null;
    }

    /** After a request: a connection the server keeps open goes back to the controller's cache. */
    void finish() {
        inUse = false;
        if (!keepAlive || !isOpen() || controller == null || !controller.putConnection(targetHost, this)) {
            close();
        }
    }

    static int errorCodeOf(Throwable e) {
        if (e instanceof IllegalStateException && e.getCause() != null) {
            e = e.getCause();
        }
        if (e instanceof UnknownHostException) {
            return ERROR_LOOKUP;
        }
        if (e instanceof SocketTimeoutException) {
            return ERROR_TIMEOUT;
        }
        if (e instanceof SSLException) {
            return ERROR_SSL;
        }
        return e instanceof IOException && e.getMessage() != null && e.getMessage().startsWith("openConnection")
                ? ERROR_CONNECT : ERROR_IO;
    }

    /**
     * The body of an upload: the data parts, then the files, each group in the order of its index.
     * Null when the request carries none.
     */
    private static byte[] buildBody(ConnectRequest request) throws IOException {
        if (request.pendingParams == null && request.pendingHeaders == null) {
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (request.pendingParams != null) {
            for (Object part : new TreeMap(request.pendingParams).values()) {
                if (part instanceof byte[]) {
                    body.write((byte[]) part);
                }
            }
        }
        if (request.pendingHeaders != null) {
            for (Object path : new TreeMap(request.pendingHeaders).values()) {
                InputStream in = new FileInputStream(new File(String.valueOf(path)));
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
        }
        return body.toByteArray();
    }

    private static boolean hasBody(String method, int status) {
        return !"HEAD".equalsIgnoreCase(method) && status >= 200 && status != 204 && status != 304;
    }

    /** Sends the request and reports its response to its listener; any failure ends in onError. */
    void processRequest(ConnectRequest request) {
        RequestListener listener = request.listener;
        request.connectionInfo = this;
        inUse = true;
        try {
            if (request.cancelled) {
                return;
            }
            if (!isOpen()) {
                connection = openConnection(request);
                if (connection == null) {
                    return;
                }
            }
            HttpRequest httpRequest = request.httpRequest;
            byte[] body = buildBody(request);
            if (body != null) {
                BasicHttpEntityEnclosingRequest withBody = new BasicHttpEntityEnclosingRequest(httpRequest.getRequestLine());
                withBody.setHeaders(httpRequest.getAllHeaders());
                withBody.setHeader("Content-Length", String.valueOf(body.length));
                withBody.setEntity(new ByteArrayEntity(body));
                httpRequest = withBody;
            }
            connection.sendRequestHeader(httpRequest);
            if (httpRequest instanceof BasicHttpEntityEnclosingRequest) {
                connection.sendRequestEntity((BasicHttpEntityEnclosingRequest) httpRequest);
            }
            connection.flush();
            HttpResponse response;
            do {
                response = connection.receiveResponseHeader();
            } while (response.getStatusLine().getStatusCode() < 200);
            StatusLine status = response.getStatusLine();
            if (listener != null) {
                listener.onStatus(status.getProtocolVersion().getMajor(), status.getProtocolVersion().getMinor(),
                        status.getStatusCode(), status.getReasonPhrase());
            }
            ResponseHeaders headers = new ResponseHeaders();
            for (Header header : response.getAllHeaders()) {
                headers.add(header.getName(), header.getValue());
            }
            if (listener != null) {
                listener.onHeaders(headers);
            }
            String connectionHeader = headers.values[4] != null ? headers.values[4] : headers.values[6];
            keepAlive = status.getProtocolVersion().greaterEquals(HttpVersion.HTTP_1_1)
                    ? !"close".equalsIgnoreCase(connectionHeader) : "keep-alive".equalsIgnoreCase(connectionHeader);
            if (hasBody(request.method, status.getStatusCode())) {
                connection.receiveResponseEntity(response);
                HttpEntity entity = response.getEntity();
                InputStream in = entity != null ? entity.getContent() : null;
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!request.cancelled && (n = in.read(buffer)) >= 0) {
                        if (n > 0 && listener != null) {
                            listener.onData(buffer, n);
                        }
                    }
                    if (request.cancelled) {
                        keepAlive = false;
                    }
                }
            }
            if (listener != null && !request.cancelled) {
                listener.onEndData();
            }
            if (!keepAlive) {
                close();
            }
        } catch (Throwable e) {
            keepAlive = false;
            close();
            if (listener != null && !request.cancelled) {
                listener.onError(errorCodeOf(e), e.toString());
            }
        } finally {
            request.done = true;
            inUse = false;
            lastUsedTime = SystemClock.elapsedRealtime();
        }
    }
}
