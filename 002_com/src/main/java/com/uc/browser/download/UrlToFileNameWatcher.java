/*
 * Derives a file name from the typed URL after every URL edit and writes it into the name field.
 */
package com.uc.browser.download;

import android.text.Editable;
import android.text.TextWatcher;

import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;

final class UrlToFileNameWatcher implements TextWatcher {
    final TaskDialogListener parent;
    final DialogBuilder2 host;

    UrlToFileNameWatcher(TaskDialogListener parent, DialogBuilder2 host2) {
        this.parent = parent;
        this.host = host2;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Setting the name text fires that field's own watchers, so the file icon updates too. Any
        // name the user typed is overwritten by the next URL edit.
        String url = ((EditText) this.host.findViewById(this.parent.page.titleId)).getText().toString();
        ((EditText) this.host.findViewById(this.parent.page.editTextId)).setText(URLUtil.getFileNameFromUrl(url));
    }
}
