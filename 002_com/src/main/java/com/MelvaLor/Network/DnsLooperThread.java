/*
 * Runs the DNS prefetcher's worker loop. It creates the owner's host lists and a Looper, publishes
 * a DnsMessageHandler under the owner's lock, wakes the constructor that is waiting for it, and
 * then processes messages until the looper stops.
 */
package com.MelvaLor.Network;

import android.os.Looper;

import java.util.LinkedList;

final class DnsLooperThread extends Thread {
    final DnsPrefetcher owner;

    DnsLooperThread(DnsPrefetcher prefetcher) {
        super();
        this.owner = prefetcher;
    }

    @Override
    public final void run() {
        this.owner.lruHosts = new LinkedList();
        this.owner.pendingHosts = new LinkedList();
        Looper.prepare();
        this.owner.looper = Looper.myLooper();
        synchronized (this.owner.lock) {
            this.owner.handler = new DnsMessageHandler(this, this.owner.looper);
            this.owner.lock.notifyAll();
        }
        Looper.loop();
    }
}
