package com.uc.addon.engine;

/**
 * Why an addon was enabled.
 */
public final class AddonChangeReason {
    public static final int SYSTEM = 0;
    public static final int USER = 1;
}
