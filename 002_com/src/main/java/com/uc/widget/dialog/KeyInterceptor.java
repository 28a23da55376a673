package com.uc.widget.dialog;

import android.view.KeyEvent;

/** Sees every key event a dialog dispatches, before the dialog handles it. */
public interface KeyInterceptor {
    void onKey(DialogBuilder2 dialog, KeyEvent event);
}
