package com.uc.business.config;

import com.uc.config.UsItemStore;

/**
 * Whether a us config resource is in force: it is while the server's copy is stored.
 */
public final class ConfigManager {

    private ConfigManager() {
    }

    public static boolean isEnabled(String key) {
        return UsItemStore.contains(key);
    }
}
