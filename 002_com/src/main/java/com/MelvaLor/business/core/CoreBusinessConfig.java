package com.MelvaLor.business.core;

import com.MelvaLor.business.netconfig.ResourceListConfig;
import com.MelvaLor.business.netconfig.SwitchConfig;

/**
 * The business configuration: made once, it registers the resource lists and switches with their
 * defaults before the stores are told of a state change.
 */
public final class CoreBusinessConfig {
    private static CoreBusinessConfig instance;

    private CoreBusinessConfig() {
        ResourceListConfig.getInstance();
        SwitchConfig.getInstance();
    }

    public static synchronized CoreBusinessConfig getInstance() {
        if (instance == null) {
            instance = new CoreBusinessConfig();
        }
        return instance;
    }
}
