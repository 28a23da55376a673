/*
 * Runnable that ends the main-menu first-click statistics when run; run uses nothing from the
 * stored panel.
 */
package com.uc.framework;

import com.MelvaLor.model.FirstActionStatistics;

final class MainMenuStatsStopTask implements Runnable {
    final ToolbarMenuPanel owner;

    MainMenuStatsStopTask(ToolbarMenuPanel host) {
        this.owner = host;
    }

    @Override
    public final void run() {
        FirstActionStatistics.MainMenuFirstClickStatistics.stop();
    }
}
