package com.uc.browser.skinmgmt;

import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.BaseHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * Controller 50 of the component factory; the router hands it message ids 1073 to 1084, 1278, 1279,
 * 1376, 1377 and 1564. It takes the theme switch, 1082: arg1 1 turns the night theme on (the menu's
 * night item, the reader's toggle by day), 0 brings the day theme back. The switch is kept in the
 * IsNightMode setting, set on the theme, and told to the theme listeners.
 */
public final class SkinManagementHandler extends BaseHandler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1082) {
            boolean night = msg.arg1 == 1;
            SettingModel.setBooleanValueByKey("IsNightMode", night);
            ResourceManager.getInstance().getTheme().setThemeType(night ? ResourceStrings.THEME_NIGHT : ResourceStrings.THEME_DAY);
            NotificationCenter.getInstance().dispatch(NotificationCenter.createNotification(NotificationCenter.THEME_CHANGED));
        }
    }
}
