/*
 * On the first tap on the name field, which starts out unfocusable, makes it focusable, selects
 * the part before the last dot and asks the dialog for the soft keyboard.
 */
package com.uc.browser.download;

import android.view.View;

import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;

final class FileNameSelectClickListener implements View.OnClickListener {
    final TaskDialogListener parent;
    final DialogBuilder2 host;

    FileNameSelectClickListener(TaskDialogListener parent, DialogBuilder2 host2) {
        this.parent = parent;
        this.host = host2;
    }

    @Override
    public final void onClick(View view) {
        // Later taps find the view already focusable and do nothing.
        if (!view.isFocusableInTouchMode()) {
            view.setFocusableInTouchMode(true);
            EditText editText = (EditText) view;
            // Select the name without its extension
            int lastIndexOf = editText.getText().toString().lastIndexOf(46);
            // For "report.tar.gz" this selects "report.tar". For ".profile" the dot index is 0 and
            // for "readme" it is -1, so in both cases all the text is selected.
            if (lastIndexOf > 0) {
                editText.setSelection(0, lastIndexOf);
            } else {
                editText.selectAll();
            }
            this.host.scheduleSoftInput();
        }
    }
}
