package com.uc.addon.sdk.builtin;

import com.uc.addon.sdk.ExtensionHandler;

/**
 * A builtin extension's action, run when the user picks it.
 */
public abstract class BuiltinAction implements ExtensionHandler {
    public abstract void execute();
}
