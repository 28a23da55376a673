package com.uc.browser.myvideo;

/**
 * The states of the multi download window's page: not loaded yet, loading, loaded, failed.
 * Numbered from 1, so that a state less 1 indexes ViewStateOrdinalMap.
 */
public final class MultiDownloadState {
    public static final int INIT = 1;
    public static final int LOADING = 2;
    public static final int SUCCESS = 3;
    public static final int ERROR = 4;

    private static final int[] VALUES = { INIT, LOADING, SUCCESS, ERROR };

    public static int[] values() {
        return VALUES.clone();
    }

    private MultiDownloadState() {
    }
}
