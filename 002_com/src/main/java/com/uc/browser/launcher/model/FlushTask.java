/*
 * Runnable whose only job is to make LauncherModel flush its data at once when it runs.
 */
package com.uc.browser.launcher.model;

final class FlushTask implements Runnable {
    @Override
    public final void run() {
        LauncherModel.flushNow();
    }
}
