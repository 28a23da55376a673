package com.MelvaLor.Network.ucdns;

import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * The addresses each host was reached at, in the order first seen.
 */
public final class HostIpRecorder {
    private static final HostIpRecorder instance = new HostIpRecorder();
    private final HashMap<String, LinkedHashSet<String>> ips = new HashMap<String, LinkedHashSet<String>>();

    public static HostIpRecorder getInstance() {
        return instance;
    }

    public synchronized void record(String host, String ip) {
        if (host == null || ip == null) {
            return;
        }
        LinkedHashSet<String> set = ips.get(host);
        if (set == null) {
            set = new LinkedHashSet<String>();
            ips.put(host, set);
        }
        set.add(ip);
    }
}
