package com.uc.browser.ac.settings;

/**
 * Runs the upgrade check that showCheckingUpgradeDialog posts, and closes the checking dialog.
 */
final class CheckingUpgradeTask implements Runnable {

    final SettingsController controller;

    CheckingUpgradeTask(SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.dismissCheckingUpgradeDialog();
        SettingsController.sendCheckUpgradeMessage();
    }
}
