package com.uc.addon.sdk.remote.protocol;

/**
 * Told the value an addon gives back when it has handled an event.
 */
public interface IValueCallback {
    void onReceiveValue(Object value);
}
