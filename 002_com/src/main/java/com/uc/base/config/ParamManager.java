package com.uc.base.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The uc parameters (server switches and addresses, by key) that the us server sends in its
 * sl_uc_param resource, with the defaults the program gives until the server's arrive.
 */
public final class ParamManager {
    private static final ParamManager instance = new ParamManager();

    /** The parameters by key. */
    public final HashMap<String, String> params = new HashMap<String, String>();

    private ParamManager() {
    }

    public static ParamManager getInstance() {
        return instance;
    }

    /** The parameter's value, or null when it has none. */
    public final synchronized String getParam(String key) {
        return key == null ? null : this.params.get(key);
    }

    /** The parameter's value, or "" when it has none. */
    public static String getParamString(String key) {
        String value = instance.getParam(key);
        return value == null ? "" : value;
    }

    /** Sets the parameter; returns whether its value changed. A null value removes it. */
    public final synchronized boolean setParam(String key, String value) {
        if (key == null) {
            return false;
        }
        String old = value == null ? this.params.remove(key) : this.params.put(key, value);
        return value == null ? old != null : !value.equals(old);
    }

    /** Sets the parameter only when it has no value yet. */
    public final synchronized void setDefault(String key, String value) {
        if (key != null && value != null && !this.params.containsKey(key)) {
            this.params.put(key, value);
        }
    }

    public final synchronized void putAll(Map<String, String> values) {
        if (values != null) {
            this.params.putAll(values);
        }
    }

    public final synchronized HashMap<String, String> getAll() {
        return new HashMap<String, String>(this.params);
    }
}
