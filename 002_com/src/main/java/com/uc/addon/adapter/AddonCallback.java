package com.uc.addon.adapter;

/**
 * The window controller's callback for addon calls.
 */
public interface AddonCallback {
}
