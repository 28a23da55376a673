package com.uc.browser.msgpush;

import android.content.Context;

/**
 * Whether a network or power change should leave the background process alone: it is already
 * running.
 */
final class BackgroundStartPolicy {
    private BackgroundStartPolicy() {
    }

    static boolean shouldSkipStart(Context context) {
        return RemoteBackgroundProcess.isStarted();
    }
}
