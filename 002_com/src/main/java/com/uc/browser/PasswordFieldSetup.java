/*
 * Prepares a login dialog's fields on one dialog event and cancels the pending authentication on
 * another; all other events are ignored.
 */
package com.uc.browser;

import android.text.method.PasswordTransformationMethod;

import com.MelvaLor.Public.Interface.AuthHandler;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class PasswordFieldSetup implements DialogEventListener
{

    final int userNameFieldId;

    final int passwordFieldId;

    PasswordFieldSetup(BrowserApp controller, int userNameFieldId, int passwordFieldId)
    {
        this.controller = controller;
        this.userNameFieldId = userNameFieldId;
        this.passwordFieldId = passwordFieldId;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 builder, int i)
    {
        // On this event the user name field gets single-line input and focus, and the password
        // field gets single-line masked input.
        if (i == 9507092)
        {
            // Both ids must name com.uc.widget.EditText views in the dialog, or the casts fail
            // when this event arrives.
            com.uc.widget.EditText userNameField = (com.uc.widget.EditText)builder.findViewById(userNameFieldId);
            userNameField.setSingleLine();
            userNameField.requestFocus();
            com.uc.widget.EditText passwordField = (com.uc.widget.EditText)builder.findViewById(passwordFieldId);
            passwordField.setSingleLine();
            passwordField.setInputType(128);
            // Masks the typed characters on screen, in addition to the input type set above.
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
            // The keyboard is requested after focus moves to the user name field, so typing starts
            // there.
            builder.showSoftInput();
        } else
        if (i == 9508093)
            AuthHandler.getInstance().cancel();
    }

    final BrowserApp controller;
}
