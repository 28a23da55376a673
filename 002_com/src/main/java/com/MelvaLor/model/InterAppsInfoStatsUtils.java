package com.MelvaLor.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * The installed-apps stat of the international version: the user's own apps (system ones left
 * out), as "package:versionName" items joined by "|", kept as the shell stat "app_upload".
 */
public class InterAppsInfoStatsUtils {

    public static void addApksInfoStats() {
        if (SettingModel.isInternationalVersion()) {
            new InstalledAppsStatsTask().execute();
        }
    }

    /** "" when there is no context or no app of the user's. */
    public static String getInstalledApksInfoJustForIntel(Context context) {
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        StringBuilder sb = new StringBuilder();
        for (PackageInfo info : packages) {
            ApplicationInfo app = info.applicationInfo;
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(info.packageName).append(':').append(info.versionName != null ? info.versionName : "");
        }
        return sb.toString();
    }
}
