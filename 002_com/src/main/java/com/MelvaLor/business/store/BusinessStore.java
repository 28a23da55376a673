package com.MelvaLor.business.store;

import java.util.HashMap;

/**
 * Business values by key, as the server's config sets them over their defaults. Operation 1 sets
 * a value, 2 removes it (back to the default); other operations are ignored.
 */
abstract class BusinessStore {
    static final int OP_SET = 1;
    static final int OP_REMOVE = 2;

    private final HashMap<String, String> defaults = new HashMap<String, String>();
    private final HashMap<String, String> values = new HashMap<String, String>();

    public synchronized void putDefault(int operationType, String key, String defaultValue) {
        if (operationType == OP_SET && key != null) {
            defaults.put(key, defaultValue);
        }
    }

    public synchronized void update(int operationType, String key, String value) {
        if (key == null) {
            return;
        }
        if (operationType == OP_SET) {
            values.put(key, value);
        } else if (operationType == OP_REMOVE) {
            values.remove(key);
        }
    }

    /** The set value, else the default, else null. */
    public synchronized String getValue(String key) {
        String value = values.get(key);
        return value != null ? value : defaults.get(key);
    }

    /** A state change naming a key sets its value; one without a key changes nothing here. */
    public synchronized void onStateChange(String key, String value) {
        if (key != null && key.length() > 0) {
            values.put(key, value);
        }
    }
}
