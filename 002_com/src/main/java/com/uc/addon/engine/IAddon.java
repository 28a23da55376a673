package com.uc.addon.engine;

/**
 * An installed addon, as the download code asks about it.
 */
public interface IAddon {
    boolean isEnabled();
}
