package com.MelvaLor.Network.monitor;

import com.MelvaLor.Network.NetworkCacheController;

/**
 * What a change of network makes stale: the host addresses learned on the old one.
 */
public final class NetworkChangeHandler {
    private static final NetworkChangeHandler instance = new NetworkChangeHandler();

    public static NetworkChangeHandler getInstance() {
        return instance;
    }

    public void handleNetworkChange() {
        NetworkCacheController.shutdown();
    }
}
