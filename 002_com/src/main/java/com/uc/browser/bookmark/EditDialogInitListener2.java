/*
 * Pre-fills the bookmark edit dialog with title, URL and folder path on event 9507092, focusing
 * the title with its text selected and opening the soft keyboard; other events are ignored.
 */
package com.uc.browser.bookmark;

import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class EditDialogInitListener2 implements DialogEventListener {
    final String title;
    final String url;
    final String dirPath;
    final BookmarkDialogs owner;
    
    EditDialogInitListener2(BookmarkDialogs owner, String title, String url, String dirPath) {
        super();
        this.owner = owner;
        this.title = title;
        this.url = url;
        this.dirPath = dirPath;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 dialog, int event) {
        if(event == 9507092) {
            // Views are looked up by the owning BookmarkDialogs' ids, so this listener only works
            // on a dialog built by that same instance.
            EditText textView = (EditText)dialog.findViewById(this.owner.titleFieldId);
            textView.setSingleLine();
            textView.setText(this.title);
            textView.selectAll();
            textView.requestFocus();
            textView = (EditText)dialog.findViewById(this.owner.urlFieldId);
            textView.setSingleLine();
            textView.setText(this.url);
            textView.setInputType(16);
            Button buttonView = (Button)dialog.findViewById(this.owner.dirButtonId);
            buttonView.setSingleLine();
            buttonView.setText(this.dirPath);
            dialog.showSoftKeyboard();
        }
	}
}
