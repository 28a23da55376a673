package com.uc.androidaddon;

/**
 * Told when the data an add-on shows changes, and when its state changes.
 */
public interface AddonEventListener {
    void onDataChanged();

    void onStateChanged(int state);
}
