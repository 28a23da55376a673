package com.uc.net;

import com.uc.business.Request;
import com.uc.business.RequestListener;

/**
 * Sends UsRequests over HTTP (through com.uc.business.RequestSender) and tells its listener the
 * answers.
 */
public class RequestSender {
    private final com.uc.business.RequestSender sender = new com.uc.business.RequestSender();

    public void setListener(final UsResponseListener listener) {
        this.sender.setListener(listener == null ? null : new RequestListener() {
            @Override
            public void onResponse(Request request, byte[] data) {
                listener.onResponse((UsResponse) request, data);
            }

            @Override
            public void onRequestFailed(int errorId, String message, Request request) {
                listener.onError(errorId, message, (UsResponse) request);
            }
        });
    }

    public boolean send(UsRequest request) {
        return this.sender.send(request);
    }
}
