/*
 * Event listener of the input dialog. Event 9507092 prepares the field with id 2310708, and events
 * 9507095 or 9508093 call the callback's onConfirm.
 */
package com.uc.browser.webwindow;

import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

/**
 * Event 9507092 fills and focuses the input field with defaultText;
 * events 9507095/9508093 fire callback.onConfirm().
 */
final class RenameInputListener implements DialogEventListener {
    final DialogHelper helper;
    final String defaultText;
    final InputDialogCallback callback;

    RenameInputListener(DialogHelper dialog, String text, InputDialogCallback cb) {
        helper = dialog;
        defaultText = text;
        callback = cb;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 d, int stat) {
        switch (stat) {
        case 9507092: {
            // If the field is missing, the whole setup is skipped silently.
            EditText editText = (EditText) d.findViewById(2310708);
            if (editText != null) {
                // Keeps the field to one line, fills it with defaultText and selects all of it so
                // that typing replaces it. It then focuses the field and asks for the soft
                // keyboard.
                editText.setSingleLine();
                editText.setText(defaultText);
                editText.selectAll();
                editText.requestFocus();
                d.showSoftInput();
            }
            break;
        }
        case 9507095:
        case 9508093:
            if (callback != null) {
                callback.onConfirm();
            }
            break;
        }
    }
}
