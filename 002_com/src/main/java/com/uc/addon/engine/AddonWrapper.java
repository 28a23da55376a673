package com.uc.addon.engine;

import android.content.IntentFilter;

import com.uc.addon.sdk.ExtensionHandler;
import com.uc.addon.sdk.ExtensionInfo;
import com.uc.addon.sdk.builtin.BuiltinExtension;
import com.uc.addon.sdk.builtin.BuiltinHost;

import java.util.HashMap;

/**
 * An installed addon with its loaded code: the builtin extension, the component each event
 * filter belongs to, and the icons its components show.
 */
public class AddonWrapper {
    public final AddonInfo2 info;
    public final Instance addon = new Instance();
    public final AddonIconSet icons = new AddonIconSet();
    private final HashMap<IntentFilter, String> components = new HashMap<IntentFilter, String>();

    /** The loaded addon, as its receivers see it. */
    public final class Instance {
        BuiltinExtension extension;

        public int getState() {
            return info.state.status;
        }
    }

    public AddonWrapper(AddonInfo2 info) {
        this.info = info;
        info.wrapper = this;
    }

    void addComponent(IntentFilter filter, String name) {
        components.put(filter, name);
    }

    /** Loads the code of a builtin addon, once, and hands it the host. */
    public synchronized boolean load(BuiltinHost host) {
        if (addon.extension == null) {
            addon.extension = AddonEngine.createBuiltin(info.id);
            if (addon.extension == null)
                return false;
            addon.extension.onLoad(host);
        }
        return true;
    }

    public synchronized void unload() {
        if (addon.extension != null) {
            addon.extension.onUnload();
            addon.extension = null;
        }
    }

    /** The handler the addon makes for the component of the receiver's filter. */
    public synchronized ExtensionHandler createHandler(AddonEventReceiver receiver) {
        if (addon.extension == null)
            return null;
        ExtensionInfo extensionInfo = new ExtensionInfo();
        extensionInfo.addonId = info.id;
        extensionInfo.name = components.get(receiver.filter);
        extensionInfo.description = info.description;
        return addon.extension.createHandler(extensionInfo.name, extensionInfo);
    }
}
