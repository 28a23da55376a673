package com.uc.addon.adapter;

/**
 * Hands the text the user picked in a page to the addons.
 */
public interface AddonLoader {
    void handleText(String text);
}
