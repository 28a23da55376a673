package com.MelvaLor.webkit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.MelvaLor.plugin.PluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Stand-in for the native web engine's plug-in registry (the libWebCore_UC renderer is not
 * rebuilt here): the plug-in services installed on the device that wait for their signature to
 * be verified, the signatures verified so far, and the plug-ins the app registers itself (a
 * registration takes effect at the next commit).
 */
public final class PluginRegistry {
    /** The action that a plug-in service declares. */
    public static final String PLUGIN_ACTION = "android.webkit.PLUGIN";
    private static PluginRegistry instance;
    public final Context context;
    public final HashSet<String> verifiedSignatures = new HashSet<String>();
    public final ArrayList<ServiceInfo> pendingServices = new ArrayList<ServiceInfo>();
    /** The registered plug-ins by name, as of the last commit. */
    public final HashMap<String, PluginInfo> plugins = new HashMap<String, PluginInfo>();
    private final ArrayList<PluginInfo> registered = new ArrayList<PluginInfo>();

    private PluginRegistry(Context context) {
        this.context = context;
    }

    public static synchronized PluginRegistry getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new PluginRegistry(context.getApplicationContext() != null ? context.getApplicationContext()
                    : context);
            refreshPlugins();
        }
        return instance;
    }

    /** Registers a plug-in; it joins the plug-ins at the next commit. */
    public synchronized void register(PluginInfo info) {
        if (info != null) {
            registered.add(info);
        }
    }

    /** Makes the plug-ins registered since the last commit known, each under its name. */
    public synchronized void commit() {
        for (PluginInfo info : registered) {
            plugins.put(info.name, info);
        }
        registered.clear();
    }

    /** Looks the installed plug-in services up again. */
    public static void refreshPlugins() {
        PluginRegistry registry;
        synchronized (PluginRegistry.class) {
            registry = instance;
        }
        if (registry == null) {
            return;
        }
        List<ResolveInfo> services = registry.context.getPackageManager()
                .queryIntentServices(new Intent(PLUGIN_ACTION), 0);
        synchronized (registry.pendingServices) {
            registry.pendingServices.clear();
            if (services != null) {
                for (ResolveInfo info : services) {
                    if (info.serviceInfo != null) {
                        registry.pendingServices.add(info.serviceInfo);
                    }
                }
            }
        }
    }
}
