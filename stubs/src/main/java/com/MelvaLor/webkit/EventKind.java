package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's network callback kinds (the libWebCore_UC renderer is not
 * rebuilt here).
 */
public final class EventKind {
    public static final int URL_SCHEME = 1;
    public static final int HTTP_AUTH = 2;
    public static final int STATS_PEG = 3;
    public static final int DNS_INFO = 4;
    public static final int REPEATED_REQUESTS = 5;
    public static final int SERVER_FAILURE = 6;

    private EventKind() {
    }
}
