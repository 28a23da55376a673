/*
 * Delayed task that evicts expired preconnected connections while holding the pool's lock, then
 * reschedules itself as long as the pool still holds anything. Each run closes at most one expired
 * host entry. It then drops the expired run at the head of the pending queue and wakes all workers
 * so they can refill it. The asyncPending flag, guarded by asyncLock, tells PreconnectWorker
 * whether a sweep is already scheduled. The flag is cleared only when both collections are empty,
 * so the next successful connect schedules a new sweep.
 */
package com.MelvaLor.Network;

import android.os.SystemClock;

import com.MelvaLor.webkit.ThreadTask;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

final class ExpireSweepTask extends ThreadTask {
    final PreconnectPool pool;

    ExpireSweepTask(PreconnectPool param, long delay) {
        super(delay);
        this.pool = param;
    }

    @Override
    public final void execute() {
        synchronized (this.pool) {
            boolean sweepDone = false;
            long now = SystemClock.elapsedRealtime();
            Iterator iterator = this.pool.hostEntries.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                PoolEntry poolEntry = (PoolEntry) entry.getValue();
                if (poolEntry.connection != null
                        && poolEntry.expiryTime > 0
                        && now > poolEntry.expiryTime) {
                    this.pool.hostEntries.remove(entry.getKey());
                    poolEntry.connection.close();
                    poolEntry.connection = null;
                    sweepDone = true;
                    // Stop right after the removal: removing from the map during iteration would
                    // make the iterator fail on its next step, so only one host entry goes per
                    // sweep.
                    break;
                }
            }
            LinkedList pendingQueue = this.pool.pendingEntries;
            PoolEntry lastExpired = null;
            for (PoolEntry candidate : (LinkedList<PoolEntry>) pendingQueue) {
                // The scan stops at the first entry that has no expiry or is not yet past it. For
                // example, expiries 5, 8, 0 at now=10 mark the first two and add 2 to
                // expiredCount.
                if (candidate.expiryTime <= 0 || now <= candidate.expiryTime) {
                    break;
                }
                this.pool.expiredCount++;
                lastExpired = candidate;
            }
            PoolEntry aux;
            if (lastExpired != null) {
                // Close every pending connection up to and including the last expired one
                do {
                    aux = (PoolEntry)this.pool.pendingEntries.removeFirst();
                    aux.connection.close();
                    aux.connection = null;
                } while (aux != lastExpired);
                this.pool.notifyWorkers(true);
                sweepDone = true;
            }
            if (sweepDone) {
                this.pool.onPoolChanged();
            }
            if (pool.hostEntries.isEmpty() && pool.pendingEntries.isEmpty()) {
            	synchronized (pool.asyncLock) {
	                this.pool.asyncPending = false;
            	}
            } else {
            	// Items remain, so check again in 2000 ms.
            	pool.scheduleSweep(2000);
            	synchronized (pool.asyncLock) {
            		pool.asyncPending = true;
            	}
            }
        }
    }
}
