package com.uc.addon.engine;

/**
 * A task for the engine: type 0 installs the builtin addon of that id, type 1 uninstalls it.
 */
public class AddonTask {
    public static final int INSTALL_BUILTIN = 0;
    public static final int UNINSTALL = 1;

    public int type;
    public String addonId;
}
