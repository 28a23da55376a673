package com.uc.net;

import java.io.IOException;

/**
 * An HTTP client that sends a request on the calling thread and returns its answer.
 */
public class HttpClient2 extends NetClient {
    private HttpResponse2 last;

    /** Sends the request; null when the server can't be reached. */
    public HttpResponse2 sendRequest(HttpRequest request) {
        if (request == null) {
            return null;
        }
        close();
        try {
            this.last = new HttpResponse2(open(request));
            return this.last;
        } catch (IOException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public HttpResponse2 execute(HttpRequest request) {
        return sendRequest(request);
    }

    /** Closes the connection of the last answer. */
    public void close() {
        if (this.last != null) {
            this.last.close();
            this.last = null;
        }
    }
}
