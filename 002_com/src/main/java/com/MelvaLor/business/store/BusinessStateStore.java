package com.MelvaLor.business.store;

/**
 * The business states: values set by key, without operations or defaults.
 */
public final class BusinessStateStore extends BusinessStore {
    private static BusinessStateStore instance;

    public static synchronized BusinessStateStore getInstance() {
        if (instance == null) {
            instance = new BusinessStateStore();
        }
        return instance;
    }

    public void update(String key, String value) {
        update(OP_SET, key, value);
    }
}
