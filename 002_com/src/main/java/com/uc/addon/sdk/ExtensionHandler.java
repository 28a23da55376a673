package com.uc.addon.sdk;

/**
 * What an extension makes for one of its components: an action or an event receiver.
 */
public interface ExtensionHandler {
}
