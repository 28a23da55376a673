package com.uc.browser.traffic;

import android.os.Process;

/**
 * Moves the bytes this app sent and received (as the system counts them for its uid) into the
 * traffic statistics. start() takes the current count as the starting point; each commit adds
 * what was used since, when the mode counts the network in use (mobileNetwork), and a commit with
 * save writes the statistics.
 */
public final class TrafficSyncManager {
    private static TrafficSyncManager sInstance;

    public boolean mobileNetwork;
    TrafficSyncMode mode = TrafficSyncMode.DEFAULT;
    boolean started;
    long lastBytes;

    public static synchronized TrafficSyncManager getInstance() {
        if (sInstance == null) {
            sInstance = new TrafficSyncManager();
        }
        return sInstance;
    }

    public void setMode(TrafficSyncMode mode) {
        this.mode = mode;
    }

    static long readUidBytes() {
        int uid = Process.myUid();
        long rx = android.net.TrafficStats.getUidRxBytes(uid);
        long tx = android.net.TrafficStats.getUidTxBytes(uid);
        if (rx < 0 || tx < 0) {
            return -1;
        }
        return rx + tx;
    }

    public synchronized void start() {
        lastBytes = readUidBytes();
        started = true;
    }

    /** Adds the bytes used since the last count; save writes the statistics. */
    public synchronized void commit(boolean save) {
        if (!started) {
            return;
        }
        long now = readUidBytes();
        if (now >= 0 && lastBytes >= 0 && now > lastBytes && (mode == TrafficSyncMode.ALL || mobileNetwork)) {
            long used = now - lastBytes;
            TrafficStatManager stats = TrafficStatManager.getInstance();
            stats.curTimeTraffic += used;
            stats.curDayTraffic += used;
            stats.curMonthTraffic += used;
            stats.totalTraffic += used;
        }
        lastBytes = now;
        if (save) {
            TrafficStatManager.getInstance().save();
        } else {
            TrafficStatManager.getInstance().flushIfDue();
        }
    }

    /** The window came or went: what was used so far is counted on the old network. */
    public synchronized void onWindowStateChanged(boolean mobile) {
        commit(false);
        mobileNetwork = mobile;
    }
}
