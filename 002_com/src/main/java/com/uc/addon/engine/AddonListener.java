package com.uc.addon.engine;

import java.util.ArrayList;

/**
 * Hears of the addons the engine loads, adds, changes and removes.
 */
public interface AddonListener {
    default void onLoadStarted() {
    }

    default void onAddonAdded(AddonInfo2 addon) {
    }

    default void onAddonStateChanged(AddonInfo2 addon, int state) {
    }

    default void onAddonsLoaded(ArrayList addons) {
    }

    default void onLoadFinished() {
    }

    default void onAddonRemoved(AddonInfo2 addon) {
    }

    default void onAddonUpdated(AddonInfo2 addon) {
    }
}
