package com.uc.addon.engine;

import java.util.HashSet;

/**
 * Opens addons: loads their code into the engine and marks them opened.
 */
public class AddonService {
    /** The ids of the addons opened since the service started. */
    public static class OpenTracker {
        private final HashSet<String> opened = new HashSet<String>();

        public synchronized void markOpened(String id) {
            opened.add(id);
        }

        public synchronized boolean isOpened(String id) {
            return opened.contains(id);
        }
    }

    public final OpenTracker tracker = new OpenTracker();
    public boolean running;
    private final AddonEngine engine;

    public AddonService(AddonEngine engine) {
        this.engine = engine;
    }

    public void start() {
        running = true;
    }

    /** Loads the addon's code; an addon that loads is opened. */
    public boolean open(AddonInfo2 addon) {
        if (addon == null || addon.wrapper == null || !addon.wrapper.load(engine))
            return false;
        addon.state.status = AddonState.OPENED;
        tracker.markOpened(addon.id);
        return true;
    }
}
