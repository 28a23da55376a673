package com.MelvaLor.Network;

/**
 * Use of a cache entry: how often it was served and when last.
 */
final class EntryInfo {
    int hitCount;
    long lastAccessTime = System.currentTimeMillis();
}
