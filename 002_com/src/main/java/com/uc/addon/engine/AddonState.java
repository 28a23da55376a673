package com.uc.addon.engine;

/**
 * The state of an installed addon: its status, and whether the user locked it on or off.
 */
public class AddonState {
    public static final int NOT_INSTALLED = 0;
    public static final int INSTALLING = 1;
    public static final int INSTALLED = 2;
    public static final int OPENED = 3;
    public static final int NEED_UPDATE = 4;

    public int status = NOT_INSTALLED;
    public int lockType;
    public boolean locked;
}
