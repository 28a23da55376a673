package com.uc.widget;

import android.view.MotionEvent;

/** A view that can take touches meant for the web window under it. */
public interface TouchInterceptor {
    boolean dispatchTouchToWebWindow(MotionEvent event);

    /** How the view takes touches now, in its own terms (such as normal or dragging). */
    int getTouchMode();
}
