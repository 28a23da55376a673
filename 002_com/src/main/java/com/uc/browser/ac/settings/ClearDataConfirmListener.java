/*
 * Turns the choices of a clear-records dialog into eight IsClear* settings and starts clearing
 * when the positive button is pressed. The checked states are mapped onto a fixed array of eight
 * "0"/"1" strings. These are written to SettingModel in a fixed key order, then
 * SettingModel.clearUserData runs and the ClearDataFlag stat is reported. The next step depends on
 * the cache flag. With it, cache files are cleared through SettingsController and any restart is
 * deferred through controller.pendingFlag, which ClearFinishRunnable reads. Without it, a toast is
 * shown and the app may restart at once.
 */
package com.uc.browser.ac.settings;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.ac.settings2.ClearRecordDialog;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

final class ClearDataConfirmListener implements ClickInterceptor {

    final SettingsController controller;
    final ClearRecordDialog clearDialog;

    ClearDataConfirmListener(SettingsController controller, ClearRecordDialog clearDialog) {
        this.controller = controller;
        this.clearDialog = clearDialog;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if(DialogBuilder2.positiveButtonId == buttonId) {
            boolean anyChecked = false;
            boolean[] checkedStates = this.clearDialog.getCheckedStates();
            int count = checkedStates.length;
            boolean internationalVersion = SettingModel.isInternationalVersion();
            // Index order matches the keys written below: 0 address bar, 1 search history, 2 visit
            // history, 3 cache, 4 cookie, 5 IsClearUsData, 6 form data, 7 flash cache. Any flag
            // that no option reaches stays "0".
            String[] values = new String[]{"0", "0", "0", "0", "0", "0", "0", "0"};
            if(internationalVersion && 4 == count) {
                // The international dialog has four options that map onto the eight flags
                if(checkedStates[0] || checkedStates[1] || checkedStates[2] || checkedStates[3]) {
                    anyChecked = true;
                }

                // Example: checked states {true, false, true, false} give
                // {"1","1","1","0","1","0","0","0"}. Slot 5 is never set on this path, so
                // IsClearUsData stays "0".
                String historyValue = checkedStates[2] ? "1" : "0";
                values[2] = historyValue;
                values[1] = historyValue;
                values[0] = historyValue;
                String cacheValue = checkedStates[3] ? "1" : "0";
                values[7] = cacheValue;
                values[3] = cacheValue;
                values[4] = checkedStates[0] ? "1" : "0";
                values[6] = checkedStates[1] ? "1" : "0";
            } else {
                // Checkbox i maps straight to flag i, so the dialog must offer at most eight
                // options. With fewer, the trailing flags keep their "0".
                for(int index = 0; index < count; ++index) {
                    if(checkedStates[index]) {
                        values[index] = "1";
                        anyChecked = true;
                    } else {
                        values[index] = "0";
                    }
                }
            }

            SettingModel.setValueByKey("IsClearAddressBar", values[0]);
            SettingModel.setValueByKey("IsClearSearchHistory", values[1]);
            SettingModel.setValueByKey("IsClearVisitHistory", values[2]);
            SettingModel.setValueByKey("IsClearCache", values[3]);
            SettingModel.setValueByKey("IsClearCookie", values[4]);
            SettingModel.setValueByKey("IsClearUsData", values[5]);
            SettingModel.setValueByKey("IsClearFormData", values[6]);
            SettingModel.setValueByKey("IsClearFlashCache", values[7]);
            StatsModel.addMenuStats("a21");
            // Only outside the international version, a message goes to the controller's
            // dispatcher: 1638 if the first option is checked, otherwise 1637 if the second is.
            // This reads index 0 and possibly index 1 of the states.
            if(!SettingModel.isInternationalVersion()) {
                if(checkedStates[0]) {
                    this.controller.mDispatcher.sendMessage(1638, 0L);
                } else if(checkedStates[1]) {
                    this.controller.mDispatcher.sendMessage(1637, 0L);
                }
            }

            SettingModel.clearUserData();
            // ClearDataFlag has its own stat code and no group, so it is counted on every confirm.
            // The call also empties the changes queued in SettingStats.
            SettingStats.reportKey("ClearDataFlag");
            if("1".equals(values[3])) {
                // No toast is shown on this path. pendingFlag records that IsClearUsData was
                // chosen along with the cache, and ClearFinishRunnable restarts the app when it
                // finds the flag set.
                SettingsController.clearCacheFiles(this.controller);
                if("1".equals(values[5])) {
                    this.controller.pendingFlag = true;
                }
            } else {
                // The toast is skipped when nothing was checked.
                if(anyChecked) {
                    ToastManager toastManager = ToastManager.getInstance();
                    ResourceManager.getInstance().ensureLoaded();
                    toastManager.show((byte)0, ResourceStrings.getString(762), 0);
                }

                // Without the cache branch, the restart for IsClearUsData is not deferred. On the
                // international path slot 5 is never "1" anyway.
                if(!internationalVersion && "1".equals(values[5])) {
                    SettingsController.restartApp();
                }
            }
        }

        return false;
    }
}
