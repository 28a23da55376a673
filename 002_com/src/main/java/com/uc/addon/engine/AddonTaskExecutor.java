package com.uc.addon.engine;

/**
 * Runs addon install tasks on the addon thread.
 */
public class AddonTaskExecutor {
    public static AddonExecutor getInstance() {
        return AddonExecutor.getInstance();
    }

    public static void execute(Runnable task) {
        AddonExecutor.getInstance().execute(task);
    }
}
