package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the native web engine's pool thread (the libWebCore_UC renderer is not rebuilt
 * here): a looper thread that runs the tasks HandlerThreadPool posts to it and reports each one
 * done to the pool.
 */
public class HandlerThread2 extends Thread {
    final HandlerThreadPool pool;
    public volatile Handler handler;
    public volatile Looper looper;
    public int pendingCount;
    public int delayedCount;
    public volatile boolean busy;
    public volatile long lastActiveTime;

    public HandlerThread2(HandlerThreadPool pool, String name) {
        super(name);
        this.pool = pool;
    }

    @Override
    public void run() {
        Looper.prepare();
        looper = Looper.myLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof ThreadTask) {
                    ThreadTask task = (ThreadTask) msg.obj;
                    busy = true;
                    lastActiveTime = System.currentTimeMillis();
                    try {
                        task.execute();
                    } finally {
                        HandlerThreadPool.onTaskDone(pool, HandlerThread2.this, task.immediate);
                    }
                }
            }
        };
        // Tasks queued while the handler did not exist yet are sent now.
        pool.dispatchNext();
        Looper.loop();
    }
}
