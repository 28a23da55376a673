package com.uc.addon.engine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread the addon work runs on.
 */
public class AddonExecutor {
    private static AddonExecutor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized AddonExecutor getInstance() {
        if (instance == null)
            instance = new AddonExecutor();
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
