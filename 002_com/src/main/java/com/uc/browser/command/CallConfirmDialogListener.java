package com.uc.browser.command;

import android.content.Context;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The call confirmation of an "ext:tel" or "ext:call" link: confirming calls the number.
 */
final class CallConfirmDialogListener implements ClickInterceptor {
    final String number;
    final Context context;
    final DialogBuilder2 dialog;

    CallConfirmDialogListener(String number, Context context, DialogBuilder2 dialog) {
        this.number = number;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int buttonId) {
        dialog.dismiss();
        if (buttonId == DialogBuilder2.positiveButtonId) {
            ExtCommandHandler.makeCall(number, context);
        }
        return true;
    }
}
