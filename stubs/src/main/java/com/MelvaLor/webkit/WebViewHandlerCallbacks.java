package com.MelvaLor.webkit;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

/**
 * Stand-in for the native web engine's WebViewHandlerCallbacks (the libWebCore_UC renderer is not rebuilt here):
 * the web view's UI message handler.
 */
public interface WebViewHandlerCallbacks {
    void handleMessage(Message msg);

    Looper getHandlerLooper();

    Context getHostContext();

    void forwardTouchEvent(MotionEvent event, int mode);

    boolean hitTestSelection(MotionEvent event);

    void setTouchLocked(boolean locked);

    void clearHitTest();

    void onHighlightCommand(int command);

    boolean hasPendingZoom();

    boolean hasPendingScroll();

    void markDirty();

    void setPendingRefresh(boolean flag);

    boolean isPageReady();

    void onFocusChange();

    boolean isNavigating();

    void trackVelocity(MotionEvent event);

    void stopVelocityTracking();

    boolean isZooming();

    boolean isSelectionActive();

    boolean isSelectionMode();

    void moveSelection(int x, int y);

    void markSelectionDirty();

    boolean isEditMode();
}
