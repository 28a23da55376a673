package com.uc.browser.msgpush;

import com.MelvaLor.model.SettingModel;

import java.util.HashMap;
import java.util.Set;

/**
 * The browser settings the background process needs, read afresh each time it asks: whether it
 * may show broadcast messages, and the device serial it registers with.
 */
final class SettingsStore {
    private static final HashMap values = new HashMap();

    private SettingsStore() {
    }

    static synchronized Set getAll() {
        values.clear();
        values.put("SETTING_MSG_ENABLE", "0".equals(SettingModel.getValueByKey("SupportReceiveBcMsg")) ? "0" : "1");
        String serial = SettingModel.getValueByKey("UBISn");
        if (serial != null) {
            values.put("UBISn", serial);
        }
        return new java.util.HashSet(values.keySet());
    }

    static synchronized Object get(String key) {
        return values.get(key);
    }
}
