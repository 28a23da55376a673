package com.uc.browser.dialogs;

/** A dialog that can be asked to cancel itself, as the back key or DialogTracker.cancelAll do. */
public interface CancelableDialog {
    void onCancelRequested();
}
