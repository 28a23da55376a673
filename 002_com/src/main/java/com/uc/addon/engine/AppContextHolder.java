package com.uc.addon.engine;

import android.content.Context;

import com.uc.framework.AddonManager;

/**
 * The context the addon engine runs in, and the engine as the addons get it.
 */
public class AppContextHolder {
    public static Context context;
    public static final AppContextHolder instance = new AppContextHolder();

    public Object getEngine() {
        return AddonManager.getInstance().engine;
    }
}
