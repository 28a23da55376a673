/*
 * Keeps the dialog's file icon in step with the file name field by choosing an icon from the
 * name's text after each change.
 */
package com.uc.browser.download;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.uc.util.file.FileIconUtils;
import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;

final class FileIconUpdateWatcher implements TextWatcher {
    final TaskDialogListener parent;
    final DialogBuilder2 host;

    FileIconUpdateWatcher(TaskDialogListener parent, DialogBuilder2 host2) {
        this.parent = parent;
        this.host = host2;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The text is read back from the field rather than taken from charSequence. For example,
        // typing "song.mp3" shows the icon FileIconUtils returns for that name, and clearing the
        // field shows the icon for an empty name.
        EditText fileNameText = (EditText) this.host.findViewById(this.parent.page.editTextId);
        ((ImageView) this.host.findViewById(this.parent.page.imageViewId)).setImageDrawable(FileIconUtils.getFileIcon(fileNameText.getText().toString()));
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
