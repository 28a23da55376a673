/*
 * Defers creating a download task from the given Bundle until this runs, and does it through the
 * owner's task manager.
 */
package com.uc.browser.download;

import android.os.Bundle;

final class BundleRunnable implements Runnable {
    final DownloadConfig owner;
    final Bundle args;

    BundleRunnable(DownloadConfig downloadConfig, Bundle bundle) {
        this.owner = downloadConfig;
        this.args = bundle;
    }

    @Override
    public final void run() {
        this.owner.getTaskManager().createTaskFromBundle(this.args);
    }
}
