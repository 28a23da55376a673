package com.uc;

/**
 * Process-wide state of the storage setup.
 */
public final class AppState {
    /** Set once the download save path has been worked out. */
    public static boolean savePathInitialized = false;

    private AppState() {
    }
}
