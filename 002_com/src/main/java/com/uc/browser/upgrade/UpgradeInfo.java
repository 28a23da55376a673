package com.uc.browser.upgrade;

import com.uc.browser.upgrade.model.UpdateItemBase;

public final class UpgradeInfo extends UpdateItemBase {
    /**
     * Set by startDownload and by checkPendingUpgrade.
     */
    String taskUri;
    String updateUrl;
    /** Where the package downloaded in the background lies. */
    String apkPath;
}
