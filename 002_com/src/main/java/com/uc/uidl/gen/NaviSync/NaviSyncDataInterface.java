package com.uc.uidl.gen.NaviSync;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation sync service (id NaviSyncDataInterface.SERVICE_ID) between the UI and the cloud
 * sync: the UI hands its prepared items to the sync and takes the items the cloud sends; the
 * sync's reports of the items it sent are kept here.
 */
public abstract class NaviSyncDataInterface {
    public static final int SERVICE_ID = 524288;

    /** What the UI side of the service does. */
    public interface NaviSyncDataInterfaceListener {
        List getPreparedSyncItems();

        void processSyncItems(List list);
    }

    private final ArrayList reported = new ArrayList();

    /** Keeps the items the sync reports as sent. */
    public void reportSyncItems(List list) {
        synchronized (this.reported) {
            this.reported.clear();
            if (list != null) {
                this.reported.addAll(list);
            }
        }
    }

    public List getReportedSyncItems() {
        synchronized (this.reported) {
            return new ArrayList(this.reported);
        }
    }

    /** 1 when the service id is this service's, else 0. */
    public int queryService(int id) {
        return id == SERVICE_ID ? 1 : 0;
    }
}
