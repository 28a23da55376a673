package com.uc.net;

import android.os.Handler;
import android.os.Looper;

import com.uc.net.header.ResponseHeaders;
import com.uc.net.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

/**
 * An HTTP client that sends a request on a thread of its own and tells its listener each step:
 * onConnectStart, onHeaders, onResult, onData (the whole body), onFinish; or onError, with the
 * status code or -1 when the server can't be reached. The answer and the error reach the listener
 * on the main thread, as its callers (the player's views) need.
 */
public class HttpClient extends NetClient {
    public static final int ERROR_NETWORK = -1;
    private static final int MAX_REDIRECTS = 5;

    private final RequestListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpClient(RequestListener listener) {
        this.listener = listener;
    }

    public boolean send(final HttpRequest request) {
        if (request == null || request.getUrl() == null) {
            return false;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        }, "HttpClient");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    /** Runs the request on this thread; the answer is reported on the main thread. */
    public void execute(HttpRequest request) {
        HttpURLConnection connection = null;
        boolean follow = this.followRedirects;
        try {
            HttpRequest current = request;
            this.followRedirects = false;
            int redirects = 0;
            while (true) {
                if (this.listener != null) {
                    this.listener.onConnectStart(current.getUrl(), 0, "");
                }
                connection = open(current);
                int status = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (follow && status / 100 == 3 && location != null && redirects++ < MAX_REDIRECTS) {
                    String target = new URL(new URL(current.getUrl()), location).toString();
                    connection.disconnect();
                    connection = null;
                    if (this.listener != null && this.listener.shouldOverrideUrl(target)) {
                        this.followRedirects = follow;
                        return;
                    }
                    HttpRequest next = new HttpRequest(target);
                    next.getHeaders().putAll(current.getHeaders());
                    // Credentials and cookies go only to the host they were given for.
                    if (!new URL(target).getHost().equalsIgnoreCase(new URL(current.getUrl()).getHost())) {
                        Iterator<String> names = next.getHeaders().keySet().iterator();
                        while (names.hasNext()) {
                            String name = names.next();
                            if ("Authorization".equalsIgnoreCase(name) || "Cookie".equalsIgnoreCase(name)) {
                                names.remove();
                            }
                        }
                    }
                    current = next;
                    continue;
                }
                this.followRedirects = follow;
                ResponseHeaders headers = new ResponseHeaders(status, connection.getHeaderFields());
                byte[] body = readBody(connection, headers);
                if (this.listener != null) {
                    final HttpResponse response = new HttpResponse(current.getUrl(), headers, body);
                    final String message = status / 100 != 2 ? connection.getResponseMessage() : null;
                    this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onHeaders(headers);
                            listener.onResult(response);
                            if (status / 100 != 2) {
                                listener.onError(status, message);
                                return;
                            }
                            if (body != null) {
                                listener.onData(body, body.length);
                            }
                            listener.onFinish();
                        }
                    });
                }
                return;
            }
        } catch (IOException e) {
            if (this.listener != null) {
                final String info = e.toString();
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(ERROR_NETWORK, info);
                    }
                });
            }
        } finally {
            this.followRedirects = follow;
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readBody(HttpURLConnection connection, ResponseHeaders headers) throws IOException {
        InputStream in;
        try {
            in = connection.getInputStream();
        } catch (IOException e) {
            in = connection.getErrorStream();
        }
        if (in == null) {
            return null;
        }
        if ("gzip".equalsIgnoreCase(headers.getHeader("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
