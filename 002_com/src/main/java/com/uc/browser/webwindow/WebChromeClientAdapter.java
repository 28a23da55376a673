/*
 * Adapts Android's stock WebChromeClient callbacks to the app's WebClientListener, the same
 * listener type that WebViewClientAdapter serves for the custom engine. Before a callback reaches
 * the listener, the Android WebView is wrapped in a ChromeWebViewAdapter, and result objects are
 * wrapped in JsResultWrapper, JsPromptResultWrapper or GeolocationCallbackAdapter. The listener
 * therefore receives the same parameter types from both adapters. Title, progress, JavaScript
 * dialogs, geolocation, hiding a custom view and the loading view are forwarded; the other
 * callbacks return fixed answers or do nothing.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

public final class WebChromeClientAdapter extends WebChromeClient
{
    /**
     * Must be non-null: the forwarding callbacks call it without a check and would throw
     * NullPointerException.
     */
    private WebClientListener clientAdapter;

    public WebChromeClientAdapter(WebClientListener clientAdapter)
    {
        this.clientAdapter = clientAdapter;
    }

    @Override
    public final Bitmap getDefaultVideoPoster()
    {
        return null;
    }

    @Override
    public final View getVideoLoadingProgressView()
    {
        // The view comes from the listener. The default WebClientListener returns null, so no
        // custom loading view is supplied.
        return clientAdapter.getVideoLoadingView();
    }

    @Override
    public final void getVisitedHistory(ValueCallback callback)
    {
    }

    @Override
    public final void onCloseWindow(WebView webview)
    {
        new ChromeWebViewAdapter(webview);
    }
    
    /**
     * Returns false without asking the listener; under the WebChromeClient contract, false means
     * no new window is opened for the request.
     */
    @Override
    public final boolean onCreateWindow(WebView webview, boolean isDialog, boolean isUserGesture, Message message)
    {
        new ChromeWebViewAdapter(webview);
        return false;
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaupdater)
    {
        new QuotaUpdaterHolder(quotaupdater);        
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt()
    {
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
    {
        // Wraps the Android permission callback so the listener answers through the app's
        // UrlLoadCallback type; the origin is passed as given.
        clientAdapter.onGeolocationPermissionsPrompt(origin, new GeolocationCallbackAdapter(callback));
    }

    @Override
    public final void onHideCustomView()
    {
        clientAdapter.onHideCustomView();
    }

    @Override
    public final boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult)
    {
        // The listener's boolean goes back to WebView unchanged. Under the WebChromeClient
        // contract, true means the app shows the dialog and resolves it through the wrapped
        // JsResult. The page URL is dropped; only the message reaches the listener.
        return clientAdapter.onJsAlert(new ChromeWebViewAdapter(webview), message, new JsResultWrapper(jsresult));
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webview, String url, String message, JsResult jsresult)
    {
        new ChromeWebViewAdapter(webview);
        new JsResultWrapper(jsresult);
        // Returns false here, so WebView keeps its own handling of the before-unload dialog.
        return false;
    }

    @Override
    public final boolean onJsConfirm(WebView webview, String url, String message, JsResult jsresult)
    {
        return clientAdapter.onJsConfirm(new ChromeWebViewAdapter(webview), message, new JsResultWrapper(jsresult));
    }

    @Override
    public final boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, JsPromptResult jsresult)
    {
        // Same contract as onJsAlert, with defaultValue passed through unchanged.
        return clientAdapter.onJsPrompt(new ChromeWebViewAdapter(webview), message, defaultValue, new JsPromptResultWrapper(jsresult));
    }

    @Override
    public final boolean onJsTimeout()
    {
        // Under the WebChromeClient contract, true asks WebView to interrupt the timed-out script.
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webview, int progress)
    {
        WebClientListener listener = clientAdapter;
        new ChromeWebViewAdapter(webview);
        // Only the progress value reaches the listener, as the raw figure WebView reports.
        listener.reportProgress(progress);
    }

    @Override
    public final void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaupdater)
    {
        new QuotaUpdaterHolder(quotaupdater);
    }

    @Override
    public final void onReceivedIcon(WebView webview, Bitmap bitmap)
    {
        new ChromeWebViewAdapter(webview);
    }

    @Override
    public final void onReceivedTitle(WebView webview, String title)
    {
        clientAdapter.onReceivedTitle(new ChromeWebViewAdapter(webview), title);
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView webview, String url, boolean precomposed)
    {
        new ChromeWebViewAdapter(webview);
    }

    @Override
    public final void onRequestFocus(WebView webview)
    {
        new ChromeWebViewAdapter(webview);
    }

    @Override
    public final void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback customviewcallback)
    {
        new CustomViewCallbackAdapter(customviewcallback);
    }

}
