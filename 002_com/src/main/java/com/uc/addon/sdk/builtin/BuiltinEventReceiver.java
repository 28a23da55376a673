package com.uc.addon.sdk.builtin;

import com.uc.addon.sdk.ExtensionHandler;
import com.uc.addon.sdk.LocalAddon;

/**
 * A builtin extension's receiver of the events its filters take.
 */
public interface BuiltinEventReceiver extends ExtensionHandler, LocalAddon {
}
