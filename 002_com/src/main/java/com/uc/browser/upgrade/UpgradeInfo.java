package com.uc.browser.upgrade;

import com.uc.browser.upgrade.model.UpdateItemBase;

public final class UpgradeInfo extends UpdateItemBase {
    String taskUri;
    String updateUrl;
}
