/*
 * Click handler that opens a dialog for leaving debug mode. Its message depends on whether the
 * helper is in full or normal mode. The single button gets a fresh id, which is handed to a
 * ModeCancelListener that does the exit when that button is clicked.
 */
package com.MelvaLor.debug;

import android.view.View;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;

final class ModeClickListener implements View.OnClickListener {
    final DebugWindowHelper owner;

    ModeClickListener(DebugWindowHelper owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        DebugWindowHelper debugWindowHelper = this.owner;
        // A fresh view id makes the button id unique, so the interceptor can tell its button apart
        // from any other click.
        int backCode = ViewUtils.nextId();
        DialogFactory dialogFactory = DialogFactory.create(debugWindowHelper.context);
        ResourceManager.getInstance().getStrings();
        dialogFactory.setTitle(ResourceStrings.getString(241));
        if (debugWindowHelper.mode == WindowMode.MODE_FULL) {
            dialogFactory.setMessage(ResourceStrings.getString(2124));
        } else {
            dialogFactory.setMessage(ResourceStrings.getString(243));
        }
        dialogFactory.addDivider();
        dialogFactory.addButton(ResourceStrings.getString(245), backCode).markDefault();
        dialogFactory.config.highlightedButtonId = DialogBuilder2.NO_BUTTON;
        dialogFactory.setClickInterceptor(new ModeCancelListener(debugWindowHelper, backCode));
        dialogFactory.show();
    }
}
