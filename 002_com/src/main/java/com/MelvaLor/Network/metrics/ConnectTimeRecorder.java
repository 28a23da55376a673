package com.MelvaLor.Network.metrics;

/**
 * Times taken to connect, in milliseconds: how many, their sum and the slowest.
 */
public final class ConnectTimeRecorder {
    private static final ConnectTimeRecorder instance = new ConnectTimeRecorder();
    private int count;
    private long total;
    private int slowest;

    public static ConnectTimeRecorder getInstance() {
        return instance;
    }

    public synchronized void record(int ms) {
        count++;
        total += ms;
        slowest = Math.max(slowest, ms);
    }
}
