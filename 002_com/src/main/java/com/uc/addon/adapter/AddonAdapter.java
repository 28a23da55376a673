package com.uc.addon.adapter;

/**
 * Calls addons from the browser with "ext:call_addon:" commands.
 */
public class AddonAdapter {
    public static boolean invoke(String command) {
        return AddonCallAdapter.dispatch(command);
    }
}
