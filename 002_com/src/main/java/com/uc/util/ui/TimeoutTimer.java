package com.uc.util.ui;

import android.os.SystemClock;

/** The deadline of the request in flight. */
public final class TimeoutTimer {

    private static final TimeoutTimer INSTANCE = new TimeoutTimer();

    private long deadline;

    private TimeoutTimer() {
    }

    public static TimeoutTimer getInstance() {
        return INSTANCE;
    }

    public void start(long timeoutMillis) {
        deadline = SystemClock.uptimeMillis() + timeoutMillis;
    }

    public boolean isExpired() {
        return deadline != 0 && SystemClock.uptimeMillis() > deadline;
    }
}
