package com.uc.addon.adapter;

/**
 * Told when a web window is added or removed, by its index.
 */
public interface AddonWindowAdapter {
    void onWindowAdded(int index, boolean background);

    void onWindowRemoved(int index);
}
