package com.uc.browser.webwindow;

import android.widget.CheckBox;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.footmark.FootmarkDialogBuilder;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The leave dialog's buttons: confirm hands the dialog's choices (clear the footmarks, or leave
 * no-footmark mode, and no more tips) to clearUserDataOnExit, which leaves the browser; any other
 * button only closes the dialog, and the no-tips box only ticks.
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
        if (buttonId == dialog.noTipsId)
            return true;
        builder.dismiss();
        if (buttonId == DialogBuilder2.positiveButtonId) {
            boolean noTips = ((CheckBox) dialog.findViewById(dialog.noTipsId)).isChecked();
            WebWindowController2.clearUserDataOnExit(dialog.view.checked,
                    SettingModel.getBooleanValueByKey("IsNoFootmark"), noTips, false);
        }
        return true;
    }
}
