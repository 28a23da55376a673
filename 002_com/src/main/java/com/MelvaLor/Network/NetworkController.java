/*
 * Contract for the connection layer: pooled connections per proxy host, proxy and availability
 * queries, and network or connection change callbacks.
 */
package com.MelvaLor.Network;

import org.apache.http.HttpHost;

interface NetworkController {
    HttpConnection2 takeConnection(HttpHost httpHost);

    void onConnectionChanged(boolean connected);

    boolean putConnection(HttpHost httpHost, HttpConnection2 httpConnection2);

    boolean isNetworkAvailable();

    void onNetworkChanged();

    HttpHost getProxyHost();

    String getNetworkState();
}
