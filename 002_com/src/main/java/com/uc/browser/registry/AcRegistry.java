package com.uc.browser.registry;

/**
 * Keeps the listener of the registry model. InitModelState registers it, then initialises the
 * model, which tells the listener once.
 */
public final class AcRegistry {
    private static final AcRegistry sInstance = new AcRegistry();

    public final Model model = new Model();
    AcListener listener;

    public static AcRegistry getInstance() {
        return sInstance;
    }

    public static synchronized void register(AcListener acListener) {
        sInstance.listener = acListener;
    }

    public final class Model {
        boolean initialized;

        public void init() {
            if (initialized) {
                return;
            }
            initialized = true;
            if (listener != null) {
                listener.onModelInit();
            }
        }
    }
}
