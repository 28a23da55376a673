package com.MelvaLor.Network;

import com.MelvaLor.model.StatsModel;

import java.util.Iterator;
import java.util.Map;

/**
 * Network time of the current network, by stat key, with the session it belongs to. A change of
 * network (reset) adds the whole seconds gathered to the browser's custom stats and starts a new
 * session.
 */
public final class NetTrafficManager {
    private static final NetTrafficManager instance = new NetTrafficManager();
    boolean mobileNetwork;
    int operatorType;
    private TrafficSession session = new TrafficSession(this, (byte) 0);
    private TrafficTimeStats timeStats = new TrafficTimeStats(this);

    public static NetTrafficManager getInstance() {
        return instance;
    }

    public void recordStat(String key, long ms) {
        timeStats.addDuration(key, ms);
        synchronized (this) {
            session.increment();
        }
    }

    synchronized void reset() {
        Iterator it = timeStats.stat.durations.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            int seconds = (int) ((Float) entry.getValue()).floatValue();
            if (seconds > 0) {
                StatsModel.addCustomStats(String.valueOf(entry.getKey()), seconds);
            }
        }
        timeStats = new TrafficTimeStats(this);
        session = new TrafficSession(this, (byte) 0);
    }
}
