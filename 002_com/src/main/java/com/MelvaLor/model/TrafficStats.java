package com.MelvaLor.model;

import android.os.Handler;
import android.os.HandlerThread;

import com.uc.uidl.bridge.Pack;

import java.util.HashMap;

/**
 * Traffic of the core's requests, as the core reports it through UDL messages: 393216 starts a
 * request (its URL), 393217 ends it, 393218 gives bytes under a traffic key with the offset the
 * bytes were counted from. The work runs on its own thread once initHandler has made it.
 */
public class TrafficStats {
    static final int UDL_REQUEST_START = 393216;
    static final int UDL_REQUEST_REMOVE = 393217;
    static final int UDL_TRAFFIC = 393218;

    private static TrafficStats sInstance;
    private Handler handler;
    /** Requests running now, by URL, with how many times each URL runs. */
    private final HashMap<String, Integer> activeRequests = new HashMap<String, Integer>();

    public static synchronized TrafficStats getInstance() {
        if (sInstance == null) {
            sInstance = new TrafficStats();
        }
        return sInstance;
    }

    public synchronized void initHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("TrafficStats");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    private synchronized void post(Runnable task) {
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    public void handleUDLMessage(int type, Pack pack) {
        Object data = pack != null ? pack.readPackable(null) : null;
        if (data == null) {
            return;
        }
        switch (type) {
            case UDL_REQUEST_START:
                post(new StatsRequestTask(this, data.toString()));
                break;
            case UDL_REQUEST_REMOVE:
                post(new StatsRemoveTask(this, data.toString()));
                break;
            case UDL_TRAFFIC:
                if (data instanceof Object[] && ((Object[]) data).length >= 3) {
                    Object[] fields = (Object[]) data;
                    post(new StatsTrafficTask(this, String.valueOf(fields[0]),
                            StatsModel.toInt(String.valueOf(fields[1]), 0),
                            StatsModel.toInt(String.valueOf(fields[2]), 0)));
                }
                break;
            default:
                break;
        }
    }

    final synchronized void doStatsRequest(String url) {
        Integer count = activeRequests.get(url);
        activeRequests.put(url, count != null ? count + 1 : 1);
    }

    final synchronized void doRemoveRequest(String url) {
        Integer count = activeRequests.get(url);
        if (count == null || count <= 1) {
            activeRequests.remove(url);
        } else {
            activeRequests.put(url, count - 1);
        }
    }

    /** Counts the bytes past the offset, which were counted before. */
    final void doStatsTraffic(String key, int value, int offset) {
        int bytes = value - offset;
        if (key != null && bytes > 0) {
            StatsModel.addTrafficStat(key, bytes);
        }
    }
}
