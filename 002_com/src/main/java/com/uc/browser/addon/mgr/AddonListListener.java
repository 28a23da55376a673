package com.uc.browser.addon.mgr;

/**
 * Told what the user does in the addon list window.
 */
public interface AddonListListener extends AddonMenuListener {
    void onItemClick(AddonItem item);

    void onOpenAddonStore();

    void onCheckUpdate();

    void onOpenMore();

    void onRefreshRequested();
}
