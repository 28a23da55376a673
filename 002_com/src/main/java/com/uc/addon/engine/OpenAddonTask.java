package com.uc.addon.engine;

/**
 * Opens one addon through the service.
 */
public class OpenAddonTask implements Runnable {
    private final AddonService service;
    private final AddonInfo2 addon;

    public OpenAddonTask(AddonService service, AddonInfo2 addon) {
        this.service = service;
        this.addon = addon;
    }

    @Override
    public void run() {
        if (service != null)
            service.open(addon);
    }
}
