package com.MelvaLor.business.store;

/**
 * The business values of resource lists (ResourceListConfig's keys).
 */
public final class BusinessDataStore extends BusinessStore {
    private static BusinessDataStore instance;

    public static synchronized BusinessDataStore getInstance() {
        if (instance == null) {
            instance = new BusinessDataStore();
        }
        return instance;
    }
}
