package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import com.MelvaLor.Public.Interface.AdEvent;
import com.MelvaLor.Public.Interface.GeolocationCallback;
import com.MelvaLor.Public.Interface.IConsoleMessage;
import com.MelvaLor.Public.Interface.IGeneralPermisionCallback;
import com.MelvaLor.Public.Interface.IJsPromptResult;
import com.MelvaLor.Public.Interface.IJsResult;
import com.MelvaLor.Public.Interface.IMediaControllerListener;
import com.MelvaLor.Public.Interface.ValueCallback;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the native web engine's WebCoreClient (the libWebCore_UC renderer is not rebuilt here):
 * the client that the engine tells of page, window, dialog and media events.
 * Each callback does nothing and answers false or null until a subclass overrides it.
 */
public class WebCoreClient {
    public void onReceivedTitle(WebView webview, String title) {
    }

    public void onRenderDocument() {
    }

    public void onReceivedIcon(WebView webview) {
    }

    public void onReceivedTouchIconUrl(WebView webview) {
    }

    public void onShowCustomView(View view, int orientation, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public boolean onCreateWindow(WebView webview, Message message) {
        return false;
    }

    public void onRequestFocus(WebView webview) {
    }

    public void onCloseWindow(WebView webview) {
    }

    public boolean onJsAlert(WebView webview, String message, IJsResult ijsresult) {
        return false;
    }

    public boolean onJsConfirm(WebView webview, String message, IJsResult ijsresult) {
        return false;
    }

    public boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, IJsPromptResult ijsprompresult) {
        return false;
    }

    public boolean onJsBeforeUnload(WebView webview, IJsResult ijsresult) {
        return false;
    }

    public void onExceededDatabaseQuota(long quota, QuotaUpdater quotaUpdater) {
    }

    public void onReachedMaxAppCacheSize(QuotaUpdater quotaUpdater) {
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationCallback callback) {
    }

    public void onGeolocationPermissionsHidePrompt() {
    }

    public void onPermissionRequest(Map map, IGeneralPermisionCallback igeneralpermisioncallback) {
    }

    public void onPermissionRequestCanceled() {
    }

    public boolean onJsTimeout() {
        return false;
    }

    public void onConsoleEvent() {
    }

    public boolean onConsoleMessage(IConsoleMessage iconsolemessage) {
        return false;
    }

    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    public void onLogEvent(String type, String event) {
    }

    public void onHeadersReceived(HashMap hashmap) {
    }

    public void onPageLoaded(String url) {
    }

    public void onDownloadRequest(String url, String contentDisposition, boolean view, int windowId) {
    }

    public void onStatusChanged(boolean start, int status) {
    }

    public void onPageEvent(int status) {
    }

    public void onNodeEvent(ValueCallback callback, int event, boolean isFile, WebView webview) {
    }

    public void onValueRequest(ValueCallback callback, int action) {
    }

    public void onLoadResource() {
    }

    public void onPageCommit(WebView webview, String originalUrl, String recoveryUrl) {
    }

    public void onExternalUrl(WebView webview, String url, String originUrl) {
    }

    public void onShouldOverrideUrl(WebView webview, String url) {
    }

    public void onFormSubmit(WebView webview, boolean post, String url, String tag, String data) {
    }

    public void onStatEvent(WebView webview, String key, String value) {
    }

    public void onReceiveTitleEvent(WebView webview, String title) {
    }

    public void onDocumentEvent(WebView webview, String url, String event) {
    }

    public void onProgressChanged(WebView webview, int progress) {
    }

    public void onVisibilityChanged(final boolean visible) {
    }

    public void onRenderEvent(RenderEvent renderEvent) {
    }

    public void onMetaEvent(String type, String event) {
    }

    public void onHistoryUpdate(WebView webview, Vector history, Vector list) {
    }

    public void onSearchEvent(String type, String event) {
    }

    public void onIconReceived(Bitmap bitmap, String url, int width, int height) {
    }

    public void onDataEvent(HashMap hashmap) {
    }

    public void onExtraEvent(HashMap hashmap) {
    }

    public void onAuthEvent(HashMap hashmap) {
    }

    public void onDownloadEvent(String url) {
    }

    public void onCloseEvent() {
    }

    public void onEnabledChanged(boolean enable) {
    }

    public void onQuotaEvent(int type, long total, long remainder) {
    }

    public void onNodeSelected(ValueCallback callback) {
    }

    public void onNodeSelectedWithArgs(ValueCallback callback, String args[]) {
    }

    public void onPermissionResult(String permissions[], int results[], int extras[]) {
    }

    public void onPermissionResultSingle(String permissions[], int results[], int extra) {
    }

    public void onPlaybackEvent(int videoId, int type, int arg, double position, int error) {
    }

    public void onMediaEvent(MoveCursorArgs moveCursorArgs) {
    }

    public void onInputChanged(WebView webview, boolean active, DateTimeInputType inputType, double value) {
    }

    public void onUrlEvent(String url) {
    }

    public void onWebViewEvent(WebView webview, int type, Object data) {
    }

    public void onLoadInfo(String info) {
    }

    public IMediaControllerListener getMediaControllerListener(boolean isLandscape) {
        return null;
    }

    public void onRequestEvent() {
    }

    public void onMessageEvent(int msgId, String url) {
    }

    public void onTextEvent(String text, int loadTabTag) {
    }

    public void onThumbEvent(Bitmap bitmap, String url, int requestCode) {
    }

    public void onStopEvent() {
    }

    public void onWindowEvent() {
    }

    public void onErrorEvent(WebView webview, int errorCode, String description) {
    }

    public void onFinishEvent() {
    }

    public void onWebFormEvent(WebView webview, String event, String order, int min) {
    }

    public boolean onAdEvent(AdEvent adEvent) {
        return false;
    }
}
