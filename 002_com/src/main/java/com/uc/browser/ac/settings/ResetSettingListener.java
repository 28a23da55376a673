/*
 * Resets all settings when the positive button of its dialog is pressed. It calls
 * SettingModel.resetSetting, shows toast string 763, then runs SystemUtil.restoreDefaults on the
 * app context. Only when the controller has a main window is RESET_SETTING reported and the window
 * told through onSettingsReset. Stat a89 is counted either way.
 */
package com.uc.browser.ac.settings;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

final class ResetSettingListener implements ClickInterceptor {

    final SettingsController controller;

    ResetSettingListener(SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if(DialogBuilder2.positiveButtonId == buttonId) {
            SettingModel.resetSetting();
            ToastManager toastManager = ToastManager.getInstance();
            ResourceManager.getInstance().ensureLoaded();
            toastManager.show((byte)0, ResourceStrings.getString(763), 0);
            SystemUtil.restoreDefaults(AppContextHolder.context);
            // Without a main window the RESET_SETTING stat is skipped as well, since both calls
            // sit in this block.
            if(this.controller.mainWindow != null) {
                SettingStats.reportKey("RESET_SETTING");
                this.controller.mainWindow.onSettingsReset();
            }
            StatsModel.addMenuStats("a89");
        }

        return false;
    }
}
