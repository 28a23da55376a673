package com.MelvaLor.Network;

import android.content.Context;
import android.os.Looper;

/**
 * The cache's own looper thread: it loads the index, then serves CacheService's messages.
 */
final class CacheThread extends Thread {
    CacheThread(Context context) {
        super("CacheThread");
    }

    @Override
    public void run() {
        Looper.prepare();
        CacheService.create(Looper.myLooper());
        CacheManager.initialize();
        Looper.loop();
    }
}
