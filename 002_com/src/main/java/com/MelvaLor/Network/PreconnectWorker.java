/*
 * Worker thread that opens connections for the pool. In each loop, while the pool is enabled, it
 * first connects a registered host that has no connection yet, then tops up the pending queue to
 * proxyHost. If neither has work, it waits on the pool's monitor unless wakePending was set.
 * connectAndRecord runs the blocking connect outside the pool lock, then under the lock stamps an
 * expiry and makes sure a sweeper runs, or undoes the entry on failure. The connection field
 * exposes the in-flight connection so that shutdown can close it from another thread.
 */
package com.MelvaLor.Network;

import android.os.SystemClock;

import com.MelvaLor.webkit.WebSettings;

import java.util.Map;
import java.util.Set;

import org.apache.http.HttpHost;

final class PreconnectWorker extends Thread {
    final PreconnectPool pool;
    private volatile boolean running = true;
    HttpConnection2 connection = null;
    private int index;

    PreconnectWorker(PreconnectPool param, int i) {
        this.pool = param;
        this.index = i;
    }

    final synchronized void shutdown() {
        this.running = false;
        if (this.connection != null) {
            this.connection.close();
        }
    }

    private boolean connectNextHost() {
        HttpHost targetHost;
        PoolEntry targetEntry;
        synchronized (this.pool) {
            targetHost = null;
            targetEntry = null;
            // Claims the first host entry without a connection by storing the new connection in it
            // under the lock, so other workers skip that entry.
            for (Map.Entry entry : (Set<Map.Entry>) this.pool.hostEntries.entrySet()) {
                targetEntry = (PoolEntry) entry.getValue();
                if (targetEntry.connection == null) {
                    targetHost = (HttpHost) entry.getKey();
                    if (targetHost.getSchemeName().equals("http")) {
                        this.connection = new SocketConnection(targetHost, this.pool.factory,
                                this.pool.listener);
                    } else {
                        // https hosts are preconnected only when NETWORK_HTTPS_PRE_CON is 1;
                        // otherwise the method returns false at the first such host.
                        if (WebSettings.getInstance().getIntValue("NETWORK_HTTPS_PRE_CON") != 1) {
                            return false;
                        }
                        this.connection = new HttpsPreconnection(targetHost, this.pool.factory,
                                this.pool.listener);
                    }
                    targetEntry.connection = this.connection;
                    break;
                }
            }
        }
        if (targetHost == null) {
            return false;
        }
        connectAndRecord(targetHost, targetEntry, this.pool.fallbackSrc);
        return true;
    }

    private boolean connectDefault() {
        PoolEntry entry;
        synchronized (this.pool) {
            if (this.pool.proxyHost == null) {
                return false;
            } else if (this.pool.failCount >= 20) {
                return false;
            } else {
                // Queue size limit: 4 when queuing to a strategy server, dropping to 2 once 4
                // queued connections have expired unused. For the system proxy, the strategy's
                // getMaxPending values apply the same way. For example, with 3 pending and a limit
                // of 4, one more is queued.
                int threshold = 4;
                if (this.pool.useProxy) {
                    if (this.pool.expiredCount >= 4) {
                        threshold = 2;
                    }
                } else {
                    threshold = this.pool.currentStrategy.getMaxPending(false);
                    if (this.pool.expiredCount >= threshold) {
                        threshold = this.pool.currentStrategy.getMaxPending(true);
                    }
                }
                if (this.pool.pendingEntries.size() >= threshold) {
                    return false;
                } else if (this.pool.isFoxyServer() && !this.pool.isActive()) {
                    return false;
                } else {
                    entry = new PoolEntry(0);
                    this.pool.pendingEntries.add(entry);
                    this.connection = new SocketConnection(this.pool.proxyHost, this.pool.factory,
                            this.pool.listener);
                    entry.connection = this.connection;
                }
            }
        }
        connectAndRecord(null, entry, this.pool.primarySrc);
        return true;
    }

    /**
     * httpHost is null for queue connections; i is the stat code, matched against primarySrc and
     * fallbackSrc.
     */
    private boolean connectAndRecord(HttpHost httpHost, PoolEntry entry, int i) {
        int statType;
        boolean connected = this.connection.connect(new ConnectRequest(httpHost));
        if (connected) {
            synchronized (this.pool) {
            	long expiry;
                // The expiry is currentTimeout when active; otherwise it is the keep-alive timeout
                // for host entries and 120000 ms for queue entries. For example, a 10000 ms
                // timeout at time 50000 gives 60000.
                if (this.pool.isActive()) {
                	expiry = this.pool.currentTimeout + SystemClock.elapsedRealtime();
                } else {
                	expiry = SystemClock.elapsedRealtime()
                            + (httpHost != null ? (long) ConnectionCache.getKeepAliveTimeout() : 120000);
                }
                entry.expiryTime = expiry;
                if (this.pool.primarySrc == i) {
                    entry.connection.preconnectType = 1;
                } else if (this.pool.fallbackSrc == i) {
                    entry.connection.preconnectType = 3;
                }
                this.pool.flushStats();
                // Starts expiry handling: one ExpireSweepTask at a time, tracked under asyncLock,
                // or else one PoolReaper thread.
                if (pool.asyncEnabled) {
                	synchronized (pool.asyncLock) {
	                	if (!pool.asyncPending) {
	                    	pool.scheduleSweep(0);
	                    	pool.asyncPending = true;
	                    }
                	}
                } else {
	                if (this.pool.reaper == null) {
	                    this.pool.reaper = new PoolReaper(this.pool, (byte) 0);
	                    this.pool.reaper.start();
	                }
                }
                if (httpHost == null) {
                    this.pool.failCount = 0;
                }
            }
            statType = 0;
        } else {
            synchronized (this.pool) {
                // Failure removes the claimed entry so the slot can be tried again; only queue
                // failures count toward the limit of 20 in connectDefault.
                if (httpHost != null) {
                    this.pool.hostEntries.remove(httpHost);
                } else {
                    this.pool.pendingEntries.remove(entry);
                    this.pool.failCount++;
                }
            }
            statType = 1;
        }
        this.pool.recordStat(entry, i, statType);
        // Cleared under the worker's own lock, the same lock shutdown holds while it reads and
        // closes connection.
        synchronized (this) {
            this.connection = null;
        }
        return connected;
    }

    @Override
    public final void run() {
        setName(new StringBuilder("PCMConnector[").append(this.index).append("]").toString());
        android.os.Process.setThreadPriority(10);
        while (this.running) {
            if (this.pool.enabled) {
                try {
                    // A successful claim loops straight back to look for more work without
                    // waiting.
                    if (connectNextHost()) {
                        continue;
                    }
                    if (connectDefault()) {
                        continue;
                    }
                } catch (Throwable th) {
                }
            }
            synchronized (this.pool) {
                // wakePending absorbs a notify sent while this worker was busy; the first worker
                // to see it clears it for all.
                if (this.pool.wakePending) {
                    this.pool.wakePending = false;
                } else {
                    try {
                        this.pool.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }
}
