package com.uc.browser.upgrade;

public final class UpgradeCheckResult {
    String uri;
    /**
     * 0 means nothing usable, 1 a cached file exists, 2 a verified package; see
     * checkDownloadedApk.
     */
    int state = 0;
    /** The version and build of the package already downloaded, when it is this app's. */
    String downloadedVersion;
    String downloadedBuild;
}
