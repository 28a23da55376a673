package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's new-window transport (the libWebCore_UC renderer is not
 * rebuilt here): the web view asked for a new window and the URL it is to open there.
 */
public class HostCallback {
    public final WebView webView;
    public String url;

    public HostCallback(WebView webView) {
        this.webView = webView;
    }

    /** Opens the URL in the new window's view. */
    public void openIn(WebView target) {
        if (target != null && url != null) {
            target.loadUrl(url);
        }
    }
}
