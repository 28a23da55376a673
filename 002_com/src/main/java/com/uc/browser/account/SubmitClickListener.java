/*
 * Runs the OK button's submit. If either field is empty, it shows error 1002 and calls notifyBack.
 * Otherwise it relabels the button and passes the id, the password, the remember state and the
 * negated edit flag to onBindResult.
 */
package com.uc.browser.account;

import android.view.View;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;
import com.uc.widget.Button;

final class SubmitClickListener implements View.OnClickListener {
    final LoginPanel panel;

    SubmitClickListener(LoginPanel panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        if (StringUtils.isEmpty(this.panel.uidEdit.getText().toString()) || StringUtils.isEmpty(this.panel.passwordEdit.getText().toString())) {
            this.panel.showError(true, false, UserPlatformInfo.getErrorMsg(1002));
            this.panel.notifyBack();
        } else if (this.panel.loginListener != null) {
            Button button = this.panel.okButton;
            ResourceManager.getInstance().getResources();
            button.setText(ResourceStrings.getString(54));
            this.panel.loginListener.onBindResult(this.panel.uidEdit.getText().toString(), this.panel.passwordEdit.getText().toString(), this.panel.rememberCheck.isChecked(), !this.panel.userEdited);
        }
    }
}
