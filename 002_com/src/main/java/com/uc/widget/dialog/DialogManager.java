package com.uc.widget.dialog;

import android.app.Dialog;

/** Knows the dialog now on screen, as DialogTracker records it; null when none is. */
public final class DialogManager {
    public static Dialog currentDialog;

    private DialogManager() {
    }
}
