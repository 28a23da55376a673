/*
 * Editor action listener for home page input that swallows blank submissions.
 */
package com.uc.browser.homepage;

import android.view.KeyEvent;
import android.widget.TextView;

final class InputEditorActionListener implements TextView.OnEditorActionListener {
    final HomePageLayout homepage;

    InputEditorActionListener(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Consumes the action only when the text is blank
        CharSequence text = textView.getText();
        // Action id 0 is IME_ACTION_UNSPECIFIED. For that id, text "  " trims to empty and returns
        // true, while "abc" or null text returns false, so normal handling continues.
        return i == 0 && text != null && text.toString().trim().length() == 0;
    }
}
