package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Messages to the cache from any thread, handled on the main one: 109 writes pending entries,
 * 154 starts the cache, 155 frees the memory copies, 157 turns on trace logging.
 */
public final class CacheMessenger extends Handler {
    private static CacheMessenger instance;

    private CacheMessenger() {
        super(Looper.getMainLooper());
    }

    public static synchronized CacheMessenger getInstance() {
        if (instance == null) {
            instance = new CacheMessenger();
        }
        return instance;
    }

    public static Handler getHandler() {
        return getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 109:
                CacheStore.writePending();
                break;
            case 154:
                CacheManager.initialize();
                break;
            case 155:
                CacheManager.trimMemory();
                break;
            case 157:
                HttpLog.logLine("CacheMessenger: trace on");
                break;
            default:
                break;
        }
    }
}
