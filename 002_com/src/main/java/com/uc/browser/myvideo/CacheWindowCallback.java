package com.uc.browser.myvideo;

/**
 * The clicks on the items of the My Video window (MyVideoWindowView), handled by its window.
 */
public interface CacheWindowCallback {
    void onAutoCacheItemClick();

    void onDownloadSettingItemClick();

    void onDisableAutoCacheClick();

    void onStorageItemClick();

    void onScanItemClick();

    void onDownloadItemClick();

    void onQualityItemClick();
}
