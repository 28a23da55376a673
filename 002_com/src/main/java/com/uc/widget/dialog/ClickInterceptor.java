package com.uc.widget.dialog;

/**
 * Told of each button click in a dialog; returning true keeps the dialog from dismissing itself.
 */
public interface ClickInterceptor {
    boolean onButtonClick(DialogBuilder2 dialog, int buttonId);
}
