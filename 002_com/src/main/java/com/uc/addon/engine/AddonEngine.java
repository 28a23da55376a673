package com.uc.addon.engine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.uc.addon.sdk.builtin.BuiltinExtension;
import com.uc.browser.addon.plugin.ClipboardExtension;
import com.uc.browser.addon.plugin.QrCodeExtension;
import com.uc.browser.addon.plugin.ShareExtensionProvider;
import com.uc.browser.addon.plugin.ShareMessageExtension;
import com.uc.browser.addon.plugin.UserAgentSwitchExtension;
import com.uc.browser.addon.plugin.VoiceInputExtension;
import com.uc.framework.AddonManager;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;

/**
 * The addon engine: loads the saved addon list into the AddonManager, installs the builtin
 * addons, and is the host the builtin addons send browser messages through.
 */
public class AddonEngine implements com.uc.addon.sdk.api.AddonEngine {
    /** The builtin addons: their ids, and the component each one's extension makes. */
    static final String[][] BUILTINS = {
            {"clipboard", "ClipboardExtension"},
            {"qrcode", "QrCodeExtension"},
            {"voiceinput", "VoiceInputExtension"},
            {"uaswitch", "UserAgentSwitchExtension"},
            {"sharemessage", "ShareMessageExtension"},
            {"share", "ShareBuiltinExtension"},
    };

    private final Context context;

    AddonEngine(Context context) {
        this.context = context;
    }

    /** Makes the engine once, with the manager's service and runtime, and loads the addons. */
    public static synchronized AddonEngine start(Context context) {
        AddonManager manager = AddonManager.getInstance();
        if (manager.engine != null || context == null)
            return manager.engine;
        AddonEnvironment.context = context;
        AppContextHolder.context = context;
        AddonEngine engine = new AddonEngine(context);
        manager.engine = engine;
        manager.service = new AddonService(engine);
        manager.serviceEnabled = true;
        engine.load();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(manager.runtime.receiver, filter);
        manager.runtime.scheduler.start(new AddonListWriter());
        return engine;
    }

    static BuiltinExtension createBuiltin(String id) {
        if ("clipboard".equals(id))
            return new ClipboardExtension();
        if ("qrcode".equals(id))
            return new QrCodeExtension();
        if ("voiceinput".equals(id))
            return new VoiceInputExtension();
        if ("uaswitch".equals(id))
            return new UserAgentSwitchExtension();
        if ("sharemessage".equals(id))
            return new ShareMessageExtension();
        if ("share".equals(id))
            return new ShareExtensionProvider(AddonEnvironment.context);
        return null;
    }

    /** Puts the saved addons in the manager, then tells its listeners they are loaded. */
    void load() {
        AddonManager manager = AddonManager.getInstance();
        ArrayList list = AddonListWriter.loadList();
        synchronized (manager) {
            for (Object descriptor : list) {
                AddonInfo2 info = add((AddonInfo3) descriptor);
                // An addon the user disabled stays without events after a restart.
                if (!info.isEnabled())
                    manager.disableAddon(info);
            }
            manager.initialized = true;
        }
        manager.notifyAddonsLoaded();
    }

    /** An installed addon: in the manager's list, with a receiver for each of its filters. */
    AddonInfo2 add(AddonInfo3 descriptor) {
        AddonManager manager = AddonManager.getInstance();
        AddonInfo2 info = new AddonInfo2(descriptor);
        info.state.status = AddonState.INSTALLED;
        AddonWrapper wrapper = new AddonWrapper(info);
        if (descriptor.components != null) {
            for (Object item : descriptor.components) {
                AddonComponent component = (AddonComponent) item;
                if (component.filters == null)
                    continue;
                for (Object filter : component.filters) {
                    AddonEventReceiver receiver = new AddonEventReceiver(descriptor.id, (IntentFilter) filter);
                    receiver.bindWrapper(wrapper);
                    wrapper.addComponent((IntentFilter) filter, component.name);
                    manager.receivers.add(receiver);
                }
            }
        }
        manager.addons.add(info);
        return info;
    }

    /** Installs a builtin addon by id; false for an unknown or an installed one. */
    public synchronized boolean installBuiltin(String id) {
        AddonManager manager = AddonManager.getInstance();
        String component = null;
        for (String[] builtin : BUILTINS) {
            if (builtin[0].equals(id))
                component = builtin[1];
        }
        if (component == null || manager.getAddon(id) != null)
            return false;
        AddonInfo3 descriptor = new AddonInfo3();
        descriptor.id = id;
        descriptor.name = id;
        descriptor.type = 0;
        descriptor.sdkVersion = "2.3";
        descriptor.timeStamp = System.currentTimeMillis();
        AddonComponent extension = new AddonComponent();
        extension.componentType = ComponentType.EXTENSION;
        extension.addonId = id;
        extension.name = component;
        extension.filters = new ArrayList();
        extension.filters.add(new IntentFilter("addon.action.ADDON_BAR_EVENT"));
        descriptor.components = new ArrayList();
        descriptor.components.add(extension);
        synchronized (manager) {
            add(descriptor);
        }
        return AddonListWriter.saveList(manager.getAddons());
    }

    @Override
    public MessageDispatcher getDispatcher() {
        return MessageDispatcher.getInstance();
    }
}
