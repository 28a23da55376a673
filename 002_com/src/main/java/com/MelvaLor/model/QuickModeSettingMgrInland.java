package com.MelvaLor.model;

/**
 * Quick mode of the inland version: the UC proxy keys, with the user's values kept in
 * SettingFlags while the ad filter forces the proxy on.
 */
public class QuickModeSettingMgrInland implements IQuickModeSettingMgr {
    static final String STORE_SAVED = "quick_mode_cloud_acc_saved";
    static final String STORE_MOBILE = "quick_mode_cloud_acc_mobile";
    static final String STORE_WIFI = "quick_mode_cloud_acc_wifi";

    @Override
    public void turnOnOffQuickMode(boolean turnOn) {
        String value = turnOn ? "1" : "0";
        SettingModel.setValueByKey("UCProxyMobileNetwork", value);
        SettingModel.setValueByKey("UCProxyWifi", value);
    }

    @Override
    public void saveCloundAccIfNeeded() {
        // The first forced start keeps the user's values; a second one would only save "1"s.
        if (!SettingFlags.getBoolean(STORE_SAVED, false)) {
            SettingFlags.setStringValue(STORE_MOBILE, SettingModel.getValueByKey("UCProxyMobileNetwork"));
            SettingFlags.setStringValue(STORE_WIFI, SettingModel.getValueByKey("UCProxyWifi"));
            SettingFlags.setBoolean(STORE_SAVED, true);
        }
    }

    @Override
    public void restoreClounAccIfNeeded() {
        if (SettingFlags.getBoolean(STORE_SAVED, false)) {
            SettingModel.setValueByKey("UCProxyMobileNetwork", SettingFlags.getStringValue(STORE_MOBILE, "0"));
            SettingModel.setValueByKey("UCProxyWifi", SettingFlags.getStringValue(STORE_WIFI, "0"));
            clearCloundAccStore();
        }
    }

    @Override
    public void clearCloundAccStore() {
        SettingFlags.setBoolean(STORE_SAVED, false);
    }

    /**
     * An install over an older one keeps the forced ad filter: its proxies stay on. Without it a
     * store left behind has nothing to restore for, so it is dropped.
     */
    public static void checkIsQuickModeInCoverInstall() {
        if ("1".equals(SettingModel.getValueByKey("AdvFilterForce"))) {
            new QuickModeSettingMgrInland().turnOnOffQuickMode(true);
        } else {
            SettingFlags.setBoolean(STORE_SAVED, false);
        }
    }
}
