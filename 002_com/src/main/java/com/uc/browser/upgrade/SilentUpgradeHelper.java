/*
 * Decides when to prompt for a silent upgrade and shows that prompt, keeping its state in
 * persisted SettingFlags counters. shouldShowUpgradeDialog consumes a one-shot flag and counts
 * calls that found it set. It returns true on the third such call, unless the prompt has already
 * been shown three times. showUpgradeDialog bumps the shown count, resets the pending count and
 * keeps the dispatcher in a static field.
 */
package com.uc.browser.upgrade;

import android.content.Context;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogFactory;

public final class SilentUpgradeHelper {
    static MessageDispatcher callback = null;

    public static boolean shouldShowUpgradeDialog() {
        if (SettingModel.isInternationalVersion()) {
            return false;
        }
        boolean promptFlagSet;
        // The flag is cleared as it is read, so each time it is set it counts toward only one
        // call.
        if (SettingFlags.getFlag("F9B5862A179215C35AFD9DDE3ED1FD1E")) {
            SettingFlags.setFlag("F9B5862A179215C35AFD9DDE3ED1FD1E", false);
            promptFlagSet = true;
        } else {
            promptFlagSet = false;
        }
        // A shown count of 3 or more stops all further prompts; the unset value -1 passes this
        // check.
        if (!promptFlagSet || SettingFlags.getCounter("10077EB0139A15A046718B73F790C83B") >= 3) {
            return false;
        }
        // -1 means the counter was never stored, so it starts at 1. For example, a counter of -1
        // or 0 gives true on the third flagged call.
        int counter = SettingFlags.getCounter("7382BFCD7BE2BB26D6612BC6EF89F6E9");
        if (counter == -1) {
            counter = 1;
        } else {
            counter++;
        }
        // The count is stored even when false is returned, so progress carries across calls.
        SettingFlags.setCounterValue("7382BFCD7BE2BB26D6612BC6EF89F6E9", counter);
        if (counter < 3) {
            return false;
        }
        return true;
    }

    public static void showUpgradeDialog(Context context, MessageDispatcher callbackDispatcher) {
        int counter = SettingFlags.getCounter("10077EB0139A15A046718B73F790C83B");
        if (counter == -1) {
            counter = 1;
        } else {
            counter++;
        }
        SettingFlags.setCounterValue("10077EB0139A15A046718B73F790C83B", counter);
        // Resetting to 0 means three more flagged calls are needed before the next prompt.
        SettingFlags.setCounterValue("7382BFCD7BE2BB26D6612BC6EF89F6E9", 0);
        // Static, so each new dialog replaces the previous dispatcher.
        callback = callbackDispatcher;
        ResourceManager.getInstance().getTheme();
        BaseAlertDialog alertDialog = DialogFactory.createAlertDialog(context, ResourceStrings.getString(1705));
        ResourceManager.getInstance().getTheme();
        String string1 = ResourceStrings.getString(1702);
        ResourceManager.getInstance().getTheme();
        alertDialog.setButtons(string1, ResourceStrings.getString(1703));
        // Marks the positive button as the highlighted one.
        alertDialog.dialogBuilder.highlightedButtonId = DialogBuilder2.positiveButtonId;
        DialogBuilder2 builder = alertDialog.dialogBuilder;
        ResourceManager.getInstance().getTheme();
        builder.setCurrentText(ResourceStrings.getString(1704));
        // Button clicks are handled by an UpgradeDialogCallback instance.
        alertDialog.setClickInterceptor(new UpgradeDialogCallback());
        alertDialog.show();
    }
}
