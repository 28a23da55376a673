/*
 * Bridges the platform WebView's client hooks to a WebWindowCallback, and wraps the WebView in a
 * ChromeWebViewAdapter so the callback receives a WebWindowController instead of the raw view.
 * Page start, page finish, error, history, scale and URL-override events are passed on. Form
 * resubmission, HTTP auth and SSL errors are answered here without consulting the callback.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class CallbackWebViewClient extends WebViewClient {
    /**
     * Must be non-null, because every forwarding hook dereferences it; the constructor is the only
     * place it is assigned.
     */
    private WebWindowCallback callback;

    public CallbackWebViewClient(WebWindowCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view,
            String url, boolean isReload) {
        // A new adapter is built on each call, so the callback cannot rely on getting the same
        // wrapper object for one WebView across events.
        callback.onHistoryUpdated(new ChromeWebViewAdapter(view), url,
                isReload);
    }

    @Override
    public final void onFormResubmission(WebView view,
            Message dontResend, Message resend) {
        new ChromeWebViewAdapter(view);
        // Always declines by sending the "don't resend" message; the resend message is never sent.
        dontResend.sendToTarget();
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        new ChromeWebViewAdapter(view);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        callback.onPageFinished(new ChromeWebViewAdapter(view), url);
    }

    @Override
    public final void onPageStarted(WebView view, String url,
            Bitmap favicon) {
        callback.onPageStarted(new ChromeWebViewAdapter(view), url,
                favicon);
    }

    @Override
    public final void onReceivedError(WebView view,
            int errorCode, String description, String failingUrl) {
        callback.onReceivedError(new ChromeWebViewAdapter(view), errorCode,
                description, failingUrl);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view,
            HttpAuthHandler handler, String host,
            String realm) {
        new ChromeWebViewAdapter(view);
        // Cancels every HTTP auth challenge, so no credentials prompt appears and the callback is
        // not told.
        handler.cancel();
    }

    @Override
    public final void onReceivedSslError(WebView view,
            SslErrorHandler handler, SslError error) {
        new ChromeWebViewAdapter(view);
        // Cancels the load on any SSL error, and the error is not reported to the callback.
        handler.cancel();
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale,
            float newScale) {
        WebWindowCallback callback = this.callback;
        new ChromeWebViewAdapter(view);
        // Both scale values are dropped, so the callback only learns that the scale changed.
        callback.onScaleChanged();
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view,
            KeyEvent event) {
        new ChromeWebViewAdapter(view);
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView view,
            KeyEvent event) {
        new ChromeWebViewAdapter(view);
        // Returning false lets the WebView handle every key event itself.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view,
            String url) {
        // The callback's boolean is returned unchanged; the base WebWindowCallback returns false,
        // which lets the WebView load the URL.
        return callback.shouldOverrideUrl(new ChromeWebViewAdapter(view), url);
    }
}
