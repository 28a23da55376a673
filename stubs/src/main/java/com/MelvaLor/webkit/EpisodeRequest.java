package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.view.View;
import com.MelvaLor.Public.Interface.IConsoleMessage;
import com.MelvaLor.Public.Interface.IJsCommandResult;
import com.MelvaLor.Public.Interface.IJsPromptResult;
import com.MelvaLor.Public.Interface.IJsResult;
import com.MelvaLor.Public.Interface.IMediaControllerListener;
import com.MelvaLor.Public.Interface.ValueCallback;
import java.util.HashMap;

/**
 * Stand-in for the native web engine's EpisodeRequest (the libWebCore_UC renderer is not rebuilt here):
 * the chrome client of a light-app page: window, dialog, title and progress events.
 * Each callback does nothing and answers false or null until a subclass overrides it.
 */
public class EpisodeRequest {
    public void onShowCustomView(View view, int orientation, FavoriteUpdateRequest favoriteUpdateRequest) {
    }

    public void onRequestFocus(WebView webView) {
    }

    public void onCloseWindow(WebView webView) {
    }

    public void onExceededDatabaseQuota(QuotaUpdater quotaUpdater) {
    }

    public void onJsCommand(String command, IJsCommandResult iJsCommandResult) {
    }

    public boolean onJsTimeout() {
        return false;
    }

    public void onHideVideoLoading() {
    }

    public boolean onConsoleMessage(IConsoleMessage iConsoleMessage) {
        return false;
    }

    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    public void openFileChooser(ValueCallback valueCallback, int mode, boolean multiple, WebView webView) {
    }

    public void onGeolocationPermissionsHidePrompt() {
    }

    public void onReachedMaxAppCacheSize(long requiredSize, QuotaUpdater quotaUpdater) {
    }

    public void onCreateWindow(WebView webView) {
    }

    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, IJsPromptResult iJsPromptResult) {
        return false;
    }

    public void onReceivedTitle(WebView webView, String title) {
    }

    public void onUrlChanged(WebView webView, String url) {
    }

    public void onReceivedPageStats(HashMap hashMap) {
    }

    public void onReceivedPageInfo(HashMap hashMap) {
    }

    public void onSearchTextChanged(String text) {
    }

    public void onReceivedPageMeta(HashMap hashMap) {
    }

    public void onHideCustomView() {
    }

    public boolean onJsAlert(WebView webView, String message, IJsResult iJsResult) {
        return false;
    }

    public boolean onJsConfirm(WebView webView, String message, IJsResult iJsResult) {
        return false;
    }

    public boolean onJsBeforeUnload(WebView webView, IJsResult iJsResult) {
        return false;
    }

    public void onLoadStatistics(int type, long sent, long received) {
    }

    public void onCloseRequested() {
    }

    public void onWindowClosed() {
    }

    public void onShowMultiSelect(String[] items, int[] enabledStates, int[] selectedIndices) {
    }

    public void onShowSingleSelect(String[] items, int[] enabledStates, int selectedIndex) {
    }

    public void onShowDateTimePicker(int type, int minimum, int maximum, double value, int step) {
    }

    public void onSourceRequest(SourceRequest sourceRequest) {
    }

    public void onZoomChanged(WebView webView, boolean zoomed, ZoomState zoomState, double scale) {
    }

    public void onCopyText(String text) {
    }

    public void onReceivedSearchUrl(WebView webView, String url, String keyword) {
    }

    public void onReceivedShareInfo(WebView webView, String title, String url) {
    }

    public void onProgressChanged(WebView webView, int progress) {
    }

    public void onMenuVisibilityChanged(boolean visible) {
    }

    public void onMenuPositionChanged(WebWindowCallback webWindowCallback) {
    }

    public void onVideoFullscreenRequested(boolean enter) {
    }

    public void onPageEvent(WebView webView, int event, Object data) {
    }

    public void onReceivedCharset(String charset) {
    }

    public IMediaControllerListener createMediaControllerListener(boolean fullscreen) {
        return null;
    }

    public void onVideoCannotPlay() {
    }

    private boolean active;

    /** Marks whether a page video uses this client's episode controls. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** The media controller for a video of this page. */
    public IMediaControllerListener createController(boolean fullscreen) {
        return createMediaControllerListener(fullscreen);
    }
}
