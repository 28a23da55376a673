package com.MelvaLor.webkit;

import android.os.Looper;
import android.view.MotionEvent;

/**
 * Stand-in for the native web engine's WebKitCallbacks (the libWebCore_UC renderer is not rebuilt here):
 * the queue the engine posts input events to.
 */
public interface WebKitCallbacks {
    void releaseCache();

    void setStorageLimitAndFlush(long storageLimit);

    Looper getLooper();

    boolean handleTouchEvent(InputDispatcher dispatcher, MotionEvent event, int type, int flags);

    boolean isInPluginBound(int x, int y);

    void prefetch();
}
