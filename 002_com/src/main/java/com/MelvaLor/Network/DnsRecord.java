package com.MelvaLor.Network;

import java.net.InetAddress;

/**
 * A resolved host for the prefetcher's recent list: its address and time to live in seconds.
 */
final class DnsRecord {
    final String host;
    final InetAddress address;
    final int ttl;

    DnsRecord(String host, InetAddress address, int ttl) {
        this.host = host;
        this.address = address;
        this.ttl = ttl;
    }
}
