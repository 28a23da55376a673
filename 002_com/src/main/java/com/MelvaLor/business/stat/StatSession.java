/*
 * Session state for a StatContext: a fresh StatCounter, a count, and a start time taken from
 * elapsedRealtime at construction. It keeps a back reference to the owning context.
 */
package com.MelvaLor.business.stat;

import android.os.SystemClock;

import com.MelvaLor.business.stat.base.items.StatCounter;

public final class StatSession {
    /** The owner of this. */
    final StatContext owner;

    public StatCounter counter = null;
    public long startTime;
    public int count = 0;

    StatSession(StatContext context) {
        owner = context;
        counter = new StatCounter();
        startTime = SystemClock.elapsedRealtime();
        count = 0;
    }
}
