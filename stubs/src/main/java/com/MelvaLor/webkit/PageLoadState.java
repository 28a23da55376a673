package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's page load events (the libWebCore_UC renderer is not rebuilt
 * here): the codes that onPageEvent reports.
 */
public final class PageLoadState {
    public static final int STARTED = 0;
    public static final int FINISHED = 1;
    public static final int STOPPED = 2;
    public static final int FAILED = 3;

    private PageLoadState() {
    }
}
