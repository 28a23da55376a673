/*
 * Base listener in which every method is a no-op or returns a default, so a subclass overrides
 * only the events it needs. Both client adapters call it and pass WebWindowController wrappers for
 * events tied to a view.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.MelvaLor.webkit.WebView;

import java.util.HashMap;
import java.util.Vector;

public class WebWindowCallback {

    /**
     * Default false; CallbackWebViewClient returns this to the platform WebView, where false lets
     * the view load the URL itself.
     */
    public boolean shouldOverrideUrl(WebWindowController wwc, String url) {
        return false;
    }

    public void onPageStarted(WebWindowController wwc, String url, Bitmap bm) {
    }

    public void onPageFinished(WebWindowController wwc, String url) {
    }

    public void onWindowShown() {
    }

    public void onWindowHidden() {
    }

    /**
     * Receives the raw WebView rather than a WebWindowController.
     */
    public void onUrlLoadRequested(WebView webView, String url) {
    }

    public void onReceivedError(WebWindowController wwc, int errorCode,
            String description, String failingUrl) {
    }

    public void onHistoryUpdated(WebWindowController wwc, String url,
            boolean isReload) {
    }

    public void onReceivedTitle(WebWindowController wwc, String title,
            String url) {
    }

    /**
     * Called with no arguments, by CallbackWebViewClient's scale hook and by
     * WebViewCallbackAdapter's onUnhandledKeyEvent.
     */
    public void onScaleChanged() {
    }

    public void onLoadingStateChanged(WebWindowController wwc,
            String url, boolean loading) {
    }

    public void onPageCommitted(WebWindowController wwc, String url) {
    }

    public void onSettingChanged(String key, int value) {
    }

    public void onSyncResult(IGenenalSyncResult result) {
    }

    public void onDocumentReady() {
    }

    public void onAddonMessage(String message) {
    }

    public void onMapDataReceived(HashMap data) {
    }

    public void onVectorDataReceived(Vector data) {
    }

    /**
     * Default false; WebViewCallbackAdapter returns it from onJsCommandResult.
     */
    public boolean onInterceptRequest(String name, String value) {
        return false;
    }

    public void onMenuClosed() {
    }

    public void onFrameUpdated(int type, boolean success,
            boolean fromCache, Bitmap bitmap, boolean updated) {
    }

    public void onStatusChanged(boolean enabled, String message) {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onColorChanged(int red, int green, int blue) {
    }

    public void onNavigationTriggered(String url) {
    }

    /**
     * Default null, which WebViewCallbackAdapter returns from handleJsCommand.
     */
    public String onCommandResult(String command, String arg,
            String[] args) {
        return null;
    }

    public void onViewportChanged() {
    }

    public void onProgressChanged(int progress) {
    }

    public void onHeightChanged(int height) {
    }

    public void onCleared() {
    }

    public void onEstimatedProgress(int progress) {
    }
}
