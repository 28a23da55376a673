package com.uc.browser.webwindow;

/**
 * Forwards download starts from the web layer to the window's host.
 */
final class WindowDownloadListener implements WebDownloadListener {
    final WebWindow window;

    WindowDownloadListener(WebWindow window) {
        this.window = window;
    }

    /**
     * This overload does nothing; only the form with the force flag and referer reaches the host.
     */
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String contentType, long contentLength) {
    }

    @Override
    public final void onDownloadStartEx(String url, String userAgent, String contentDisposition, String contentType, String suggestedName, long contentLength, boolean isMemoryTask, String autoCreateDirEnable, int referenceType, Object frameUrl) {
        WebWindowHost windowHost = this.window.windowHost;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String contentType, String suggestedName, long contentLength, boolean isMemoryTask, boolean forceDownload, String referer) {
        // Dropped when the window has no host; suggestedName is not passed on.
        if (this.window.windowHost != null) {
            this.window.windowHost.onDownloadRequest(url, userAgent, contentDisposition, contentType, contentLength, isMemoryTask, forceDownload, referer, this.window);
        }
    }
}
