package com.MelvaLor.Network.dns;

/**
 * How often the network type and the APN changed, which empties what DNS answers are worth.
 */
public final class DnsStats {
    private static final DnsStats instance = new DnsStats();
    private int networkTypeChanges;
    private int apnChanges;

    public static DnsStats getInstance() {
        return instance;
    }

    public synchronized void onNetworkTypeChanged() {
        networkTypeChanges++;
    }

    public synchronized void onApnChanged() {
        apnChanges++;
    }
}
