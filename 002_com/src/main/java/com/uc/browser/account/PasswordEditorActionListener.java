/*
 * Treats the keyboard's done action on the password field as a submit. It checks that both fields
 * are filled, then hands the credentials to the panel's listener, mirroring SubmitClickListener.
 */
package com.uc.browser.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.widget.Button;

final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final LoginPanel panel;

    PasswordEditorActionListener(LoginPanel panel) {
        this.panel = panel;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Handles only the done and unspecified actions. Anything else returns false and is
        // left to default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_UNSPECIFIED) {
            return false;
        }
        // An empty id or password shows error message 1002 in the strip and then calls notifyBack.
        // The action is still reported as handled.
        if (StringUtils.isEmpty(panel.uidEdit.getText().toString()) || StringUtils.isEmpty(panel.passwordEdit.getText().toString())) {
            this.panel.showError(true, false, UserPlatformInfo.getErrorMsg(1002));
            this.panel.notifyBack();
            return true;
        }
        // With no listener set, the action is consumed and nothing is sent.
        if (this.panel.loginListener != null) {
            Button button = this.panel.okButton;
            ResourceManager.getInstance().getResources();
            // The OK label changes to string 54 before the credentials go out, and showError later
            // resets it. The last argument is true only if neither field has been edited.
            button.setText(ResourceStrings.getString(54));
            this.panel.loginListener.onBindResult(this.panel.uidEdit.getText().toString(), this.panel.passwordEdit.getText().toString(), this.panel.rememberCheck.isChecked(), !this.panel.userEdited);
        }
        return true;
    }
}
