package com.uc.addon.adapter;

/**
 * The window controller's default addon callback.
 */
public class DefaultAddonCallback implements AddonCallback {
}
