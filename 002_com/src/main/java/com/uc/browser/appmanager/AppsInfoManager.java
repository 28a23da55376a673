package com.uc.browser.appmanager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the apps information that the app store page hands to the shell ("shell.appsInfo.notify",
 * a JSON object with "count", the number of apps that have updates, and "url", the update page)
 * and shows the update notice for it.
 */
public final class AppsInfoManager {
    private static AppsInfoManager sInstance;

    static String lastInfo;

    public static synchronized AppsInfoManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppsInfoManager();
        }
        return sInstance;
    }

    public static void notifyAppsInfo(String info) {
        lastInfo = info;
        try {
            JSONObject json = new JSONObject(info);
            AppUpdateNotifier.getInstance().show(json.optInt("count", 0), json.optString("url", ""));
        } catch (JSONException e) {
        }
    }
}
