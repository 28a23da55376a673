package com.MelvaLor.Network;

import android.content.Context;

/**
 * The network the engine is told it runs on: its name (APN, "wifi" or SIM operator) and type
 * (0 none, 1 mobile, 2 mobile through a WAP proxy, 3 wifi).
 */
final class JNetworkManager {
    final Context context;
    String networkName = "unknown";
    int networkType;

    JNetworkManager(Context context) {
        this.context = context;
    }

    void setNetworkType(int type) {
        networkType = type;
        HttpLog.logLine("JNetworkManager type=" + type + " name=" + networkName);
    }
}
