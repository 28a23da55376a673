package com.MelvaLor.webkit;

import android.content.Context;

/**
 * Stand-in for the native web engine's main frame (the libWebCore_UC renderer is not rebuilt
 * here): the frame of a core's page, through which the core loads and saves it.
 */
public class BrowserFrame {
    protected final Context context;
    protected final WebViewCore core;
    protected final CallbackProxy callbackProxy;

    public BrowserFrame(Context context, WebViewCore core, CallbackProxy callbackProxy) {
        this.context = context;
        this.core = core;
        this.callbackProxy = callbackProxy;
    }

    /** The page's URL, as its view holds it. */
    public String getUrl() {
        WebView view = core.getWebView();
        return view == null ? null : view.getUrl();
    }

    /** Loads url in the frame's view, on the UI thread. */
    public void loadUrl(final String url) {
        final WebView view = core.getWebView();
        if (view != null && url != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl(url);
                }
            });
        }
    }
}
