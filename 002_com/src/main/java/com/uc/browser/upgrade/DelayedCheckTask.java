package com.uc.browser.upgrade;

/** The silent upgrade check that runs a while after startup. */
final class DelayedCheckTask implements Runnable {
    final SilentUpgradeManager manager;

    DelayedCheckTask(SilentUpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.checkPendingUpgrade();
    }
}
