/*
 * Bridges the custom web engine's WebCoreClient callbacks to a WebClientListener. Almost every
 * callback checks the listener for null and then forwards. On the way it wraps engine views as
 * WebWindowAdapter and engine callbacks as IJsResultWrapper, IJsPromptResultWrapper,
 * ValueCallbackAdapter, NetdiskFileChooser, WebViewCallbackAdapter or CallbackForwarder; maps,
 * strings and numbers pass unchanged. A few callbacks also translate data: onInputChanged maps
 * DateTimeInputType to DatePickerMode ints, onWebViewEvent splits one generic event by type, and
 * onFormSubmit picks between two listener methods. The listener is fixed at construction.
 */
package com.uc.browser.webwindow;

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
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.CustomViewCallback;
import com.MelvaLor.webkit.DateTimeInputType;
import com.MelvaLor.webkit.MoveCursorArgs;
import com.MelvaLor.webkit.QuotaUpdater;
import com.MelvaLor.webkit.RenderEvent;
import com.MelvaLor.webkit.WebCoreClient;
import com.MelvaLor.webkit.WebEventData;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewEventArgs;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.browser.IField;
import com.uc.browser.event.WebEventInfo;
import com.uc.widget.DatePickerMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public final class WebViewClientAdapter extends WebCoreClient
{
    /**
     * IField tags this field with the name mClientAdapter. Most callbacks tolerate null here and
     * then do nothing or return a fallback value. onProgressChanged, onVisibilityChanged and
     * onRenderEvent call it without a check, so they need it non-null.
     */
    @IField("mClientAdapter")
    private WebClientListener clientAdapter;

    public WebViewClientAdapter(WebClientListener clientAdapter)
    {
        this.clientAdapter = clientAdapter;
    }

    @Override
    public final void onReceivedTitle(WebView webview, String title)
    {
        // Each call wraps the engine view in a fresh WebWindowAdapter, so two callbacks for the
        // same page hand the listener different wrapper objects.
        if(clientAdapter != null)
        	clientAdapter.onReceivedTitle(new WebWindowAdapter(webview), title);
    }

    @Override
    public final void onRenderDocument()
    {
        if (this.clientAdapter != null)
        {
        }
    }

    @Override
    public final void onReceivedIcon(WebView webview)
    {
        if (this.clientAdapter != null)
        {
            new WebWindowAdapter(webview);
        }
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView webview)
    {
        if (this.clientAdapter != null)
        {
            new WebWindowAdapter(webview);
        }
    }

    @Override
    public final void onShowCustomView(View view, int orientation, CustomViewCallback callback)
    {
        // The engine's orientation is forwarded as is. Its CustomViewCallback is wrapped in
        // WebViewCallbackAdapter, which the listener receives as a TwoStepCallback.
        if (this.clientAdapter != null)
            this.clientAdapter.onShowCustomView(view, orientation, new WebViewCallbackAdapter(callback));
    }

    @Override
    public final void onHideCustomView()
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onHideCustomView();
    }

    @Override
    public final boolean onCreateWindow(WebView webview, Message message)
    {
        boolean created = false;
        if (this.clientAdapter != null)
        {
            // The cast requires any engine view reaching this callback to be a RefreshWebView, or
            // it throws ClassCastException. Its hostCallback field goes to the listener together
            // with the message.
            WebViewEx webViewEx = (RefreshWebView)webview;
            created = clientAdapter.onCreateWindow(new WebWindowAdapter(webview), message, webViewEx.hostCallback);
        }
        // Without a listener the answer is false, the same as the listener's default.
        return created;
    }

    @Override
    public final void onRequestFocus(WebView webview)
    {
        if (this.clientAdapter != null)
        {
            new WebWindowAdapter(webview);
        }
    }

    @Override
    public final void onCloseWindow(WebView webview)
    {
        if(this.clientAdapter != null)
        {
            new WebWindowAdapter(webview);
        }
    }

    @Override
    public final boolean onJsAlert(WebView webview, String message, IJsResult ijsresult)
    {
        // With no listener these return false, matching WebClientListener's defaults, so a missing
        // listener and one that does not override look the same to the engine.
        return this.clientAdapter != null ? this.clientAdapter.onJsAlert(new WebWindowAdapter(webview), message, new IJsResultWrapper(ijsresult)) : false;
    }

    @Override
    public final boolean onJsConfirm(WebView webview, String message, IJsResult ijsresult)
    {
        return this.clientAdapter != null ? this.clientAdapter.onJsConfirm(new WebWindowAdapter(webview), message, new IJsResultWrapper(ijsresult)) : false;
    }

    @Override
    public final boolean onJsPrompt(WebView webview, String url, String message, String defaultValue, IJsPromptResult ijsprompresult)
    {
        // The page URL from the engine is not forwarded; only the message and the default value
        // are.
        return this.clientAdapter != null ? this.clientAdapter.onJsPrompt(new WebWindowAdapter(webview), message, defaultValue, new IJsPromptResultWrapper(ijsprompresult)) : false;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webview, IJsResult ijsresult)
    {
        if (this.clientAdapter != null)
        {
            new WebWindowAdapter(webview);
            new IJsResultWrapper(ijsresult);
        }
        // Returns false whether or not a listener is set.
        return false;
    }

    @Override
    public final void onExceededDatabaseQuota(long quota, QuotaUpdater quotaUpdater)
    {
        if (this.clientAdapter != null)
        {
            new WebViewHolder(quotaUpdater);
        }
    }

    @Override
    public final void onReachedMaxAppCacheSize(QuotaUpdater quotaUpdater)
    {
        if (this.clientAdapter != null)
        {
            new WebViewHolder(quotaUpdater);
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationCallback callback)
    {
        // The engine's geolocation callback is wrapped in CallbackForwarder, received as a
        // UrlLoadCallback. That is the same parameter type the Android adapter fills with
        // GeolocationCallbackAdapter.
        if (this.clientAdapter != null)
            this.clientAdapter.onGeolocationPermissionsPrompt(origin, new com.uc.browser.webwindow.CallbackForwarder(callback));
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt()
    {
        if (this.clientAdapter != null)
        {
        }
    }

    @Override
    public final void onPermissionRequest(Map map, IGeneralPermisionCallback igeneralpermisioncallback){
        if(this.clientAdapter != null){
        	// The map and the callback pass through without wrapping.
        	clientAdapter.onPermissionRequest(map, igeneralpermisioncallback);
        }
    }

    @Override
    public final void onPermissionRequestCanceled()
    {
        if (this.clientAdapter != null)
        {
        }
    }

    @Override
    public final boolean onJsTimeout()
    {
        boolean handled = false;
        if (this.clientAdapter != null)
        {
            // True only when a listener is set; the listener itself is not asked.
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onConsoleEvent()
    {
        if (this.clientAdapter != null)
        {
        }
    }

    @Override
    public final boolean onConsoleMessage(IConsoleMessage iconsolemessage)
    {
        if (this.clientAdapter != null)
        {
            new ConsoleMessageWrapper(iconsolemessage);            
        }
        // Console messages report false to the engine in every case.
        return false;
    }

    @Override
    public final Bitmap getDefaultVideoPoster()
    {
        Bitmap bitmap = null;
        if (this.clientAdapter != null)
        {
        }
        // Returns null in every case; the listener is not asked for a poster.
        return bitmap;
    }

    @Override
    public final void onLogEvent(String type, String event)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onLogEvent(type, event);
    }

    @Override
    public final void onHeadersReceived(HashMap hashmap)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onHeadersReceived(hashmap);
    }

    @Override
    public final void onPageLoaded(String url)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onPageLoaded(url);
    }

    @Override
    public final void onDownloadRequest(String url, String contentDisposition, boolean view, int windowId)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onDownloadRequest(url, contentDisposition, view, windowId);
    }

    @Override
    public final void onStatusChanged(boolean start, int status)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onStatusChanged(start, status);
    }

    @Override
    public final void onPageEvent(int status)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onPageEvent(status);
    }

    @Override
    public final void onNodeEvent(ValueCallback callback, int event, boolean isFile, WebView webview)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onNodeEvent(new NetdiskFileChooser(callback, new WebWindowAdapter(webview)), event, isFile);
    }

    @Override
    public final void onValueRequest(ValueCallback callback, int action)
    {
        // The engine's ValueCallback is wrapped in ValueCallbackAdapter and action passes
        // unchanged, so the listener answers through the wrapper.
        if (this.clientAdapter != null)
            this.clientAdapter.onValueRequest(new ValueCallbackAdapter(callback), action);
    }

    @Override
    public final void onLoadResource()
    {
        if (this.clientAdapter != null)
        {
        }
    }

    @Override
    public final void onPageCommit(WebView webview, String originalUrl, String recoveryUrl)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onPageCommit(new WebWindowAdapter(webview), originalUrl, recoveryUrl);
    }

    @Override
    public final void onExternalUrl(WebView webview, String url, String originUrl)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onExternalUrl(new WebWindowAdapter(webview), url, originUrl);
    }

    @Override
    public final void onShouldOverrideUrl(WebView webview, String url)
    {
        // The listener's boolean answer is dropped because this engine callback returns void.
        if (this.clientAdapter != null)
            this.clientAdapter.onShouldOverrideUrl(new WebWindowAdapter(webview), url);
    }

    @Override
    public final void onFormSubmit(WebView webview, boolean post, String url, String tag, String data)
    {
        // The post flag picks the listener method: true goes to onFormSubmitPost and false to
        // onFormSubmit, each with the same url, tag and data.
        if (this.clientAdapter != null)
            if (post)
                this.clientAdapter.onFormSubmitPost(new WebWindowAdapter(webview), url, tag, data);
            else
                this.clientAdapter.onFormSubmit(new WebWindowAdapter(webview), url, tag, data);
    }

    @Override
    public final void onStatEvent(WebView webview, String key, String value)
    {
        if (this.clientAdapter != null)
        {
            WebClientListener listener = this.clientAdapter;
            new WebWindowAdapter(webview);
            // Only the key and value reach the listener; the view is not passed.
            listener.onStatEvent(key, value);
        }
    }

    @Override
    public final void onReceiveTitleEvent(WebView webview, String title)
    {
        if (this.clientAdapter != null)
        {
            WebClientListener listener = this.clientAdapter;
            new WebWindowAdapter(webview);
            listener.onReceiveTitleEvent(title);
        }
    }

    @Override
    public final void onDocumentEvent(WebView webview, String url, String event)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onDocumentEvent(new WebWindowAdapter(webview), url, event);
    }

    @Override
    public final void onProgressChanged(WebView webview, int progress)
    {
        WebClientListener listener = clientAdapter;
        new WebWindowAdapter(webview);
        // Needs a non-null listener: there is no null check here, so a null listener throws
        // NullPointerException. Progress is forwarded as given.
        listener.reportProgress(progress);
    }

    @Override
    public final void onVisibilityChanged(final boolean visible)
    {
        // Same non-null requirement as onProgressChanged, here and in onRenderEvent.
        this.clientAdapter.onVisibilityChanged(visible);
    }

    @Override
    public final void onRenderEvent(RenderEvent renderEvent)
    {
        clientAdapter.onRenderEvent(renderEvent);
    }

    @Override
    public final void onMetaEvent(String type, String event)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onMetaEvent(type, event);
    }

    @Override
    public final void onHistoryUpdate(WebView webview, Vector history, Vector list)
    {
        // The listener sees the history first; the base WebCoreClient handler then runs with the
        // original view and both vectors.
        if (this.clientAdapter != null)
            this.clientAdapter.onHistoryUpdate(history, list);
        super.onHistoryUpdate(webview, history, list);
    }

    @Override
    public final void onSearchEvent(String type, String event)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onSearchEvent(type, event);
    }

    @Override
    public final void onIconReceived(Bitmap bitmap, String url, int width, int height)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onIconReceived(bitmap, url, width, height);
    }

    @Override
    public final void onDataEvent(HashMap hashmap)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onDataEvent(hashmap);
    }

    @Override
    public final void onExtraEvent(HashMap hashmap)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onExtraEvent(hashmap);
    }

    @Override
    public final void onAuthEvent(HashMap hashmap)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onAuthEvent(hashmap);
    }

    @Override
    public final void onDownloadEvent(String url)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onDownloadEvent(url);
    }

    @Override
    public final void onCloseEvent()
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onCloseEvent();
    }

    @Override
    public final void onEnabledChanged(boolean enable)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onEnabledChanged(enable);
    }

    @Override
    public final void onQuotaEvent(int type, long total, long remainder)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onQuotaEvent(type, total, remainder);
    }

    @Override
    public final void onNodeSelected(ValueCallback callback)
    {
        // No window is known here, so the chooser is built with a null window.
        if (this.clientAdapter != null)
            this.clientAdapter.onNodeSelected(new NetdiskFileChooser(callback, null));
    }

    @Override
    public final void onNodeSelectedWithArgs(ValueCallback callback, String args[])
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onNodeSelectedWithArgs(new NetdiskFileChooser(callback, null), args);
    }

    @Override
    public final void onPermissionResult(String permissions[], int results[], int extras[])
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onPermissionResult(permissions, results, extras);
    }

    @Override
    public final void onPermissionResultSingle(String permissions[], int results[], int extra)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onPermissionResultSingle(permissions, results, extra);
    }

    @Override
    public final void onPlaybackEvent(int videoId, int type, int arg, double position, int error)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onPlaybackEvent(videoId, type, arg, position, error);
    }

    @Override
    public final void onMediaEvent(MoveCursorArgs moveCursorArgs)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onMediaEvent(moveCursorArgs);
    }

    // 将内核的输入框类型映射为 DatePickerMode 取值
    @Override
    public final void onInputChanged(WebView webview, boolean active, DateTimeInputType inputType, double value)
    {
        // mode is assigned only inside the listener branch; without a listener the event is
        // dropped.
        int mode;
        if (this.clientAdapter != null)
        {
            WebClientListener listener = this.clientAdapter;
            new WebWindowAdapter(webview);
            // Each DateTimeInputType is compared with equals and mapped to the DatePickerMode of
            // the same name. Null, INVALID and any unlisted type give NONE; for example,
            // DateTimeInputType.MONTH becomes DatePickerMode.MONTH, while value passes unchanged.
            if (inputType == null || DateTimeInputType.INVALID.equals(inputType))
                mode = DatePickerMode.NONE;
            else
            if (DateTimeInputType.DATE.equals(inputType))
                mode = DatePickerMode.DATE;
            else
            if (DateTimeInputType.DATETIME.equals(inputType))
                mode = DatePickerMode.DATETIME;
            else
            if (DateTimeInputType.LOCAL.equals(inputType))
                mode = DatePickerMode.LOCAL;
            else
            if (DateTimeInputType.MONTH.equals(inputType))
                mode = DatePickerMode.MONTH;
            else
            if (DateTimeInputType.TIME.equals(inputType))
                mode = DatePickerMode.TIME;
            else
            if (DateTimeInputType.WEEK.equals(inputType))
                mode = DatePickerMode.WEEK;
            else
                mode = DatePickerMode.NONE;
            // The listener receives the int mode, never the DateTimeInputType itself.
            listener.onInputChanged(active, mode, value);
            return;
        }
        return;
    }

    @Override
    public final void onUrlEvent(String url)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onUrlEvent(url);
    }

    @Override
    public final void onWebViewEvent(WebView webview, int type, Object data)
    {
        // The type selects the listener call: 0 builds a WebEventInfo, 1 resumes, 2 forwards
        // WebViewEventArgs, 3 does nothing, and 4 through 8 report the type. Any other type, or a
        // null listener, drops the event.
        if (this.clientAdapter != null)
            if (type == 0)
            {
                // Type 0 requires data to be a WebEventData, or the cast throws
                // ClassCastException. Its first field goes into third, its third into first, and
                // second stays second.
                WebEventData eventData = (WebEventData)data;
                WebEventInfo eventInfo = new WebEventInfo();
                eventInfo.third = eventData.first;
                eventInfo.second = eventData.second;
                eventInfo.first = eventData.third;
                WebClientListener listener = this.clientAdapter;
                new WebWindowAdapter(webview);
                listener.onWebEvent(eventInfo);
            } else
            if (1 == type)
            {
                this.clientAdapter.onResumeEvent();
            } else
            if (type == 3)
            {
            } else
            if (type == 2)
            {
                // Data of any other class is skipped rather than cast.
                if (data instanceof WebViewEventArgs)
                    this.clientAdapter.onWebViewEvent(webview, (WebViewEventArgs)data);
            } else
            if (type >= 4 && type <= 8)
            {
                // For types 4 to 8, data must be null or a HashMap, or the cast throws. The value
                // under key "url" is read, but only the type reaches the listener.
                String url = null;
                if (data != null)
                    url = (String)((HashMap)data).get("url");
                this.clientAdapter.onTypeEvent(type);
                (new StringBuilder("onWebViewEvent webview=")).append(webview).append(", type=T").append(type - 4 - 1).append(", url=").append(url);
            }
    }

    @Override
    public final void onLoadInfo(String info)
    {
        // The load info goes to StatsModel, not to the listener, but only while a listener is set.
        if (this.clientAdapter != null)
        {
            StatsModel.notifyLoadInfo(info);
        }
    }

    @Override
    public final IMediaControllerListener getMediaControllerListener(boolean isLandscape)
    {
        // Without a listener this returns null, so the engine gets no media controller listener
        // from this adapter.
        return clientAdapter != null ? clientAdapter.getMediaControllerListener(isLandscape) : null;
    }

    @Override
    public final void onRequestEvent()
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onRequestEvent();
    }

    @Override
    public final void onMessageEvent(int msgId, String url)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onMessageEvent(msgId, url);
    }

    @Override
    public final void onTextEvent(String text, int loadTabTag)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onTextEvent(text, loadTabTag);
    }

    @Override
    public final void onThumbEvent(Bitmap bitmap, String url, int requestCode)
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onThumbEvent(bitmap, url, requestCode);
    }

    @Override
    public final void onStopEvent()
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onStopEvent();
    }

    @Override
    public final void onWindowEvent()
    {
        if (this.clientAdapter != null)
        {
        }
    }

    @Override
    public final void onErrorEvent(WebView webview, int errorCode, String description)
    {
        // Errors reach the listener with a fresh WebWindowAdapter and the engine's code and
        // description unchanged.
        if (this.clientAdapter != null)
            this.clientAdapter.onErrorEvent(new WebWindowAdapter(webview), errorCode, description);
    }

    @Override
    public final void onFinishEvent()
    {
        if (this.clientAdapter != null)
            this.clientAdapter.onFinishEvent();
    }

    @Override
    public final void onWebFormEvent(WebView webview, String event, String order, int min)
    {
        // The raw engine WebView is passed here, not a WebWindowAdapter as in most view-carrying
        // callbacks.
        if (this.clientAdapter != null)
            this.clientAdapter.onWebFormEvent(webview, event, order, min);
    }

    @Override
    public final boolean onAdEvent(AdEvent adEvent)
    {
        // The listener's answer is ignored, and true is returned in all cases, including when no
        // listener is set.
        if (this.clientAdapter != null)
            this.clientAdapter.onAdEvent(adEvent);
        return true;
    }
}
