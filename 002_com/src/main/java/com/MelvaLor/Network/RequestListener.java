package com.MelvaLor.Network;

import android.content.Context;
import android.os.Bundle;

import com.MelvaLor.Network.extra.ExtraData;

/**
 * The receiver of one request's life: what it asks for (URL, method, referer, flags) and what
 * happens to it (status, headers, data, end or error).
 */
public interface RequestListener {
    String getUrl();

    String getMethod();

    String getReferer();

    String getCharset();

    Context getContext();

    boolean isMainFrame();

    boolean isSyncRequest();

    boolean isProxySecondConnect();

    boolean isBackground();

    boolean isFinished();

    boolean isPrefetch();

    RequestTiming getTiming();

    void setRequestHandle(RequestHandle handle);

    void setPriority(int priority);

    void setExtraData(ExtraData extraData);

    ExtraData getExtraData();

    void setLoadFlags(int flags);

    void setCacheMode(int mode);

    void onAttached();

    void onInfo(int type, Bundle bundle);

    void onStatus(int major, int minor, int code, String reason);

    void onProgress(int type, long current, long total);

    void onHeaders(ResponseHeaders headers);

    void onData(byte[] data, int length);

    void onEndData();

    void onError(int errorCode, String description);

    /** Blocks a synchronous request's caller until the request is finished. */
    void waitForCompletion();

    void cancel();
}
