package com.MelvaLor.model;

/**
 * Quick mode of the international version: the same proxy keys, but the user's choice is never
 * overridden by the ad filter, so there is nothing to save or restore.
 */
public class QuickModeSettingMgrInter implements IQuickModeSettingMgr {
    @Override
    public void turnOnOffQuickMode(boolean turnOn) {
        String value = turnOn ? "1" : "0";
        SettingModel.setValueByKey("UCProxyMobileNetwork", value);
        SettingModel.setValueByKey("UCProxyWifi", value);
    }

    @Override
    public void saveCloundAccIfNeeded() {
    }

    @Override
    public void restoreClounAccIfNeeded() {
    }

    @Override
    public void clearCloundAccStore() {
    }
}
