/*
 * Dialog event hook that prepares the title edit box. On event 9507092 it fills the box with
 * ShellWindowHolder.pendingTitle, makes it single-line, focuses it and asks the dialog to show the
 * soft keyboard; other events are ignored.
 */
package com.uc.browser.webwindow;

import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class TextInputSetup implements DialogEventListener {
    TextInputSetup(ShellWindowHolder shellwindowholder1) {
        shellWindowHolder = shellwindowholder1;
    }

    public final void onDialogEvent(DialogBuilder2 buider, int i) {
        switch (i) {
        case 9507092: {
            EditText edittext = (EditText)buider.findViewById(ShellWindowHolder.CONFIRM_BUTTON_ID);
            edittext.setText(shellWindowHolder.pendingTitle);
            (edittext).setSingleLine();
            edittext.requestFocus();
            buider.scheduleSoftInput();
            break;
        }
        default:
            break;
        }
    }

    final ShellWindowHolder shellWindowHolder;
}
