package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's HTML5VideoViewProxy (the libWebCore_UC renderer is not rebuilt here):
 * the proxy between a page's video element and its player view.
 */
public class HTML5VideoViewProxy {
    public final WebView webView;
    public String url;

    public HTML5VideoViewProxy(WebView webView) {
        this.webView = webView;
    }
}
