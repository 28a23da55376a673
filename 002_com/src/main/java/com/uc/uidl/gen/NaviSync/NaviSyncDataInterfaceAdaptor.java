package com.uc.uidl.gen.NaviSync;

import java.util.List;

/**
 * The registered form of the navigation sync service: it hands the sync's calls to the UI's
 * listener.
 */
public final class NaviSyncDataInterfaceAdaptor {
    private final NaviSyncDataInterface.NaviSyncDataInterfaceListener listener;

    public NaviSyncDataInterfaceAdaptor(NaviSyncDataInterface.NaviSyncDataInterfaceListener listener) {
        this.listener = listener;
    }

    public List getPreparedSyncItems() {
        return this.listener.getPreparedSyncItems();
    }

    public void processSyncItems(List list) {
        if (list != null) {
            this.listener.processSyncItems(list);
        }
    }
}
