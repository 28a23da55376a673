package com.uc.addon.adapter;

/**
 * Calls addons from the browser with "ext:call_addon:" commands.
 */
public class AddonAdapter {
    /** The page the addons are told of: its url, window, place in history, referer and extra. */
    public String url;
    public int windowId;
    public int sourceFlag;
    public String referer = "0";
    public Object extra;

    public static boolean invoke(String command) {
        return AddonCallAdapter.dispatch(command);
    }
}
