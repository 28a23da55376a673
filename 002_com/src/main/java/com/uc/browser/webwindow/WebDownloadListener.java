package com.uc.browser.webwindow;

/**
 * Hears a page's download requests, in the three forms the web core reports them.
 */
public interface WebDownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String contentType, long contentLength);

    void onDownloadStartEx(String url, String userAgent, String contentDisposition, String contentType, String suggestedName,
            long contentLength, boolean isMemoryTask, String autoCreateDirEnable, int referenceType, Object frameUrl);

    void onDownloadStart(String url, String userAgent, String contentDisposition, String contentType, String suggestedName,
            long contentLength, boolean isMemoryTask, boolean forceDownload, String referer);
}
