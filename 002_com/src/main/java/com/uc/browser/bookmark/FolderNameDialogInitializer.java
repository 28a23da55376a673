/*
 * On event 9507092, prefills the single name field that FolderNameConfirmHandler reads with the
 * title stored in the dialog's tag Bundle, then selects the text and gives the field focus.
 */
package com.uc.browser.bookmark;

import android.os.Bundle;

import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class FolderNameDialogInitializer implements DialogEventListener {
    final BookmarkWindow owner;
    FolderNameDialogInitializer(BookmarkWindow window) {
        owner = window;
    }
    @Override
    public void onDialogEvent(DialogBuilder2 dialog, int id) {
        // The tag must be a Bundle, and non-null when event 9507092 arrives, since its title is
        // read directly.
        Bundle bundle = (Bundle)dialog.tag;
        switch (id) {
            case 9507092:
                EditText editText = (EditText) dialog.findViewById(BookmarkWindow.editTextId);
                editText.setSingleLine();
                editText.setText(bundle.getString("title"));
                editText.selectAll();
                editText.requestFocus();
                break;
        }
    }
}
