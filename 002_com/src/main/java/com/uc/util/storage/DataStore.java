package com.uc.util.storage;

import com.uc.browser.traffic.TrafficStatManager;

/** Writes the traffic counters out when the activity pauses, as the exit path does. */
public final class DataStore {

    private DataStore() {
    }

    public static void save() {
        TrafficStatManager.getInstance().save();
    }
}
