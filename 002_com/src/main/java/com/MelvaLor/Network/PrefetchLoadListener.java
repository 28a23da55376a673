/*
 * Acts as the listener for a prefetch request until a real listener claims the response.
 * requestURL filters the request and hands it to the NetworkEngine with this object as its
 * listener. While no delegate is attached, every callback is recorded as a ResultHolder.
 * attachDelegate replays those events in order, hands over the request handle and points the
 * request at the new listener, after which callbacks are forwarded directly. Callbacks and
 * attachDelegate synchronize on this object, so no event can fall between the replay and the
 * switch to forwarding.
 */
package com.MelvaLor.Network;

import android.content.Context;
import android.os.Bundle;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.Network.extra.ExtraData;
import com.MelvaLor.business.stat.PrefetchStat;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;
import com.MelvaLor.utils.QQProxyParamConfig;
import com.MelvaLor.webkit.WebSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PrefetchLoadListener implements RequestListener {

    private boolean finished;

    /**
     * Must be set before construction, because the constructor copies it into context.
     */
    public static Context appContext = null;
    boolean fromCache = false;
    private RequestTiming statistics = null;
    /**
     * Null until attachDelegate succeeds; every callback checks it to choose between queuing and
     * forwarding.
     */
    private RequestListener delegate = null;
    private String proxySecondConnect = null;
    /**
     * Holds the request handle given through setRequestHandle; it is cleared when the handle moves
     * to a delegate or is cancelled.
     */
    private RequestHandle listener;
    private NetworkEngine requestHandle = null;
    private Map<String, String> uploadFileMap = null;
    private Map<String, byte[]> uploadDataMap = null;
    private int uploadFileTotalLen = 0;
    private String realRequestUrl = null;
    private String realHttpMethod = null;
    private String url;
    private Context context;
    private Map<String, String> headers;
    private String requestUrl;
    boolean isPrefetch;
    /**
     * Ensures that only the first status queued by this listener feeds the prefetch timing
     * statistics.
     */
    private boolean statReported = false;

    /**
     * Queued callbacks in arrival order, replayed and then cleared by attachDelegate.
     */
    private ArrayList<ResultHolder> pendingEvents = new ArrayList<>();
    private int priority = 0;
    private HashMap requestExtras;

    @Jni
    PrefetchLoadListener(String url, boolean isPrefetch) {
        if (url.toLowerCase().startsWith("https://")) {
            url = "https://" + url.substring("https://".length());
        } else if (url.toLowerCase().startsWith("http://")) {
            url = "http://" + url.substring("http://".length());
        }
        // The URL is stored already rewritten when UrlRewriter asks for it, so getUrl and the
        // engine request both use the rewritten form.
        if (UrlRewriter.shouldRewrite(url)) {
            this.url = UrlRewriter.rewrite(url);
        } else {
            this.url = url;
        }
        // Every listener shares the static appContext as its context.
        this.context = appContext;
        this.headers = new HashMap();
        this.isPrefetch = isPrefetch;
        this.fromCache = false;
        this.statReported = false;
    }

    @Override
    public final String getReferer() {
        return null;
    }

    @Override
    public final boolean isProxySecondConnect() {
        // True only for the exact string "1" taken from the request extras.
        return this.proxySecondConnect != null && this.proxySecondConnect.equals("1");
    }

    @Override
    public final boolean isMainFrame() {
        return false;
    }

    @Override
    public final boolean isSyncRequest() {
        return false;
    }

    @Override
    public final String getCharset() {
        return null;
    }

    @Override
    public final String getUrl() {
        // The real URL from the extras is used only for cache loads, and only when one was
        // supplied.
        return (!this.fromCache || this.realRequestUrl == null) ? this.url : this.realRequestUrl;
    }

    @Override
    public final String getMethod() {
        // Returns the requestUrl string passed to requestURL, unless this is a cache load and the
        // extras supplied a RealHttpMethod.
        return (!this.fromCache || this.realHttpMethod == null) ? this.requestUrl : this.realHttpMethod;
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final boolean isBackground() {
        return false;
    }

    @Override
    public final boolean isFinished() {
        return this.finished;
    }

    @Override
    public final synchronized void onEndData() {
        // Queued as event kind 5 when no delegate is attached yet.
        if (this.delegate == null) {
            queueEvent(5, 0, 0, 0, null);
        } else {
            this.delegate.onEndData();
        }
    }

    @Override
    public final RequestTiming getTiming() {
        return this.statistics;
    }

    @Override
    public final void cancel() {
        // Direct cancellation is not supported; cancelListener cancels through the request handle
        // instead.
        throw new AssertionError();
    }

    @Jni
    public boolean requestURL(String requestUrl, String[] headerNames, String[] headerValues, int requestType, boolean fromCache, int flags, HashMap extras) {
        boolean offNetEnable;
        assert this.url != null;
        this.requestUrl = requestUrl;
        this.fromCache = fromCache;
        // Each call starts a fresh timing record, marked as queued before any filtering.
        this.statistics = new RequestTiming();
        this.statistics.markQueued();
        // With both offline settings on, error -50 is reported through onError, which queues it
        // while no delegate exists, and no request is sent.
        if (WebSettings.getInstance().getBoolValue("OFFNET_EANBLE") && WebSettings.getInstance().getBoolValue("OFFNET_ON")) {
            onError(-50, "background forbidden");
            offNetEnable = false;
        } else if (!fromCache && CacheManager.checkCacheWithoutLoading(this.url)) {
            offNetEnable = false;
        } else {
            // Pairs with a null or empty name or value are dropped; headerValues must be at least
            // as long as headerNames.
            if (headerNames.length > 0) {
                for (int i = 0; i < headerNames.length; i++) {
                    if (!(headerNames[i] == null || headerNames[i].length() <= 0 || headerValues[i] == null || headerValues[i].length() <= 0)) {
                        this.headers.put(headerNames[i], headerValues[i]);
                    }
                }
            }
            if (extras != null) {
                this.requestExtras = extras;
                // The real URL from the extras goes through the same rewrite check as the main
                // URL.
                this.realRequestUrl = (String) this.requestExtras.get("RealRequestUrl");
                if (UrlRewriter.shouldRewrite(this.realRequestUrl)) {
                    this.realRequestUrl = UrlRewriter.rewrite(this.realRequestUrl);
                }
                String httpMethod = (String) this.requestExtras.get("RealHttpMethod");
                // POST requests are never prefetched: a stat key is recorded and false is returned
                // before anything is sent, although the extras are already stored.
                if (httpMethod != null && httpMethod.equalsIgnoreCase("post")) {
                    PrefetchStat.getInstance().recordKey("h_121");
                    return false;
                }
                this.realHttpMethod = httpMethod;
                this.proxySecondConnect = (String) this.requestExtras.get("ProxySecondConnect");
            }
            QQProxyParamConfig.init();
            // Without an engine instance nothing is sent and the call returns false.
            NetworkEngine engine = NetworkEngine.peekInstance();
            if (engine != null) {
                // This object is passed as the listener; the upload maps are non-null only if
                // setUploadMap ran before this call.
                engine.request(this.url, this.requestUrl, fromCache, this.headers, this.requestExtras, this, requestType, this.uploadFileMap, this.uploadDataMap, this.uploadFileTotalLen);
                offNetEnable = true;
            } else {
                offNetEnable = false;
            }
        }
        return offNetEnable;
    }

    @Override
    public final void setPriority(int priority) {
        this.priority = priority;
    }

    // Buffers an event until a delegate is attached.
    private void queueEvent(int status, int errorCode, int bytesRead, int totalLength, Object payload) {
        // status holds the event kind (1 info, 2 status, 3 headers, 4 data, 5 end, 6 error,
        // matching the replay in attachDelegate), errorCode holds the code or data length, and
        // payload holds the object argument.
        ResultHolder resultHolder = new ResultHolder((byte) 0);
        resultHolder.status = status;
        resultHolder.errorCode = errorCode;
        resultHolder.bytesRead = bytesRead;
        resultHolder.totalLength = totalLength;
        resultHolder.payload = payload;
        this.pendingEvents.add(resultHolder);
    }

    /**
     * Returns false and changes nothing unless both the new listener and a stored request handle
     * are non-null; since the handle is cleared on success, a second attach returns false.
     */
    public final synchronized boolean attachDelegate(RequestListener requestListener) {
        boolean attached = false;
        synchronized (this) {
            if (!(requestListener == null || this.listener == null)) {
                // Replays queued events in arrival order, so the delegate sees the same sequence
                // it would have seen live.
                if (this.pendingEvents != null) {
                    for (int i = 0; i < this.pendingEvents.size(); i++) {
                        ResultHolder resultHolder = this.pendingEvents.get(i);
                        switch (resultHolder.status) {
                            case 1:
                                requestListener.onInfo(resultHolder.errorCode, (Bundle) resultHolder.payload);
                                break;
                            case 2:
                                requestListener.onStatus(resultHolder.errorCode, resultHolder.bytesRead, resultHolder.totalLength, (String) resultHolder.payload);
                                break;
                            case 3:
                                requestListener.onHeaders((ResponseHeaders) resultHolder.payload);
                                break;
                            case 4:
                                requestListener.onData((byte[]) resultHolder.payload, resultHolder.errorCode);
                                break;
                            case 5:
                                requestListener.onEndData();
                                break;
                            case 6:
                                requestListener.onError(resultHolder.errorCode, (String) resultHolder.payload);
                                break;
                        }
                    }
                    this.pendingEvents.clear();
                }
                requestListener.setRequestHandle(this.listener);
                this.delegate = requestListener;
                RequestHandle handle = this.listener;
                // Repoints the underlying request at the delegate, so later engine callbacks
                // bypass this object.
                if (handle.request != null) {
                    handle.request.listener = requestListener;
                }
                requestListener.setRequestHandle(handle);
                // With the handle cleared, cancelListener no longer does anything after a
                // successful attach.
                this.listener = null;
                requestListener.onAttached();
                attached = true;
            }
        }
        return attached;
    }

    @Override
    public final void setExtraData(ExtraData extraData) {
    }

    public final synchronized void cancelListener() {
        // Cancels only while the request has not yet been handed to a delegate.
        if (this.listener != null) {
            this.listener.cancel();
            this.listener = null;
        }
    }

    @Override
    public final ExtraData getExtraData() {
        return null;
    }

    @Override
    public final void setLoadFlags(int flags) {
    }

    @Override
    public final void setCacheMode(int mode) {
    }

    @Override
    public final boolean isPrefetch() {
        return this.isPrefetch;
    }

    @Override
    public final void setRequestHandle(RequestHandle handle) {
        this.listener = handle;
    }

    @Override
    public final synchronized void onInfo(int type, Bundle bundle) {
        if (this.delegate == null) {
            queueEvent(1, type, 0, 0, bundle);
        } else {
            this.delegate.onInfo(type, bundle);
        }
    }

    @Override
    public final synchronized void onStatus(int code, int minor, int detail, String message) {
        if (this.delegate == null) {
            queueEvent(2, code, minor, detail, message);
            // Only the first queued status of this listener is counted; statuses forwarded to a
            // delegate never reach the statistics.
            if (!this.statReported) {
                this.statReported = true;
                PrefetchStat instance = PrefetchStat.getInstance();
                double currentTimeMillis = (double) System.currentTimeMillis();
                // A negative startTime means timing has not started or was reset, and nothing is
                // recorded then.
                if (!(instance.startTime < 0.0d)) {
                    instance.totalTime = currentTimeMillis - instance.startTime;
                    // A report is attempted on every fifth counted status; for example, a count of
                    // 4 becomes 5 and triggers the check.
                    if (++instance.requestCount >= 5) {
                        // The report is committed only when all four values are non-negative;
                        // afterwards they are reset to -1 so the next report needs fresh
                        // measurements.
                        if (!(instance.elapsed < 0.0d) && !(instance.loadTime < 0.0d) && !(instance.totalTime < 0.0d) && instance.lastStatus >= 0) {
                            StatReport record = instance.statItem;
                            StatParams entry = StatReport.newParams();
                            entry.put("p2c", (int) instance.elapsed);
                            entry.put("c2u", (int) instance.loadTime);
                            entry.put("p2r", (int) instance.totalTime);
                            entry.put("fnt", instance.lastStatus);
                            instance.statItem.addParams(entry);
                            instance.statItem.commit();
                            instance.startTime = -1.0d;
                            instance.endTime = -1.0d;
                            instance.elapsed = -1.0d;
                            instance.loadTime = -1.0d;
                            instance.totalTime = -1.0d;
                            instance.lastStatus = -1;
                        }
                        // The counter restarts at 0 after every fifth status, whether or not a
                        // report was committed.
                        instance.requestCount = 0;
                    }
                }
            }
        } else {
            this.delegate.onStatus(code, minor, detail, message);
        }
    }

    @Override
    public final synchronized void onProgress(int type, long current, long total) {
        // Progress callbacks are not supported and throw.
        throw new AssertionError();
    }

    @Override
    public final void waitForCompletion() {
        // A prefetch is never synchronous.
        throw new AssertionError();
    }

    @Override
    public final synchronized void onHeaders(ResponseHeaders responseHeaders) {
        if (this.delegate == null) {
            queueEvent(3, 0, 0, 0, responseHeaders);
        } else {
            this.delegate.onHeaders(responseHeaders);
        }
    }

    @Override
    public final synchronized void onData(byte[] data, int length) {
        if (this.delegate == null) {
            // The bytes are copied so the queued data stays independent of the caller's array
            // after this call returns; data forwarded directly is not copied.
            queueEvent(4, length, 0, 0, data.clone());
        } else {
            this.delegate.onData(data, length);
        }
    }

    @Override
    public final synchronized void onError(int errorCode, String description) {
        if (this.delegate == null) {
            queueEvent(6, errorCode, 0, 0, description);
        } else {
            this.delegate.onError(errorCode, description);
        }
    }

    @Override
    protected void finalize() {
        new StringBuilder("LoadListener finalized url =").append(this.url);
    }

    static boolean isSameFlag(boolean first, boolean second) {
        // True when both flags are equal, for example true and true or false and false.
        return (first && second) || (!first && !second);
    }

    @Jni
    public boolean setUploadMap(String filePath, byte[] data, int type, int index) {
        if (this.uploadDataMap == null) {
            this.uploadDataMap = new HashMap();
        }
        if (this.uploadFileMap == null) {
            this.uploadFileMap = new HashMap();
        }
        if (type == 0) {
            this.uploadDataMap.put(String.valueOf(index), data);
        } else if (type == 1) {
            this.uploadFileMap.put(String.valueOf(index), filePath);
        }
        return true;
    }

    @Jni
    public void setUploadFileTotalLen(int totalLen) {
        this.uploadFileTotalLen = totalLen;
    }
}
