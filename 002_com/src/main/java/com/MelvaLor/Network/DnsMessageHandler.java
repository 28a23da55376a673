/*
 * Carries out the prefetcher's DNS work on its looper thread, picking the operation by message
 * code. Code 0 drains the pending hosts, code 1 re-resolves the LRU hosts at most once per
 * interval, code 2 queues a host, and code 3 moves a resolved host to the front of the LRU list.
 * Every case reads and changes the owning DnsPrefetcher's lists through the thread's owner
 * reference.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.InetAddress;

final class DnsMessageHandler extends Handler {
    final DnsLooperThread thread;

    DnsMessageHandler(DnsLooperThread dnsLooperThread, Looper looper) {
        super(looper);
        this.thread = dnsLooperThread;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Resolves and caches every queued host, in FIFO order.
            case 0:
                this.thread.owner.checkPendingHosts();
                break;
            // LRU refresh; because lastLruCheckTime starts at 0, the first request runs at once
            // whenever lruEnabled is true.
            case 1: {
                DnsPrefetcher prefetcher = this.thread.owner;
                new StringBuilder("DNS check checkLRUPrivate in. last=").append(prefetcher.lastLruCheckTime).append(",current=").append(System.currentTimeMillis());
                // Requests that arrive within lruIntervalMs of the last completed pass are
                // ignored.
                if (prefetcher.lruEnabled && System.currentTimeMillis() >= prefetcher.lastLruCheckTime + ((long) prefetcher.lruIntervalMs)) {
                    new StringBuilder("DNS check checkLRUPrivate threadid=").append(Thread.currentThread().getId()).append(",size=").append(prefetcher.lruHosts.size());
                    // Any pending hosts are resolved before the LRU hosts in the same pass.
                    for (int i = 0; i < prefetcher.lruHosts.size(); i++) {
                        if (prefetcher.pendingHosts.size() > 0) {
                            prefetcher.checkPendingHosts();
                        }
                        // Rotates the head to the tail, so the list keeps its size and each host
                        // is checked once in the pass, from most to least recently used.
                        String host = (String) prefetcher.lruHosts.remove(0);
                        prefetcher.lruHosts.addLast(host);
                        DnsPrefetcher.checkHost(host);
                    }
                    // The timestamp is taken after the pass, so the interval is counted from when
                    // a pass finishes.
                    prefetcher.lastLruCheckTime = System.currentTimeMillis();
                }
                break;
            }
            // Hosts are appended without any duplicate check and are resolved only on the next
            // drain.
            case 2: {
                String host = (String) msg.obj;
                DnsPrefetcher prefetcher = this.thread.owner;
                new StringBuilder("DNS check insertPendingPrivate host=").append(host).append(",size=").append(prefetcher.pendingHosts.size()).append("threadid=").append(Thread.currentThread().getId());
                prefetcher.pendingHosts.add(host);
                break;
            }
            // Move-to-front insert that keeps the LRU list at most lruCapacity long.
            case 3: {
                DnsRecord record = (DnsRecord) msg.obj;
                DnsPrefetcher prefetcher = this.thread.owner;
                String host = record.host;
                InetAddress inetAddress = record.address;
                int ttl = record.ttl;
                new StringBuilder("DNS check insertLRUPrivate host=").append(host).append(",size=").append(prefetcher.lruHosts.size()).append(",threadid=").append(Thread.currentThread().getId());
                // Removing an existing entry first means a host seen again is only moved and never
                // causes an eviction.
                if (prefetcher.lruHosts.contains(host)) {
                    prefetcher.lruHosts.remove(host);
                }
                // When the list is full the tail, the least recently used host, is dropped; with
                // 30 entries and a new host, one is removed and one added, so the size stays at
                // 30.
                if (prefetcher.lruHosts.size() >= prefetcher.lruCapacity) {
                    prefetcher.lruHosts.removeLast();
                }
                prefetcher.lruHosts.addFirst(host);
                break;
            }
        }
    }
}
