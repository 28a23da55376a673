package com.uc.browser.webwindow;

/**
 * Callback for confirm/alert-type dialogs: onConfirm / onCancel.
 */
public interface ConfirmCallback {
    /**
     * ConfirmDialogListener maps the positive button to onCancel and the negative button to
     * onConfirm.
     */
    void onConfirm();
    void onCancel();
}
