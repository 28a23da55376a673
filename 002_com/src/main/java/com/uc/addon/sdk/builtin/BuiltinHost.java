package com.uc.addon.sdk.builtin;

import com.uc.framework.MessageDispatcher;

/**
 * What the browser gives its builtin addons: the dispatcher to send browser messages with.
 */
public interface BuiltinHost {
    MessageDispatcher getDispatcher();
}
