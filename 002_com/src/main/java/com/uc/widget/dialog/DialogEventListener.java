package com.uc.widget.dialog;

/**
 * Told of a dialog's life events (start, stop, hide, back key, cancel) by their event codes.
 */
public interface DialogEventListener {
    void onDialogEvent(DialogBuilder2 dialog, int event);
}
