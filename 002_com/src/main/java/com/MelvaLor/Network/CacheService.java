package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The cache thread's handler: 101 marks the cache loaded, 103 turns on trace logging, 104
 * writes what changed and trims the cache. It exists once CacheThread runs.
 */
public final class CacheService extends Handler {
    private static CacheService instance;

    private CacheService(Looper looper) {
        super(looper);
    }

    static synchronized void create(Looper looper) {
        instance = new CacheService(looper);
    }

    public static synchronized CacheService getInstance() {
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                CacheManager.resetBusy();
                break;
            case 103:
                HttpLog.logLine("CacheService: trace on");
                break;
            case 104:
                CacheStore.writePending();
                CachePolicy.cleanup();
                break;
            default:
                break;
        }
    }
}
