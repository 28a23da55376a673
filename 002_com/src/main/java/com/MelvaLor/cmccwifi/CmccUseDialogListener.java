/*
 * Click handler for the dialog that offers to open the installed wifi app. Positive resets the
 * cancel counter, launches the app and records a stat. Negative increments the counter and lets
 * the held download proceed. A click on the owner's checkbox while it is ticked sets the
 * persistent flag that CmccWifiPrompter checks before showing this dialog again.
 */
package com.MelvaLor.cmccwifi;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class CmccUseDialogListener implements ClickInterceptor {
    final BaseAlertDialog dialog;
    final DownloadTaskInfo download;
    final CmccWifiPrompter owner;

    CmccUseDialogListener(CmccWifiPrompter owner, BaseAlertDialog dialog, DownloadTaskInfo download) {
        this.owner = owner;
        this.dialog = dialog;
        this.download = download;
    }

    @Override // com.uc.widget.dialog.ClickInterceptor
    public final boolean onButtonClick(DialogBuilder2 builder, int button) {
        if (button == DialogBuilder2.BUTTON_POSITIVE) {
            this.dialog.dismiss();
            SettingFlags.resetCounter("cancel_use_cmcc_dialog_times");
            // The held download is not dispatched on this path; the app is launched instead.
            CmccWifiPrompter.launchCmccWifiApp();
            StatsModel.addCustomStats("cmcc02");
        } else if (button == DialogBuilder2.BUTTON_NEGATIVE) {
            this.dialog.dismiss();
            // CmccWifiPrompter stops showing this dialog once this counter exceeds 2, which is the
            // third cancel without a reset in between.
            SettingFlags.increase("cancel_use_cmcc_dialog_times");
            CmccWifiPrompter.dispatchDownload(this.download);
            StatsModel.addCustomStats("cmcc03");
        } else if (button == this.owner.wifiNotifyId && ((CheckBox) this.dialog.contentView.findViewById(this.owner.wifiNotifyId)).isChecked()) {
            SettingFlags.setFlag("67457F04F3B15F1DA36FA87FDC83814E", true);
            StatsModel.addCustomStats("cmcc04");
        }
        return true;
    }
}
