package com.uc.addon.engine;

/**
 * A permission an addon uses, with its state ("prohibit" until granted).
 */
public class AddonPermission {
    public String name;
    public String state;
}
