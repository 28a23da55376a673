package com.uc.business;

/**
 * Values of the us data protocol.
 */
public final class UsConstants {
    /** Refresh interval of a us item that doesn't give one, in seconds. */
    public static final int DEFAULT_RECYCLE = CdRecycleDefaults.DEFAULT_VALUE;

    private UsConstants() {
    }
}
