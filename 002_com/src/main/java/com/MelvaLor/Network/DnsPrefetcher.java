/*
 * Keeps a process-wide DNS prefetcher that resolves host names ahead of use on one dedicated
 * looper thread. Callers post messages through the handler, which DnsLooperThread creates, and
 * DnsMessageHandler then changes pendingHosts and lruHosts on that thread. Each resolved host has
 * its first address stored through NetworkCacheController.putAddress.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

public final class DnsPrefetcher {
    /**
     * Created lazily by getInstance on its first call.
     */
    static DnsPrefetcher instance;
    /**
     * Starts false, so LRU refresh requests do nothing until it is set to true.
     */
    boolean lruEnabled;
    long lastLruCheckTime;
    List pendingHosts;
    LinkedList lruHosts;
    Looper looper;
    Handler handler;
    /**
     * 1800000 ms is 30 minutes between LRU refresh passes.
     */
    int lruIntervalMs = 1800000;
    /**
     * Most hosts the LRU list keeps before the least recently used one is evicted.
     */
    int lruCapacity = 30;
    Object lock = new Object();
    /**
     * Created as a field and started in the constructor; it fills in the lists, looper and handler
     * below.
     */
    Thread workerThread = new DnsLooperThread(this);

    DnsPrefetcher() {
        // The handler is only created once the worker thread runs, so the instance waits for it.
        this.workerThread.start();
        synchronized (this.lock) {
            while (this.handler == null) {
                try {
                    // An interrupt is swallowed and the wait repeats, so the constructor returns
                    // only once the handler exists.
                    this.lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Building the first instance blocks until the worker thread has published its handler.
     */
    public static DnsPrefetcher getInstance() {
        if (instance == null) {
            instance = new DnsPrefetcher();
        }
        return instance;
    }


    final void checkPendingHosts() {
        new StringBuilder("DNS check checkPendingPrivate threadid=").append(Thread.currentThread().getId()).append(",size=").append(this.pendingHosts.size());
        // Removes from the front, so hosts are resolved in the order they were queued.
        while (this.pendingHosts.size() > 0) {
            checkHost((String) this.pendingHosts.remove(0));
        }
    }

    static void checkHost(String host) {
        new StringBuilder("DNS check checkHost host=").append(host).append(",threadid=").append(Thread.currentThread().getId());
        try {
            // Only the first resolved address is cached; a host that fails to resolve, for any
            // exception, is left out of the cache without any report.
            NetworkCacheController.putAddress(host, InetAddress.getAllByName(host)[0]);
        } catch (UnknownHostException e) {
        } catch (Exception e) {
        }
    }


    /**
     * Posts message 1, the LRU refresh. Message 0 drains pending hosts.
     */
    public final void requestLruCheck() {
        Message message = this.handler.obtainMessage(1);
        this.handler.sendMessage(message);
    }

    public final void queuePendingHost(String host) {
        // Only queues the host; it is resolved when pending hosts are next drained, by message 0
        // or by an LRU pass.
        Message message = this.handler.obtainMessage(2, host);
        this.handler.sendMessage(message);
    }
}
