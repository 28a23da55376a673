package com.uc;

/**
 * Process-wide state of the browser windows.
 */
public final class GlobalState {
    /** Set once the flash banner has been shown in this process. */
    public static boolean flashBannerShown = false;

    private GlobalState() {
    }
}
