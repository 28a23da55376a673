package com.MelvaLor.Network;

import java.net.InetAddress;

/**
 * A cached address of a host, and whether UCDNS gave it.
 */
final class DnsResult {
    final InetAddress address;
    final boolean fromUcdns;
    long lastUsed;

    DnsResult(InetAddress address, boolean fromUcdns) {
        this.address = address;
        this.fromUcdns = fromUcdns;
        this.lastUsed = System.currentTimeMillis();
    }
}
