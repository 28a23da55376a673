package com.uc.addon.sdk;

import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

/**
 * An addon that runs in the browser's own process and takes events directly.
 */
public interface LocalAddon {
    void onEvent(String event, BaseArg arg, IValueCallback callback);

    default void handleEvent(String event, BaseArg arg, IValueCallback callback) {
        onEvent(event, arg, callback);
    }
}
