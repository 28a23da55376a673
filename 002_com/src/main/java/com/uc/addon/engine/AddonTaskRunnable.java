package com.uc.addon.engine;

import com.uc.framework.AddonManager;

/**
 * Runs an addon task against the engine.
 */
public class AddonTaskRunnable implements Runnable {
    private final AddonEngine engine;
    private final AddonTask task;

    public AddonTaskRunnable(AddonEngine engine, AddonTask task) {
        this.engine = engine;
        this.task = task;
    }

    @Override
    public void run() {
        if (engine == null || task == null)
            return;
        if (task.type == AddonTask.INSTALL_BUILTIN) {
            engine.installBuiltin(task.addonId);
        } else if (task.type == AddonTask.UNINSTALL) {
            AddonManager.getInstance().uninstallAddon(task.addonId);
            AddonListWriter.saveList(AddonManager.getInstance().getAddons());
        }
    }
}
