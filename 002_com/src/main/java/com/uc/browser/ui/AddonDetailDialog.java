package com.uc.browser.ui;

import android.content.Context;

import com.uc.addon.engine.AddonInfo2;
import com.uc.widget.dialog.BaseAlertDialog;

/**
 * A dialog with an addon's name, version and description.
 */
public final class AddonDetailDialog {
    private final BaseAlertDialog dialog;

    public AddonDetailDialog(Context context, AddonInfo2 addon) {
        dialog = new BaseAlertDialog(context);
        dialog.setTitle(addon.name);
        StringBuilder message = new StringBuilder();
        if (addon.versionName != null)
            message.append(addon.versionName).append('\n');
        if (addon.description != null)
            message.append(addon.description);
        dialog.setMessage(message.toString());
        dialog.addConfirmButton();
    }

    public void show() {
        dialog.show();
    }
}
