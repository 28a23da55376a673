/*
 * Pool slot that pairs a connection with its expiry time, a sequential id and a source code.
 */
package com.MelvaLor.Network;

final class PoolEntry {
    private static int nextId = 0;
    HttpConnection2 connection;
    long expiryTime;
    int id;
    int source;

    PoolEntry(int i) {
        this.id = nextId;
        nextId++;
        this.source = i;
    }
}
