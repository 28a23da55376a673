package com.uc.startup;

import com.uc.business.config.ParamDefaults;
import com.uc.config.BaseInfoManager;
import com.uc.config.UsRecordStore;
import com.uc.resourcelist.ResourceRegistry;

/**
 * Makes sure the remaining singletons that StartupTasks wires together exist before the wiring.
 */
final class StartupExtras {

    private StartupExtras() {
    }

    static void init() {
        UsRecordStore.getInstance();
        BaseInfoManager.getInstance();
        ParamDefaults.getDefault();
        ResourceRegistry.getInstance();
    }
}
