package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.footmark.FootmarkDialogBuilder;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The leave dialog's buttons: confirm stores the no-footmark choice ("1" or "0") and leaves the
 * browser; any other button only closes the dialog.
 */
final class FootmarkListener implements ClickInterceptor {
    final ShellWindowHolder holder;
    final FootmarkDialogBuilder dialog;

    FootmarkListener(ShellWindowHolder holder, FootmarkDialogBuilder dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int buttonId) {
        builder.dismiss();
        if (buttonId == DialogBuilder2.positiveButtonId) {
            SettingModel.setValueByKey("IsNoFootmark", dialog.view.checked ? "1" : "0");
            holder.windowController.exitApp();
        }
        return true;
    }
}
