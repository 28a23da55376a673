package com.uc.browser.upgrade.model;

/**
 * One answer of the update server about a product: where its newest package is and what it is.
 * An answer without a url means there is nothing newer.
 */
public class UpdateItemBase {
    public String productName;
    public String url;
    public String versionName;
    public String description;
    public String checksum;
    public long fileSize;
    /** 1 when the check ran without the user asking. */
    public int silentCheck;
    /** How the url is opened: 0 downloads the package, others open it as a page. */
    public int openType;
    public String detailUrl;
    public String fullUrl;
    public String incrementUrl;
    public long apkSize;
    public long saveSize;
    /** Settings that came with the answer, as the server sent them. */
    public String configData;
    private String version;

    public String getProductName() {
        return productName;
    }

    public boolean hasUpdate() {
        return url != null && url.length() > 0;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
