package com.uc.widget.dialog;

import android.view.MotionEvent;

/** Sees every touch event a dialog dispatches, before the dialog handles it. */
public interface TouchInterceptor {
    void onTouch(MotionEvent event);
}
