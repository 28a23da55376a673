package com.MelvaLor.Network.config;

import java.util.HashMap;

/**
 * Settings of the network stack by number, as the web settings change them (0 the UCDNS server
 * address, 3 the UCDNS switch...).
 */
public final class NetworkConfig {
    private static final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

    public static synchronized void update(int key, Object value) {
        values.put(key, value);
    }
}
