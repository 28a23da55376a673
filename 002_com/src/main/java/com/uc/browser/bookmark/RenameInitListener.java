/*
 * Pre-fills the rename dialog's single field with the current name on event 9507092, selecting all
 * of it, focusing it and showing the soft keyboard.
 */
package com.uc.browser.bookmark;

import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class RenameInitListener implements DialogEventListener {
    final BookmarkDialogs owner;
    final String text;
    
    RenameInitListener(BookmarkDialogs owner, String text) {
        super();
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 dialog, int event) {
        switch(event) {
            case 9507092: {
            	// In the rename dialog, dirButtonId is the edit text, not a button.
            	EditText editText = ((EditText)dialog.findViewById(this.owner.dirButtonId));
                editText.setSingleLine();
                editText.setText(this.text);
                editText.selectAll();
                editText.requestFocus();
                dialog.showSoftKeyboard();
                break;
            }
        }
    }
}
