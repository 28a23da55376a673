package com.uc.addon.engine;

/**
 * The kinds of component an addon declares.
 */
public enum ComponentType {
    EXTENSION, EVENT_RECEIVER
}
