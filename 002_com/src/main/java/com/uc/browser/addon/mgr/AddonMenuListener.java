package com.uc.browser.addon.mgr;

/**
 * Told which entry of the addon context menu was picked, for which addon.
 */
public interface AddonMenuListener {
    void onEnable(AddonItem item);

    void onDisable(AddonItem item);

    void onUninstall(AddonItem item);

    void onShowDetail(AddonItem item);

    void onShowPermission(AddonItem item);
}
