/*
 * Sends every download the web view starts, through either callback, to the host's openInBrowser
 * with only the URL; the other arguments are ignored, and nothing happens while the owning view
 * has no host.
 */
package com.uc.lightapp;

import com.MelvaLor.Public.Interface.IDownloadListener;

final class DownloadListenerAdapter implements IDownloadListener {
    final LightAppView owner;

    DownloadListenerAdapter(LightAppView lightAppView) {
        this.owner = lightAppView;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, String referer, long contentLength, boolean isMainFrame, boolean fromUser, String cookie) {
        if (this.owner.host != null) {
            this.owner.host.openInBrowser(url);
        }
    }

    /**
     * The extended callback behaves the same as onDownloadStart; type and extra are not used.
     */
    @Override
    public final void onDownloadStartEx(String url, String userAgent, String contentDisposition, String mimetype, String referer, long contentLength, boolean isMainFrame, String cookie, int type, Object extra) {
        if (this.owner.host != null) {
            this.owner.host.openInBrowser(url);
        }
    }
}
