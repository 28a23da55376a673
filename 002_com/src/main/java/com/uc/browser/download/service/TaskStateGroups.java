package com.uc.browser.download.service;

import java.util.Arrays;
import java.util.List;

/**
 * Groups of download_state values: 1000 created, 1001 connecting, 1002 downloading, 1003
 * retrying, 1004 paused, 1005 finished, 1006 failed, 1007 queued.
 */
final class TaskStateGroups {
    private static final List ACTIVE = Arrays.asList(1000, 1001, 1002, 1003, 1004, 1006, 1007);
    private static final List DOWNLOADING = Arrays.asList(1000, 1001, 1002, 1003, 1007);

    private TaskStateGroups() {
    }

    /** Every state but finished: the tasks the download list shows as not yet done. */
    static List getActiveStates() {
        return ACTIVE;
    }

    static List getDownloadingStates() {
        return DOWNLOADING;
    }

    /** States that can't go on while the service is down, so a stored task shows as paused. */
    static List getStatesToPause() {
        return DOWNLOADING;
    }
}
