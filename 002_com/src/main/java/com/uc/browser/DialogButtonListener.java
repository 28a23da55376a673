/*
 * Handles a two-button dialog. The cancel button posts message 1058 with no delay, the confirm
 * button opens the controller's choice dialog, and every click dismisses the dialog.
 */
package com.uc.browser;

import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class DialogButtonListener implements ClickInterceptor
{

    final int cancelButtonId;

    final int confirmButtonId;

    DialogButtonListener(BrowserApp controller, int cancelButtonId, int confirmButtonId)
    {
        this.controller = controller;
        this.cancelButtonId = cancelButtonId;
        this.confirmButtonId = confirmButtonId;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int which)
    {
        if (cancelButtonId == which)
            MessageDispatcher.sendMessageDelayed(1058, 0L);
        else
        if (confirmButtonId == which)
            BrowserApp.showChoiceDialog(controller);
        // The dialog is dismissed for any button, including ones matching neither id, and false is
        // always returned.
        builder.dismiss();
        return false;
    }

    final BrowserApp controller;
}
