package com.uc.browser.addon.mgr;

import com.MelvaLor.jnibridge.ModelAgent;

/**
 * The pages of the addon store.
 */
public final class AddonUrls {
    /** The store page the addon model gives (request "1"). */
    public static String getStoreUrl() {
        return (String) ModelAgent.getInstance().getDataSyn(35, new Object[]{"1"});
    }
}
