/*
 * Maps MultiDownloadState values to the case numbers used by MultiDownloadWindow.setState:
 * LOADING, SUCCESS and ERROR, indexed by value minus one, get 1, 2 and 3, and other slots stay 0.
 */
package com.uc.browser.myvideo;

/**
 * 视图状态.
 */
final class ViewStateOrdinalMap {
    static final int[] stateOrdinals = new int[MultiDownloadState.values().length];

    static {
        try {
            stateOrdinals[MultiDownloadState.LOADING - 1] = 1;// loading
        } catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[MultiDownloadState.SUCCESS - 1] = 2;// loading成功
        } catch (NoSuchFieldError e) {
        }
        try {
            stateOrdinals[MultiDownloadState.ERROR - 1] = 3;// loading失败
        } catch (NoSuchFieldError e) {
        }
    }
}
