/*
 * Marks the panel as user-edited after any change to the password text. The other two callbacks do
 * nothing.
 */
package com.uc.browser.account;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher implements TextWatcher {
    final LoginPanel panel;

    PasswordTextWatcher(LoginPanel panel) {
        this.panel = panel;
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable editable) {
        // Also fires for changes made in code, such as showError emptying the password field.
        panel.userEdited = true;
    }
}
