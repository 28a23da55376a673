package com.uc.browser.upgrade;

import com.uc.browser.upgrade.model.UpdateItemBase;

/**
 * state is compared with UPGRADESTATUS_UPDATE_AUTO by the button states; flags is sent in the
 * download message.
 */
public final class UpdateInfo extends UpdateItemBase {
    String url;
    int state;
    int flags;
    String version;
    /** The download task of the package, and where it is saved. */
    int taskId;
    String filePath;

    /** A new update from the server's answer, not yet downloaded. */
    UpdateInfo(UpdateItemBase item) {
        productName = item.productName;
        url = super.url = item.url;
        versionName = item.versionName;
        description = item.description;
        detailUrl = item.detailUrl;
        fullUrl = item.fullUrl;
        incrementUrl = item.incrementUrl;
        apkSize = item.apkSize;
        saveSize = item.saveSize;
        state = UpgradeStatus.STATE_NEW;
    }
    
    @Override
    public final void setVersion(final String version) {
        this.version = version;
    }
    @Override
    public final String getVersion() {
        return version;
    }
}
