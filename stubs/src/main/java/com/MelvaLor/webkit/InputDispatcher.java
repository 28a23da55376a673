package com.MelvaLor.webkit;

import android.os.Handler;
import android.view.MotionEvent;

/**
 * Stand-in for the native web engine's InputDispatcher (the libWebCore_UC renderer is not rebuilt here):
 * hands the view's touch events to the core.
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

    /** Queues a copy of a touch event for the core. */
    public void postTouchEvent(MotionEvent event) {
        synchronized (lock) {
            pending.add(MotionEvent.obtain(event));
        }
    }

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
