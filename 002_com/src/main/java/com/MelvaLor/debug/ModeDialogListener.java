/*
 * Dialog interceptor for the confirm button. A click on the matching id posts a ModeConfirmTask to
 * the helper's handler and returns true. Every click dismisses the dialog, and other buttons
 * return false.
 */
package com.MelvaLor.debug;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ModeDialogListener implements ClickInterceptor {
    final int modeId;
    final DebugWindowHelper owner;

    ModeDialogListener(DebugWindowHelper owner, int id) {
        this.owner = owner;
        this.modeId = id;
    }

    public final boolean onButtonClick(DialogBuilder2 dialogBuilder2, int id) {
        boolean isOkClick = false;
        if (this.modeId == id) {
            this.owner.handler.post(new ModeConfirmTask(this));
            dialogBuilder2.dismiss();
            isOkClick = true;
        } else {
            dialogBuilder2.dismiss();
        }
        return isOkClick;
    }
}
