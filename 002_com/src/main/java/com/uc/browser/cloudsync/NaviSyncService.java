/*
 * Registers itself with ServiceManager under id 524288 through an adaptor and forwards sync calls
 * to the NaviSyncProcessor singleton. getPreparedSyncItems logs the processor's prepared list and
 * returns it, and the list may be null. processSyncItems stores incoming cloud items on the
 * processor. It then processes them at once or marks them pending, depending on whether the sync
 * host is ready.
 */
package com.uc.browser.cloudsync;

import com.uc.uidl.bridge.ServiceManager;
import com.uc.uidl.gen.NaviSync.NaviSyncDataInterface;
import com.uc.uidl.gen.NaviSync.NaviSyncDataInterfaceAdaptor;
import com.uc.util.log.LogBuffer;

import java.util.List;

public final class NaviSyncService extends NaviSyncDataInterface implements NaviSyncDataInterface.NaviSyncDataInterfaceListener {
    public NaviSyncService() {
        ServiceManager.getInstance().registerService(524288, new NaviSyncDataInterfaceAdaptor(this));
    }

    @Override
    public final List getPreparedSyncItems() {
        NaviSyncProcessor processor = NaviSyncProcessor.getInstance();
        LogBuffer.append("getPreparedNaviSyncItems");
        if (processor.preparedSyncItems == null) {
            LogBuffer.append("mPreparedSyncItems == null");
        } else {
            LogBuffer.append(processor.preparedSyncItems.toString());
        }
        LogBuffer.flush();
        // The same list the processor holds is returned, and it is null when nothing has been
        // prepared.
        return processor.preparedSyncItems;
    }

    @Override
    public final void processSyncItems(List list) {
        NaviSyncProcessor processor = NaviSyncProcessor.getInstance();
        // An empty list is ignored, so the processor's flags and stored items stay as they were.
        if (list.size() != 0) {
            processor.hasCloudSyncItems = true;
            processor.cloudSyncItems = list;
            LogBuffer.append("processNaviCloudSyncItems");
            LogBuffer.append("\n-----------" + NaviSyncProcessor.getCurrentTime() + "------------\n");
            // With no sync host, the items are stored and flagged but neither processed nor marked
            // pending.
            if (processor.syncHost != null) {
                // process right away when ready, otherwise mark as pending
                if (processor.syncHost.isReady()) {
                    processor.processCloudSyncItems();
                } else {
                    processor.pendingProcess = true;
                    LogBuffer.append("delay processNaviCloudSyncItems");
                    LogBuffer.flush();
                }
            }
        }
    }

    @Override
    public final void reportSyncItems(List list) {
        super.reportSyncItems(list);
    }

    @Override
    public final int queryService(int i) {
        return super.queryService(i);
    }
}
