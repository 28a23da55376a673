/*
 * Runs an ApkInfoTask on the package path from getApkPath, so that a leftover downloaded upgrade
 * package is checked and cleaned up.
 */
package com.uc.browser.upgrade;

final class ApkCheckRunnable implements Runnable {
    final SilentUpgradeManager owner;

    ApkCheckRunnable(SilentUpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        new ApkInfoTask(owner).execute(new String[]{SilentUpgradeManager.getApkPath()});
    }
}
