package com.MelvaLor.Network;

import android.os.Handler;
import android.os.Message;

/**
 * CacheManager's handler on the thread that called init; its messages go to
 * CacheManager.handleCacheMessage.
 */
final class CacheHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        CacheManager.handleCacheMessage(msg);
    }
}
