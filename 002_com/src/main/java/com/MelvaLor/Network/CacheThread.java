package com.MelvaLor.Network;

import android.content.Context;
import android.os.Looper;

/**
 * The cache's own looper thread: it loads the index, then does CacheManager's idle work and
 * serves CacheService's messages.
 */
final class CacheThread extends Thread {
    CacheThread(Context context) {
        super("CacheThread");
    }

    @Override
    public void run() {
        Looper.prepare();
        CacheManager.init();
        CacheService.create(Looper.myLooper());
        CacheManager.initialize();
        Looper.loop();
    }
}
