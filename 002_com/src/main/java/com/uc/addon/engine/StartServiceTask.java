package com.uc.addon.engine;

/**
 * Starts the addon service.
 */
public class StartServiceTask implements Runnable {
    private final AddonService service;

    public StartServiceTask(AddonService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service != null)
            service.start();
    }
}
