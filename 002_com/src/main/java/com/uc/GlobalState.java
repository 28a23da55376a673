package com.uc;

/**
 * Process-wide state of the browser windows.
 */
public final class GlobalState {
    /** Set once the flash banner has been shown in this process. */
    public static boolean flashBannerShown = false;
    /** The one instance, for the state that its callers reach through an object. */
    public static final GlobalState INSTANCE = new GlobalState();
    /** Set once the user chose to stop a page's run of script dialogs. */
    public boolean confirmed;

    private GlobalState() {
    }
}
