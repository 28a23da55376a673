package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import com.MelvaLor.business.stat.base.items.StatCounter;

/**
 * Network stats of the core (notify type 2): arg1 names the key counted, and the counts are
 * committed every 20 stats.
 */
final class NetworkStatController implements StatCallHandler {
    private static NetworkStatController instance;
    private final StatCounter counter = new StatCounter();
    private int pending;

    static synchronized NetworkStatController getInstance() {
        if (instance == null) {
            instance = new NetworkStatController();
        }
        return instance;
    }

    @Override
    public final synchronized void handleStat(Bundle bundle) {
        String key = bundle != null ? bundle.getString("arg1") : null;
        if (key == null) {
            throw new IllegalStateException("The calling method of NetworkStatController is undefined");
        }
        counter.add(key, 1);
        if (++pending >= 20) {
            counter.commit();
            pending = 0;
        }
    }
}
