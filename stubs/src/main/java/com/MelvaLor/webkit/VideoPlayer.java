package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's VideoPlayer (the libWebCore_UC renderer is not rebuilt here):
 * the full screen player of a page's video.
 */
public final class VideoPlayer {
    private static HTML5VideoViewProxy current;
    private static int status;
    private static String url;

    private VideoPlayer() {
    }

    public static void enterFullScreenVideo(int videoStatus, String videoUrl, HTML5VideoViewProxy proxy, WebView webView) {
        current = proxy;
        status = videoStatus;
        url = videoUrl;
        if (proxy != null) {
            proxy.url = videoUrl;
        }
        webView.setHasVideo(true);
    }

    public static void exitFullScreenVideo(WebView webView) {
        current = null;
        url = null;
        if (webView != null) {
            webView.setHasVideo(false);
        }
    }

    public static boolean isFullScreen() {
        return current != null;
    }

    public static String getUrl() {
        return url;
    }
}
