package com.MelvaLor.Network;

import android.os.MessageQueue;

/**
 * Whenever CacheManager's thread is idle: runs its queued tasks and its periodic check, and
 * stays registered.
 */
final class CacheIdleHandler implements MessageQueue.IdleHandler {
    @Override
    public boolean queueIdle() {
        CacheManager.runPendingTasks();
        CacheManager.periodicCheck();
        return true;
    }
}
