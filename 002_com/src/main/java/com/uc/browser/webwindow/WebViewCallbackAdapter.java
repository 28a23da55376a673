/*
 * Adapts WebViewClient2 events to a WebWindowCallback, wrapping the view in a new WebWindowAdapter
 * for the hooks that pass one on. Most hooks forward their arguments unchanged to a callback
 * method picked per hook, often under a different name, so each method body shows the real
 * pairing. The class also serves as a TwoStepCallback that passes confirm and cancel on to a
 * CustomViewCallback. Each constructor sets only one of the two fields.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.os.Message;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.webkit.CustomViewCallback;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewClient2;

import java.util.HashMap;
import java.util.Vector;

public final class WebViewCallbackAdapter extends WebViewClient2 implements TwoStepCallback {
    /**
     * Set only by the first constructor; every hook except onConfirm and onCancel dereferences it.
     */
    private WebWindowCallback callback;

    public WebViewCallbackAdapter(WebWindowCallback callback) {
        this.callback = callback;
    }

	/**
	 * Builds an instance for two-step confirmation: callback stays null, so only onConfirm and
	 * onCancel can be used on it.
	 */
	public WebViewCallbackAdapter(CustomViewCallback webview) {
		webView = webview;
	}

	@Override
	public final void onConfirm() {
		// Needs the CustomViewCallback constructor; with the other constructor, webView is null.
		webView.confirm();
	}

	@Override
	public final void onCancel() {
		webView.cancel();
	}

	CustomViewCallback webView;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view,
            String url) {
        // The callback's answer is returned unchanged; the base callback returns false.
        return callback.shouldOverrideUrl(new WebWindowAdapter(view), url);
    }

    @Override
    public final void onPageStarted(WebView view, String url,
            Bitmap favicon) {
        callback.onPageStarted(new WebWindowAdapter(view), url,
                favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        callback.onPageFinished(new WebWindowAdapter(view), url);
    }

    @Override
    public final void onBeforeLoad() {
        // Load start maps to onWindowShown, and load end maps to onWindowHidden below.
        callback.onWindowShown();
    }

    @Override
    public final void onAfterLoad() {
        callback.onWindowHidden();
    }

    @Override
    public final void onDetectedUrl(WebView view, String url) {
        // Passes the raw WebView, not an adapter.
        callback.onUrlLoadRequested(view, url);
    }

    @Override
    public final void onLoadStarted(WebView view) {
        new WebWindowAdapter(view);
    }

    @Override
    public final void onReceivedError(WebView view,
            int errorCode, String description, String failingUrl) {
        callback.onReceivedError(new WebWindowAdapter(view), errorCode, description,
                failingUrl);
    }

    @Override
    public final void onFormResubmit(WebView view,
            Message message) {
        new WebWindowAdapter(view);
        // Always sends the message as given, without asking the callback.
        message.sendToTarget();
    }

    @Override
    public final void onUpdateVisitedHistory(WebView view,
            String url, boolean isReload) {
        callback.onHistoryUpdated(new WebWindowAdapter(view), url,
                isReload);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title,
            String url) {
        callback.onReceivedTitle(new WebWindowAdapter(view), title,
                url);
    }

    @Override
    public final void onUnhandledKeyEvent(WebView view) {
        WebWindowCallback callback = this.callback;
        new WebWindowAdapter(view);
        // Reported to the callback as onScaleChanged, with no arguments.
        callback.onScaleChanged();
    }

    @Override
    public final void onProgressChanged(WebView view,
            String key, int value) {
        WebWindowCallback callback = this.callback;
        new WebWindowAdapter(view);
        // The key and int value go to onSettingChanged; the view is not passed on.
        callback.onSettingChanged(key, value);
    }

    @Override
    public final void onLoadResourceDone(WebView view,
            String url, boolean loading) {
        // The url and loading flag go unchanged to onLoadingStateChanged.
        callback.onLoadingStateChanged(new WebWindowAdapter(view), url,
                loading);
    }

    @Override
    public final void onResourceLoaded(WebView view,
            String url) {
        // Reported as onPageCommitted.
        callback.onPageCommitted(new WebWindowAdapter(view), url);
    }

    @Override
    public final void onCanDecidePreread(WebView view,
            String url, boolean canPreread) {
        WebWindowCallback callback = this.callback;
        new WebWindowAdapter(view);
        // The url and flag are dropped; the callback only gets onDocumentReady.
        callback.onDocumentReady();
    }

    @Override
    public final boolean onReceivedTouchIconUrl(WebView view) {
        new WebWindowAdapter(view);
        // Always false, without asking the callback.
        return false;
    }

    @Override
    public final void onScaleChanged(WebView view) {
        new WebWindowAdapter(view);
    }

    @Override
    public final void onSyncRequest(WebView view,
            IGenenalSyncResult result) {
        WebWindowCallback callback = this.callback;
        new WebWindowAdapter(view);
        callback.onSyncResult(result);
    }

    @Override
    public final void onAlert(String message) {
        callback.onAddonMessage(message);
    }

    @Override
    public final void onPermissionsResult(HashMap permissions) {
        // The map here and the vector below reach the callback as is, untyped.
        callback.onMapDataReceived(permissions);
    }

    @Override
    public final void onHistoryItems(Vector items) {
        callback.onVectorDataReceived(items);
    }

    @Override
    public final boolean onJsCommandResult(String name,
            String value) {
        // The callback's boolean is returned; the base callback returns false.
        return callback.onInterceptRequest(name, value);
    }

    @Override
    public final void onTipsHidden() {
        callback.onMenuClosed();
    }

    @Override
    public final void onSnapshotReady(int type,
            boolean success, boolean fromCache, Bitmap bitmap,
            boolean updated) {
        callback.onFrameUpdated(type, success, fromCache, bitmap,
                updated);
    }

    @Override
    public final void onTipsChanged(boolean enabled, String message) {
        callback.onStatusChanged(enabled, message);
    }

    @Override
    public final void showTips(int width, int height) {
        // The two ints go to onSizeChanged as width and height.
        callback.onSizeChanged(width, height);
    }

    @Override
    public final void onRequestDone(int red, int green,
            int blue) {
        // The three ints go to onColorChanged in the same order.
        callback.onColorChanged(red, green, blue);
    }

    @Override
    public final void onSchemeHandled(String url) {
        callback.onNavigationTriggered(url);
    }

    @Override
    public final String handleJsCommand(String command, String arg,
            String[] args) {
        // Returns the callback's string; the base callback returns null.
        return callback.onCommandResult(command, arg,
                args);
    }

    @Override
    public final void onPageCommitVisible(WebView view) {
        WebWindowCallback callback = this.callback;
        new WebWindowAdapter(view);
        callback.onViewportChanged();
    }

    @Override
    public final void onDownloadProgress(int height) {
        // This int goes to onHeightChanged, and the next hook's int goes to onProgressChanged.
        callback.onHeightChanged(height);
    }

    @Override
    public final void onWindowSizeChanged(int progress) {
        callback.onProgressChanged(progress);
    }

    @Override
    public final void onIdle() {
        callback.onCleared();
    }

    @Override
    public final void onProgressStep(WebView view, int progress) {
        WebWindowCallback callback = this.callback;
        new WebWindowAdapter(view);
        // The progress goes to onEstimatedProgress; the view is dropped.
        callback.onEstimatedProgress(progress);
    }
}
