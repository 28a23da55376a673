package com.uc.browser;

/**
 * Maps a barcode scan result type (index type - 1) to the case of InnerUCMobile.onActivityResult
 * that handles it: 1 card, 2 URL, 3 list, 4 phone number, 5 plain text.
 */
final class ScanResultSwitchMap {
    static final int[] cases = new int[] { 1, 2, 3, 4, 5 };

    private ScanResultSwitchMap() {
    }
}
