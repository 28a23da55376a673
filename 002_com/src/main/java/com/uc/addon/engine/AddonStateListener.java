package com.uc.addon.engine;

/**
 * An addon listener that also hears when addons are enabled, disabled or installed.
 */
public interface AddonStateListener extends AddonListener {
    void onAddonEnabled(AddonInfo2 addon, int reason);

    void onAddonDisabled(AddonInfo2 addon);

    void onAddonInstalled(AddonInfo2 addon);

    void onAddonListChanged();
}
