package com.uc.util.system;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.util.HashMap;
import java.util.Map;

/** Loads a feature's dex jar into a class loader of its own, kept by the jar's name. */
final class DexInstaller {

    private static final Map<String, ClassLoader> sLoaders = new HashMap<String, ClassLoader>();

    private DexInstaller() {
    }

    /** "success", or the reason the jar couldn't be loaded. */
    static synchronized String install(Context context, String jarPath, String jarName) {
        try {
            String optimized = context.getDir("dex_opt", Context.MODE_PRIVATE).getAbsolutePath();
            sLoaders.put(jarName, new DexClassLoader(jarPath, optimized, null, context.getClassLoader()));
            return "success";
        } catch (Throwable t) {
            return String.valueOf(t);
        }
    }
}
