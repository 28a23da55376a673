package com.MelvaLor.novel.layout;

/**
 * Holds the single WakeLockManager, created the first time getInstance is called.
 */
final class InstanceHolder {
    static final WakeLockManager INSTANCE = new WakeLockManager((byte) 0);
}
