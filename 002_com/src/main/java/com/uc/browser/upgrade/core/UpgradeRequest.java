package com.uc.browser.upgrade.core;

/** What is asked of the update server: a product, the build the device has, and how to answer. */
public final class UpgradeRequest {
    public String productName;
    public String languageCode;
    public int upgradeType;
    public boolean forced;
    public int apkType;
    public String downloadedVersion;
    public String downloadedBuild;
    public int wifiAutoUpdate;
    /** The package already downloaded, as read for the server to check against. */
    public String apkFileContent;
}
