package com.uc.addon.sdk.builtin;

import com.uc.addon.sdk.ExtensionHandler;
import com.uc.addon.sdk.ExtensionInfo;

/**
 * A builtin addon's code: loaded with the host, it makes the handler of each of its components.
 */
public abstract class BuiltinExtension {
    public abstract ExtensionHandler createHandler(String name, ExtensionInfo info);

    public abstract void onLoad(BuiltinHost host);

    public abstract void onUnload();
}
