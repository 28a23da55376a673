package com.MelvaLor.Network;

import org.apache.http.HttpHost;

/**
 * What workers and connections ask of the request queue: the next request (of a connection type,
 * for a host, or one that can share a connection), whether a host waits, and how busy it is.
 */
interface ConnectionListener {
    /** Type 2 takes an idle stream request; any other type the next queued request. */
    ConnectRequest pollRequest(int connType);

    /** 0 when nothing waits, 1 when only low-priority requests do, 2 otherwise. */
    int getNetworkStatus();

    int getHostState(HttpHost host);

    ConnectRequest pollRequestForHost(HttpHost host);

    ConnectRequest pollMatchingRequest(ConnectRequest base);

    void recycleRequest(ConnectRequest request);

    boolean hasRequestForHost(HttpHost host);
}
