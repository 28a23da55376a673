package com.uc.addon.sdk;

/**
 * The web window's listener of what addons ask of the page.
 */
public interface AddonListener {
}
