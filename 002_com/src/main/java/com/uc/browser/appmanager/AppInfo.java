package com.uc.browser.appmanager;

/**
 * An installed app as the download controllers are told of it: package, label and version.
 */
public final class AppInfo {
    public String packageName;
    public String label;
    public String versionName;
    public int versionCode;

    public AppInfo(String packageName, String label, String versionName, int versionCode) {
        this.packageName = packageName;
        this.label = label;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }
}
