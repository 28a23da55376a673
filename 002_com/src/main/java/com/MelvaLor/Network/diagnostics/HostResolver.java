package com.MelvaLor.Network.diagnostics;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves a host name (or IP text) to all its addresses through the system resolver.
 */
public final class HostResolver {
    private static final HostResolver instance = new HostResolver();

    public static HostResolver getInstance() {
        return instance;
    }

    public InetAddress[] resolve(String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }
}
