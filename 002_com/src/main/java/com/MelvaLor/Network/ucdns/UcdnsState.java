package com.MelvaLor.Network.ucdns;

/**
 * What happened to an address UCDNS gave: it failed, a retry was asked, or it resolved. reset
 * forgets the addresses that failed.
 */
public final class UcdnsState {
    public static final int FAILED = 1;
    public static final int RETRY = 2;
    public static final int RESOLVED = 3;

    public static void reset() {
        UcdnsClient.clearFailed();
    }
}
