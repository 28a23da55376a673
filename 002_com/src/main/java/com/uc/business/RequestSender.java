package com.uc.business;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends requests over HTTP on a thread of their own and tells its listener the body of a 200
 * answer, or the failure (the HTTP status, or -1 when the server can't be reached).
 */
public class RequestSender {
    public static final int ERROR_NETWORK = -1;
    private static final int TIMEOUT = 20000;

    private RequestListener listener;

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /** Starts sending the request; false when there is none or it has no address. */
    public boolean send(final Request request) {
        if (request == null || request.getUrl() == null || request.getUrl().length() == 0) {
            return false;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        }, "RequestSender");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    /** Sends the request on this thread and tells the listener its answer. */
    public void execute(Request request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getRequestUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            for (Map.Entry<String, String> e : request.headers.entrySet()) {
                if (e.getValue() != null) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            byte[] body = request.isPost() ? request.getBody() : null;
            if (request.isPost()) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (!request.headers.containsKey("Content-Type")) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                OutputStream out = connection.getOutputStream();
                if (body != null) {
                    out.write(body);
                }
                out.close();
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                fail(status, connection.getResponseMessage(), request);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                data.write(buffer, 0, n);
            }
            in.close();
            if (this.listener != null) {
                this.listener.onResponse(request, data.toByteArray());
            }
        } catch (IOException e) {
            fail(ERROR_NETWORK, e.toString(), request);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(int errorId, String message, Request request) {
        if (this.listener != null) {
            this.listener.onRequestFailed(errorId, message, request);
        }
    }
}
