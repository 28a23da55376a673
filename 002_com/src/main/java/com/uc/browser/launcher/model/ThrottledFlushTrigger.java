/*
 * On each trigger, flushes LauncherModel only when more than 1500 ms have passed since its last
 * recorded change.
 */
package com.uc.browser.launcher.model;

final class ThrottledFlushTrigger implements Trigger {
    @Override
    public final void onTrigger() {
        if (System.currentTimeMillis() - LauncherModel.lastChangeTime > 1500L) {
            LauncherModel.flush();
        }
    }
}
