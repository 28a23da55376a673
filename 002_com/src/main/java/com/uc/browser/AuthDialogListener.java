/*
 * Handles the buttons of a login dialog. The positive button passes the typed user name and
 * password to the shared AuthHandler, and the negative button cancels it. Both close the dialog.
 */
package com.uc.browser;

import com.MelvaLor.Public.Interface.AuthHandler;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class AuthDialogListener implements ClickInterceptor
{

    final int userNameFieldId;

    final int passwordFieldId;

    /**
     * The two ids must name com.uc.widget.EditText views inside the dialog, because every click
     * reads both of them.
     */
    AuthDialogListener(BrowserApp controller, int userNameFieldId, int passwordFieldId)
    {
        this.controller = controller;
        this.userNameFieldId = userNameFieldId;
        this.passwordFieldId = passwordFieldId;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int i)
    {
        // Both fields are read on every click, before the clicked button is known.
        String userName = ((com.uc.widget.EditText)builder.findViewById(userNameFieldId)).getText().toString();
        String password = ((com.uc.widget.EditText)builder.findViewById(passwordFieldId)).getText().toString();
        boolean handled = false;
        if (DialogBuilder2.positiveButtonId == i)
        {
            (new StringBuilder("user name:")).append(userName).append(", password:").append(password);
            AuthHandler.getInstance().proceed(userName, password);
            builder.dismiss();
            handled = true;
        } else
        if (DialogBuilder2.negativeButtonId == i)
        {
            AuthHandler.getInstance().cancel();
            builder.dismiss();
            handled = true;
        }
        // Any other button returns false and leaves the dialog open.
        return handled;
    }

    final BrowserApp controller;
}
