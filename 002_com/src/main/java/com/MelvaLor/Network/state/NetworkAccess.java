package com.MelvaLor.Network.state;

/**
 * How the browser reaches the network: 0 through an operator's WAP proxy, 1 mobile, 2 wifi.
 */
public final class NetworkAccess {
    public static volatile int accessType = 1;
}
