package com.uc.browser.download;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.browser.upgrade.core.UpgradeStats;
import com.uc.browser.upgrade.model.UpdateItemBase;

/** Hands an update answer to the upgrade module, as the update server's answers reach it. */
final class UpgradeItemDispatcher {
    void dispatchItem(UpdateItemBase item) {
        ModelAgent.getInstance().onNotify(UpgradeStats.MODEL_UPGRADE, 2, item);
    }
}
