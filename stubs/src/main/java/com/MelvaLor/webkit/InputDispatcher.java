package com.MelvaLor.webkit;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Stand-in for the native web engine's InputDispatcher (the libWebCore_UC renderer is not rebuilt here):
 * hands the view's touch events to the core while the page wants them, and a press held still past
 * the long-press time to the view's UI handler as a long press (forwardTouchEvent type 3).
 */
public class InputDispatcher {
    public final Object lock = new Object();
    public final TouchQueue touchQueue = new TouchQueue();
    public boolean dispatchingWebKitEvents;
    final Handler uiHandler;
    final WebKitCallbacks callbacks;
    private boolean wantsTouchEvents;
    private final java.util.LinkedList<MotionEvent> pending = new java.util.LinkedList<MotionEvent>();

    /** The touch sequence in flight and whether the page prevents its default handling. */
    public static final class TouchQueue {
        private boolean preventDefault;

        public void setPreventDefault(boolean prevent) {
            preventDefault = prevent;
        }

        public boolean isPreventDefault() {
            return preventDefault;
        }
    }

    public InputDispatcher(Handler uiHandler, WebKitCallbacks callbacks) {
        this.uiHandler = uiHandler;
        this.callbacks = callbacks;
    }

    public void setWantsTouchEvents(boolean wants) {
        wantsTouchEvents = wants;
    }

    public boolean wantsTouchEvents() {
        return wantsTouchEvents;
    }

    /** Queues a copy of a touch event for the core while the page wants touches; a down starts the long-press time. */
    public void postTouchEvent(MotionEvent event) {
        if (wantsTouchEvents) {
            synchronized (lock) {
                pending.add(MotionEvent.obtain(event));
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && down != null
                && Math.hypot(event.getX() - down.getX(), event.getY() - down.getY()) <= ViewConfiguration.getTouchSlop()) {
            return;
        }
        uiHandler.removeCallbacks(longPress);
        down = event.getActionMasked() == MotionEvent.ACTION_DOWN ? MotionEvent.obtain(event) : null;
        if (down != null && uiHandler instanceof WebViewHandlerCallbacks) {
            uiHandler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
        }
    }

    private MotionEvent down;
    private final Runnable longPress = new Runnable() {
        public void run() {
            ((WebViewHandlerCallbacks) uiHandler).forwardTouchEvent(down, 3);
        }
    };

    /** Hands the queued touch events to the core in order. */
    public void dispatchWebKitEvents() {
        while (true) {
            MotionEvent event;
            synchronized (lock) {
                event = pending.poll();
            }
            if (event == null) {
                return;
            }
            if (wantsTouchEvents && callbacks != null) {
                callbacks.handleTouchEvent(this, event, 0, 0);
            }
            event.recycle();
        }
    }
}
