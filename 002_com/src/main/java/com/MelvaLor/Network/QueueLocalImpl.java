/*
 * Pairs a RequestQueue with a native peer. The constructor stores the queue before creating the
 * native side, finalize releases it, and getNetworkStateInfo returns the queue's network state
 * string.
 */
package com.MelvaLor.Network;

import com.MelvaLor.Annotation.Jni;

public class QueueLocalImpl {
    private RequestQueue queue = null;

    public QueueLocalImpl(RequestQueue requestQueue) {
        this.queue = requestQueue;
        nativeConstructor();
    }

    private native void nativeConstructor();

    private native void nativeFinalize();

    @Jni
    public String getNetworkStateInfo() {
        return this.queue.threadManager.networkState;
    }

    @Override
    protected void finalize() {
        nativeFinalize();
    }
}
