package com.MelvaLor.business.store;

/**
 * The business values of switches (SwitchConfig's keys).
 */
public final class BusinessEventStore extends BusinessStore {
    private static BusinessEventStore instance;

    public static synchronized BusinessEventStore getInstance() {
        if (instance == null) {
            instance = new BusinessEventStore();
        }
        return instance;
    }
}
