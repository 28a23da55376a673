/*
 * Callback with two outcomes, onConfirm and onCancel, neither carrying a value.
 */
package com.uc.browser.webwindow;

public interface TwoStepCallback {
    void onConfirm();
    void onCancel();
}
