package com.uc.dns;

/**
 * Told the addresses a host name resolved to.
 */
public interface DnsCallback {
    void onResolved(String url, String[] ips);
}
