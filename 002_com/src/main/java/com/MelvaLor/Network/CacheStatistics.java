package com.MelvaLor.Network;

/**
 * Counters of the HTTP cache, by request type where an array is indexed with typeIndex.
 */
public final class CacheStatistics {
    int longQuerySkipCount;
    long checkTimeTotal;
    int checkCount;
    final int[] checkCountsByType = new int[6];
    final int[] existingHitsByType = new int[6];
    final int[] newEntriesByType = new int[6];
    int rejectedCount;
    int initCount;
    long evictionTime;
    int evictionCount;
    int storeCount;
    int readCount;
    long readTime;
    private int lastCheckCount;

    /** Types 0 to 4 have their own slot; any other type shares slot 5. */
    static int typeIndex(int type) {
        return type >= 0 && type <= 4 ? type : 5;
    }

    void countRead() {
        readCount++;
    }

    void addReadTime(long ms) {
        readTime += ms;
    }

    /** Whether checks were made since the last call; reset starts the count again. */
    boolean check(boolean reset) {
        boolean changed = checkCount != lastCheckCount;
        if (reset) {
            lastCheckCount = checkCount;
        }
        return changed;
    }
}
