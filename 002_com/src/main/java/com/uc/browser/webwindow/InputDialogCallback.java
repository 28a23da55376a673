/*
 * Receives the outcome of the input dialog. onConfirmText gets the entered text, while onConfirm
 * and onCancel carry no value.
 */
package com.uc.browser.webwindow;

public interface InputDialogCallback {
    void onConfirm();
    void onConfirmText(String text);
    void onCancel();
}
