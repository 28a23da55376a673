package com.MelvaLor.Network.ucdns;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Addresses for hosts whose system answer failed: the resolver of com.uc.dns gives the host's
 * addresses, and one that failed before for the host is passed over.
 */
public final class UcdnsClient {
    private static final HashMap<String, HashSet<String>> failed = new HashMap<String, HashSet<String>>();

    public static void ensureInitialized() {
        com.uc.dns.UcdnsClient.getInstance();
    }

    /**
     * With FAILED, notes ip as failed for host; then returns an address of host not known to
     * fail. Throws UnknownHostException when there is none.
     */
    public static String resolve(String host, String ip, int state) throws UnknownHostException {
        synchronized (failed) {
            if (state == UcdnsState.FAILED && ip != null) {
                HashSet<String> set = failed.get(host);
                if (set == null) {
                    set = new HashSet<String>();
                    failed.put(host, set);
                }
                set.add(ip);
            }
            String[] ips = com.uc.dns.UcdnsClient.lookup(host);
            HashSet<String> bad = failed.get(host);
            if (ips != null) {
                for (String candidate : ips) {
                    if (bad == null || !bad.contains(candidate)) {
                        return candidate;
                    }
                }
            }
        }
        throw new UnknownHostException(host);
    }

    static void clearFailed() {
        synchronized (failed) {
            failed.clear();
        }
    }
}
