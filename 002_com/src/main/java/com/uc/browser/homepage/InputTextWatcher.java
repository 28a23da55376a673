/*
 * Forwards the text of an edited field to the homepage's current web window each time an edit
 * finishes.
 */
package com.uc.browser.homepage;

import android.text.Editable;
import android.text.TextWatcher;

import com.uc.browser.webwindow.WebWindowController;

final class InputTextWatcher implements TextWatcher {
    final HomePageLayout homepage;

    InputTextWatcher(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        WebWindowController webWindow = this.homepage.getWebWindow();
        if (webWindow != null) {
            // A null editable is sent as an empty string, and nothing is sent when no web window
            // exists. The other two callbacks are empty, so only the final text is used.
            webWindow.hasPendingJs(editable == null ? "" : editable.toString());
        }
    }
}
