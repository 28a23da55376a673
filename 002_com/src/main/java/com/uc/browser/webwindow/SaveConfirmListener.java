/*
 * Click interceptor that either hands a window over or leads to the input dialog. The positive
 * button calls onConfirm and, when DialogHelper has a controller, sets the shared confirmed flag
 * and passes the WebWindowController to handleWindow. The negative button opens the input dialog
 * with title and defaultText.
 */
package com.uc.browser.webwindow;

import com.uc.browser.dialogs.DialogTracker;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * Interceptor: positive -> callback.onConfirm() and hands the window to the controller;
 * negative -> opens the input dialog.
 */
final class SaveConfirmListener implements ClickInterceptor {
    final DialogHelper helper;
    final InputDialogCallback callback;
    final WebWindowController webWindow;
    final String title;
    final String defaultText;

    SaveConfirmListener(DialogHelper dialog, InputDialogCallback cb,
            WebWindowController ww, String title, String text) {
        helper = dialog;
        callback = cb;
        webWindow = ww;
        this.title = title;
        defaultText = text;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 d, int whichButton) {
        if (whichButton == DialogBuilder2.positiveButtonId) {
            if (callback != null) {
                callback.onConfirm();
            }
            // Without a controller, only the callback is told.
            if (helper.browserController != null) {
                WebWindowController2 bc = helper.browserController;
                WebWindowController2.getGlobalState().confirmed = true;
                helper.browserController.handleWindow(webWindow);
            }
        } else if (whichButton == DialogBuilder2.negativeButtonId) {
            // Only this branch tells the tracker that a choice dialog closed; the positive branch
            // does not.
            helper.showInputDialog(title, defaultText, callback);
            DialogTracker.onChoiceDialogClosed();
        }
        // Dismissed for every button id, so the new input dialog is shown before this one closes.
        d.dismiss();
        return true;
    }
}
