/*
 * Fills the export dialog on event 9507092. The name field gets the title value, is focused and
 * has its text selected; the button gets the url value, and the soft keyboard is shown.
 */
package com.uc.browser.bookmark;

import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class EditDialogInitListener implements DialogEventListener {
    final String title;
    final String url;
    final BookmarkDialogs owner;
    
    /**
     * In access$2300 these receive the export file name and folder path, despite the field names.
     */
    EditDialogInitListener(BookmarkDialogs owner, String title, String url) {
        super();
        this.owner = owner;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 dialog, int event) {
        if(event == 9507092) {
            EditText titleText = (EditText)dialog.findViewById(this.owner.nameFieldId);
            titleText.setText(this.title);
            titleText.setSingleLine();
            titleText.selectAll();
            titleText.requestFocus();
            Button urlText = (Button)dialog.findViewById(this.owner.nameButtonId);
            urlText.setSingleLine();
            urlText.setText(this.url);
            dialog.showSoftKeyboard();
        }
	}
}
