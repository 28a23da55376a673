package com.uc.config;

/**
 * Told when a uc parameter changes; returns whether it used the change.
 */
public interface ParamChangeListener {
    boolean onUcParamChange(int paramId, String key, String value);
}
