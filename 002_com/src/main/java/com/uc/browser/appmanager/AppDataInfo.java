package com.uc.browser.appmanager;

/**
 * What the app manager knows of one app's update download: the task, its URL and size, and the
 * app's package, name, version and type.
 */
public final class AppDataInfo {
    private int downloadTaskID = -1;
    private String downloadUrl = "";
    private String size = "";
    private String packageName = "";
    private String appName = "";
    private String version = "";
    private String appType = "";

    public int getDownloadTaskID() {
        return downloadTaskID;
    }

    public void setDownloadTaskID(int id) {
        downloadTaskID = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String url) {
        downloadUrl = url != null ? url : "";
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size != null ? size : "";
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String name) {
        packageName = name != null ? name : "";
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String name) {
        appName = name != null ? name : "";
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version != null ? version : "";
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String type) {
        appType = type != null ? type : "";
    }
}
