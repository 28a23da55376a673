/*
 * Low-priority thread that sweeps expired connections out of the pool every 2000 ms;
 * PreconnectWorker uses it when async transaction handling is off. The sweep matches
 * ExpireSweepTask. Under the pool lock it closes one expired host entry and the expired head of
 * the pending queue, adds each to expiredCount and wakes all workers. After five consecutive
 * checks in which both collections are empty, it clears pool.reaper and exits, so a worker starts
 * a fresh reaper on its next successful connect.
 */
package com.MelvaLor.Network;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

final class PoolReaper extends Thread {
    final PreconnectPool pool;

    private PoolReaper(PreconnectPool param) {
        this.pool = param;
    }

    /**
     * The byte parameter is unused and only selects this constructor.
     */
    PoolReaper(PreconnectPool preconnectPool, byte b) {
        this(preconnectPool);
    }

    @Override
    public final void run() {
        setName("PCMReaper");
        // Priority 10 is Android's background thread priority.
        android.os.Process.setThreadPriority(10);
        int emptyCount = 0;
        while (true) {
            try {
                // Interruption only shortens this wait; the loop carries on.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            synchronized (pool) {
                if (!pool.hostEntries.isEmpty() || !pool.pendingEntries.isEmpty()) {
                    // Any work resets the idle streak, so only five idle checks in a row end the
                    // thread.
                    emptyCount = 0;
                    boolean sweepDone = false;
                    long now = SystemClock.elapsedRealtime();
                    Iterator iterator = pool.hostEntries.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        PoolEntry poolEntry = (PoolEntry) entry.getValue();
                        if (poolEntry.connection != null
                                && poolEntry.expiryTime > 0
                                && now > poolEntry.expiryTime) {
                            // Break right after removing, because continuing the iterator after a
                            // map removal would fail; at most one host entry goes per pass.
                            pool.hostEntries.remove(entry.getKey());
                            poolEntry.connection.close();
                            poolEntry.connection = null;
                            sweepDone = true;
                            break;
                        }
                    }
                    LinkedList pendingQueue = pool.pendingEntries;
                    PoolEntry lastExpired = null;
                    for (PoolEntry candidate : (LinkedList<PoolEntry>) pendingQueue) {
                        // Only the expired prefix of the queue is removed; the scan stops at the
                        // first entry with no expiry or one not yet past it.
                        if (candidate.expiryTime <= 0 || now <= candidate.expiryTime) {
                            break;
                        }
                        pool.expiredCount++;
                        lastExpired = candidate;
                    }
                    if (lastExpired != null) {
                        PoolEntry aux;
                        do {
                            aux = (PoolEntry) pool.pendingEntries.removeFirst();
                            aux.connection.close();
                            aux.connection = null;
                        } while (aux != lastExpired);
                        pool.notifyWorkers(true);
                        sweepDone = true;
                    }
                    if (sweepDone) {
                        pool.onPoolChanged();
                    }
                } else {
                    // Stop after five consecutive idle checks
                    if (++emptyCount == 5) {
                        // Cleared while holding the pool lock, which PreconnectWorker also holds
                        // when it tests reaper, so a new reaper starts only once this one has
                        // stopped.
                        pool.reaper = null;
                        break;
                    }
                }
            }
        }
    }
}
