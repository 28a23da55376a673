package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.IDownloadListener;

/**
 * Forwards download starts from the web layer to the window's host.
 */
final class WindowDownloadListener implements IDownloadListener {
    final WebWindow window;

    WindowDownloadListener(WebWindow window) {
        this.window = window;
    }

    /**
     * This overload does nothing; only the form with the referer reaches the host.
     */
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String contentType, long contentLength) {
    }

    @Override
    public final void onDownloadStartEx(String url, String userAgent, String contentDisposition, String contentType, String referer, long contentLength, boolean isMainFrame, String cookie, int type, Object extra) {
        WebWindowHost windowHost = this.window.windowHost;
    }

    /**
     * The host takes the url, the referer, the type and the file name, which the response names
     * (its content disposition) or else the url.
     */
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String contentType, String referer, long contentLength, boolean isMainFrame, boolean fromUser, String cookie) {
        // Dropped when the window has no host.
        if (this.window.windowHost != null) {
            String fileName = android.webkit.URLUtil.guessFileName(url, contentDisposition, contentType);
            this.window.windowHost.onDownloadRequest(url, referer, contentType, fileName, contentLength, isMainFrame, fromUser, null, this.window);
        }
    }
}
