package com.uc.addon.sdk;

/**
 * The browser side that addons are hosted in, as the controller of message 1539 gives it.
 */
public interface AddonHost {
}
