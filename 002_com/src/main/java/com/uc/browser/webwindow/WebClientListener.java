/*
 * Every callback here has an empty body or a fixed answer, so a subclass overrides only the events
 * it handles. The fixed answers decide what an engine sees when a subclass does not override:
 * boolean hooks other than onAdEvent return false, onAdEvent returns true, and the two getters
 * return null. The forwarding adapters wrap engine views as WebWindowController and engine
 * callbacks in the app's callback types before calling in.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.MelvaLor.Public.Interface.AdEvent;
import com.MelvaLor.Public.Interface.IGeneralPermisionCallback;
import com.MelvaLor.Public.Interface.IMediaControllerListener;
import com.MelvaLor.webkit.HostCallback;
import com.MelvaLor.webkit.MoveCursorArgs;
import com.MelvaLor.webkit.RenderEvent;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewEventArgs;
import com.uc.browser.event.WebEventInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

// WebView 事件回调的默认空实现，由 WebViewClientAdapter 和 WebChromeClientAdapter 转发调用。
public class WebClientListener
{
    // 报告页面加载进度。
    public void reportProgress(int i)
    {
    }

    // 接收到页面标题。
    public void onReceivedTitle(WebWindowController webWindow, String title)
    {
    }

    /**
     * Only WebViewClientAdapter calls this. It passes the engine's requested orientation and a
     * WebViewCallbackAdapter around the engine callback.
     */
    public void onShowCustomView(View videoView, int orientation, TwoStepCallback twoStepCallback)
    {
    }

    public void onHideCustomView()
    {
    }

    /**
     * hostCallback comes from the engine view, which WebViewClientAdapter casts to RefreshWebView.
     * Returning false reports that no window was created.
     */
    public boolean onCreateWindow(WebWindowController webWindow, Message message, HostCallback hostCallback)
    {
        return false;
    }

    // JsAlert回调
    public boolean onJsAlert(WebWindowController webWindow, String message, ConfirmCallback confirmCallback)
    {
        // Both adapters return this value to their engine unchanged, as they do for onJsConfirm
        // and onJsPrompt.
        return false;
    }

    // JsConfirm回调
    public boolean onJsConfirm(WebWindowController webWindow, String message, ConfirmCallback confirmCallback)
    {
        return false;
    }

    // JsPrompt回调
    public boolean onJsPrompt(WebWindowController webWindow, String message, String defaultValue, InputDialogCallback inputDialogCallback)
    {
        return false;
    }

    // geolocation权限
    public void onGeolocationPermissionsPrompt(String origin, UrlLoadCallback urlLoadCallback)
    {
    }

    /**
     * The engine's parameter map and permission callback arrive as they are, without wrapping.
     */
    public void onPermissionRequest(Map params, IGeneralPermisionCallback callback) {
    }

    /**
     * The Android adapter returns this view from getVideoLoadingProgressView; null means no view
     * is supplied.
     */
    public View getVideoLoadingView()
    {
        return null;
    }

    public void onDownloadRequest(String url, String contentDisposition, boolean view, int windowId)
    {
    }

    public void onStatusChanged(boolean start, int status)
    {
    }

    public void onPageEvent(int status)
    {
    }

    public void onPageLoaded(String url)
    {
    }

    /**
     * messageInterceptor is a NetdiskFileChooser built from the engine callback and the window.
     * onNodeSelected and onNodeSelectedWithArgs receive one built with a null window.
     */
    public void onNodeEvent(MessageInterceptor messageInterceptor, int event, boolean isFile) {
    }

    public void onValueRequest(ValueCallbackAdapter valueCallback, int action)
    {
    }

    public void onPageCommit(WebWindowController webWindow, String originalUrl, String recoveryUrl)
    {
    }

    public void onExternalUrl(WebWindowController webWindow, String url, String originUrl)
    {
    }

    /**
     * WebViewClientAdapter's onShouldOverrideUrl returns void, so the value returned here does not
     * reach the engine through it.
     */
    public boolean onShouldOverrideUrl(WebWindowController webWindow, String url)
    {
        return false;
    }

    /**
     * WebViewClientAdapter calls this when the engine's post flag is false and calls
     * onFormSubmitPost when it is true.
     */
    public void onFormSubmit(WebWindowController webWindow, String url, String tag, String data)
    {
    }

    public void onFormSubmitPost(WebWindowController webWindow, String url, String tag, String data)
    {
    }

    public void onStatEvent(String key, String value)
    {
    }

    public void onReceiveTitleEvent(String title)
    {
    }

    public void onDocumentEvent(WebWindowController webWindow, String url, String event)
    {
    }

    public void onVisibilityChanged(boolean visible)
    {
    }

    public void onRenderEvent(RenderEvent event)
    {
    }

    /**
     * Called for engine event type 0, with the first and third WebEventData fields copied
     * crosswise.
     */
    public void onWebEvent(WebEventInfo eventInfo)
    {
    }

    public void onHeadersReceived(HashMap params)
    {
    }

    public void onHistoryUpdate(Vector history, Vector list)
    {
    }

    public void onIconReceived(Bitmap icon, String url, int width, int height)
    {
    }

    public void onDataEvent(HashMap params)
    {
    }

    public void onExtraEvent(HashMap params)
    {
    }

    public void onAuthEvent(HashMap params)
    {
    }

    public void onSearchEvent(String type, String event)
    {
    }

    public void onMetaEvent(String type, String event)
    {
    }

    public void onLogEvent(String type, String event)
    {
    }

    public void onDownloadEvent(String url)
    {
    }

    public void onUrlEvent(String url)
    {
    }

    public void onCloseEvent()
    {
    }

    public void onEnabledChanged(boolean enable)
    {
    }

    public void onQuotaEvent(int type, long total, long remainder)
    {
    }

    public void onPermissionResult(String[] permissions, int[] results, int[] extras)
    {
    }

    public void onPermissionResultSingle(String[] permissions, int[] results, int extra)
    {
    }

    public void onNodeSelected(MessageInterceptor messageInterceptor)
    {
    }

    public void onNodeSelectedWithArgs(MessageInterceptor messageInterceptor, String[] args)
    {
    }

    public void onPlaybackEvent(int videId, int type, int arg, double position, int error)
    {
    }

    public void onMediaEvent(MoveCursorArgs moveCursorArgs)
    {
    }

    // 日期/时间输入框的状态变化，inputType 为 DatePickerMode 中的取值
    public void onInputChanged(boolean active, int inputType, double inputValues)
    {
    }

    /**
     * Called for engine event type 1, which carries no data to the listener.
     */
    public void onResumeEvent()
    {
    }

    /**
     * Reached only for engine event type 2, and only when the data is a WebViewEventArgs.
     */
    public void onWebViewEvent(WebView webView, WebViewEventArgs eventArgs)
    {
    }

    /**
     * Receives the raw engine event type, 4 through 8; the URL the engine sends with it is not
     * passed on.
     */
    public void onTypeEvent(int type)
    {
    }

    public void onRequestEvent()
    {
    }

    public void onMessageEvent(int msgId, String url)
    {
    }

    public void onTextEvent(String text, int loadtabtag)
    {
    }

    public void onThumbEvent(Bitmap bitmap, String url, int requestcode)
    {
    }

    public IMediaControllerListener getMediaControllerListener(boolean isLandscape) {
        return null;
    }

    public void onStopEvent()
    {
    }

    public void onErrorEvent(WebWindowController webWindow, int errorCode, String description)
    {
    }

    public void onFinishEvent()
    {
    }

    public void onWebFormEvent(WebView webView, String event, String order, int min)
    {
    }

    /**
     * WebViewClientAdapter returns true to the engine whatever this method answers.
     */
    public boolean onAdEvent(AdEvent adEvent)
    {
        return true;
    }
}
