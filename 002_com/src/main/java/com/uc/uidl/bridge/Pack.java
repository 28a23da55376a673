package com.uc.uidl.bridge;

/**
 * A value handed between the core's services and the UI in a message: the receiver reads it back
 * with readPackable.
 */
public final class Pack {
    private final Object value;

    public Pack(Object value) {
        this.value = value;
    }

    /** The packed value, or fallback when the pack holds none. */
    public Object readPackable(Object fallback) {
        return this.value != null ? this.value : fallback;
    }
}
