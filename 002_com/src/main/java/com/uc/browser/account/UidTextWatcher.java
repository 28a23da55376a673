/*
 * Marks the panel as user-edited after any change to the id text. The other two callbacks do
 * nothing.
 */
package com.uc.browser.account;

import android.text.Editable;
import android.text.TextWatcher;

final class UidTextWatcher implements TextWatcher {
    final LoginPanel panel;

    UidTextWatcher(LoginPanel panel) {
        this.panel = panel;
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable editable) {
        // Both watchers write the same flag, so an edit to either field counts.
        panel.userEdited = true;
    }
}
