package com.MelvaLor.MediaPlayer;

import com.MelvaLor.webkit.EpisodeRequest;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewCore;

/**
 * Finds the chrome client that shows a video over the page, or null when the web view has none.
 */
final class SurfaceVisibility {
    static EpisodeRequest getRequest(WebViewCore core) {
        WebView webView = core.getWebView();
        if (webView == null) {
            return null;
        }
        Object client = webView.getChromeClientObject();
        return client instanceof EpisodeRequest ? (EpisodeRequest) client : null;
    }
}
