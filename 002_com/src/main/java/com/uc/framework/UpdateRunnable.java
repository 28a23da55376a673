/*
 * Runnable that has ToolbarMenuPanel build the secondary pages of the given panel instance.
 */
package com.uc.framework;

final class UpdateRunnable implements Runnable {
    final ToolbarMenuPanel tbmp;

    UpdateRunnable(ToolbarMenuPanel tbmp) {
        this.tbmp = tbmp;
    }

    @Override
    public final void run() {
        ToolbarMenuPanel.buildSecondaryPages(this.tbmp);
    }
}
