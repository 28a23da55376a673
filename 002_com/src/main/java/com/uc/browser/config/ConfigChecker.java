package com.uc.browser.config;

import com.uc.browser.UcParamManager;

/**
 * Checks a numbered switch of the server-sent configuration (UcParamManager, keyed by the number),
 * for example whether the launcher item 17846 takes an update badge.
 */
public final class ConfigChecker {

    private ConfigChecker() {
    }

    /**
     * True when the configuration value under key equals expected; a missing value never does
     * unless expected is what UcParamManager gives for it.
     */
    public static boolean check(int key, int expected) {
        return UcParamManager.getParamInt(String.valueOf(key)) == expected;
    }
}
