package com.MelvaLor.Network;

import com.MelvaLor.state.StateListener;

/**
 * Whether the engine should hold back its own connections: while a worker is busy (limited) or
 * the browser is in the background. update tells whether that changed; notifyLimit logs the
 * number of connections the engine may open more or fewer.
 */
final class ConnectionLimiter implements StateListener {
    private static final ConnectionLimiter instance = new ConnectionLimiter();
    volatile boolean limited;
    private boolean background;
    private boolean lastLimit;
    int lastNotified;

    static ConnectionLimiter getInstance() {
        return instance;
    }

    /** State 2 tells whether the browser is in the foreground. */
    @Override
    public void onStateChanged(int state, Object obj) {
        if (state == 2 && obj instanceof Boolean) {
            synchronized (this) {
                background = !((Boolean) obj);
            }
            if (update(false)) {
                notifyLimit(background ? 100 : -100);
            }
        }
    }

    /** True when the limit changed since the last call, or always when forced. */
    synchronized boolean update(boolean force) {
        boolean limit = limited || background;
        boolean changed = limit != lastLimit;
        lastLimit = limit;
        return changed || force;
    }

    synchronized void notifyLimit(int delta) {
        lastNotified = delta;
        HttpLog.logLine("ConnectionLimiter limit=" + lastLimit + " delta=" + delta);
    }
}
