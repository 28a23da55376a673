package com.uc.addon.engine;

/**
 * The running parts of the engine: the package receiver and the scheduler that saves the list.
 */
public class AddonRuntime {
    public final AddonReceiver receiver = new AddonReceiver();
    public final AddonScheduler scheduler = new AddonScheduler();
}
