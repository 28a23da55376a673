package com.MelvaLor.Network.diagnostics;

/**
 * Connection attempts of page loads and how they failed: any failure, a cached address that
 * failed (and whether UCDNS gave it), and failures while the network was down.
 */
public final class ConnectionStats {
    private static final ConnectionStats instance = new ConnectionStats();
    private int attempts;
    private int failures;
    private int cachedFailures;
    private int ucdnsCachedFailures;
    private int offlineFailures;
    private boolean ucdnsUsed;

    public static ConnectionStats getInstance() {
        return instance;
    }

    public synchronized void onConnectStart() {
        attempts++;
    }

    public synchronized void onConnectFailed() {
        failures++;
    }

    public synchronized void onCachedAddressFailed(boolean fromUcdns) {
        cachedFailures++;
        if (fromUcdns) {
            ucdnsCachedFailures++;
        }
    }

    public synchronized void onNetworkUnavailable() {
        offlineFailures++;
    }

    public synchronized void setUcdnsUsed(boolean used) {
        ucdnsUsed = used;
    }
}
