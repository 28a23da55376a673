/*
 * Runnable whose run passes the NetworkCacheController singleton to its access$2000 method.
 */
package com.MelvaLor.Network;

final class DelayedInitTask implements Runnable {
    @Override
    public final void run() {
        NetworkCacheController.access$2000(NetworkCacheController.getInstance());
    }
}
