/*
 * Registered on the model's records, it schedules a debounced save on each item change, skipping
 * changes within 1.5 s of the last scheduled save.
 */
package com.uc.browser.launcher.model.appcenter;

import com.uc.browser.appstore.ItemChangeListener;

final class ChangeListener implements ItemChangeListener {
    ChangeListener() {}

    @Override
    public final void onItemChanged() {
        long thisEventTime = System.currentTimeMillis();
        if (thisEventTime - LauncherAppCenterModel.lastChangeTime > 1500l) {
            LauncherAppCenterModel.scheduleSave();
        }
    }
}
