package com.MelvaLor.webkit.utils;

import android.os.SystemClock;

/**
 * Times a state of the engine that starts and stops by message, and keeps the last duration.
 */
public final class StateTracker {
    private static long startTime;
    private static boolean running;
    private static long lastDuration;

    private StateTracker() {
    }

    public static synchronized void start() {
        startTime = SystemClock.uptimeMillis();
        running = true;
    }

    public static synchronized void stop() {
        if (running) {
            lastDuration = SystemClock.uptimeMillis() - startTime;
            running = false;
        }
    }

    public static synchronized boolean isRunning() {
        return running;
    }

    public static synchronized long getLastDuration() {
        return lastDuration;
    }
}
