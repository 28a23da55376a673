/*
 * Saves the UCProxyMobileNetwork and UCProxyWifi switches from an options dialog when its positive
 * button is pressed. Checkbox 0 becomes the mobile value and checkbox 1 the wifi value, each as
 * "1" or "0". Each change is first queued in SettingStats alongside the value currently stored,
 * then applied through SettingsController.applySetting. Afterwards the controller's
 * quickModeManager store is cleared.
 */
package com.uc.browser.ac.settings;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.ac.settings2.ClearOptionsDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ProxySettingListener implements ClickInterceptor {

    final SettingsController controller;
    final ClearOptionsDialog optionsDialog;

    ProxySettingListener(SettingsController controller, ClearOptionsDialog optionsDialog) {
        this.controller = controller;
        this.optionsDialog = optionsDialog;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if(DialogBuilder2.positiveButtonId == buttonId) {
            boolean[] checkedStates = this.optionsDialog.getCheckedStates();
            // With fewer than two states nothing is saved or queued, but the store below is still
            // cleared.
            if(checkedStates.length >= 2) {
                String mobileValue = String.valueOf(checkedStates[0] ? 1 : 0);
                String wifiValue = String.valueOf(checkedStates[1] ? 1 : 0);
                SettingStats stats = SettingStats.getInstance();
                String currentMobileValue = SettingModel.getValueByKey("UCProxyMobileNetwork");
                // The new value fills the oldValue slot and the stored one fills newValue.
                // SettingStats only tests them for equality, so the order does not change the
                // result. The stored values must be read before applySetting, or both sides would
                // match.
                stats.recordChange("UCProxyMobileNetwork", mobileValue, currentMobileValue);
                String currentWifiValue = SettingModel.getValueByKey("UCProxyWifi");
                stats.recordChange("UCProxyWifi", wifiValue, currentWifiValue);
                this.controller.applySetting("UCProxyMobileNetwork", mobileValue);
                this.controller.applySetting("UCProxyWifi", wifiValue);
            }

            this.controller.quickModeManager.clearCloundAccStore();
        }

        return false;
    }
}
