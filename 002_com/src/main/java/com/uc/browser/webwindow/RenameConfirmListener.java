/*
 * Event listener that, on event codes 9507095 or 9508093, opens DialogHelper's input dialog with
 * the stored title, default text and callback. It then reports that the choice dialog closed.
 * Other codes do nothing.
 */
package com.uc.browser.webwindow;

import com.uc.browser.dialogs.DialogTracker;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

/**
 * Event listener (events 9507095/9508093): opens the input dialog.
 */
final class RenameConfirmListener implements DialogEventListener {
    final DialogHelper helper;
    final String title;
    final String defaultText;
    final InputDialogCallback callback;

    RenameConfirmListener(DialogHelper dialog, String title, String defaultText, InputDialogCallback cb) {
        helper = dialog;
        this.title = title;
        this.defaultText = defaultText;
        callback = cb;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 d, int stat) {
        switch (stat) {
        case 9507095:
        case 9508093:
            // title becomes the input dialog's prompt text rather than its title, because
            // showInputDialog uses string 2128 for the title.
            helper.showInputDialog(title, defaultText, callback);
            DialogTracker.onChoiceDialogClosed();
            break;
        }
    }
}
