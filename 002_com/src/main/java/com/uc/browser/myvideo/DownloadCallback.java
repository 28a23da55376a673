/*
 * Forwards HTTP request events to VideoRequestManager's static handlers, each tagged with the
 * media-info object given at construction. A result passes its headers before its body. Errors and
 * streamed data chunks are forwarded too, while connect, finish and header events are ignored.
 */
package com.uc.browser.myvideo;

import com.uc.browser.mediaplayer.MediaInfoBase;
import com.uc.net.RequestListener;
import com.uc.net.header.HttpHeaders;
import com.uc.net.http.HttpResponse;
import com.uc.util.trace.Tracer;

/**
 * HTTP请求回调.
 */
final class DownloadCallback implements RequestListener {
    final VideoRequestManager parent;
    final MediaInfoBase player;

    DownloadCallback(VideoRequestManager manager, MediaInfoBase ft) {
        parent = manager;
        player = ft;
    }

    @Override
    public final void onConnectStart(String fullUrl, int connType, String streamId) {
    }

    @Override
    public final void onResult(HttpResponse response) {
        byte[] body = response.getBody();
        VideoRequestManager.handleResponseHeaders(player, response.getHeaders());
        // A null body is passed with length zero, so the handler always gets a matching data and
        // size pair.
        VideoRequestManager.handleResponse(player, body, body == null ? 0 : body.length);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final boolean shouldOverrideUrl(String url) {
        return false;
    }

    @Override
    public final void onError(int errorCode, String errInfo) {
        VideoRequestManager.handleError(player);
    }

    @Override
    public final void onData(byte[] data, int dataSize) {
        Tracer.mark();
        VideoRequestManager.handleSourceResponse(player, data, dataSize);
        Tracer.mark();
    }

    @Override
    public final void onHeaders(HttpHeaders headers) {

    }
}
