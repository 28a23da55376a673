package com.MelvaLor.injection;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The scripts to inject into pages, kept by host and by when they run (the type the page events
 * ask for: 0 when the page starts, 1 when it commits, 3 when it has finished). A script added
 * for host "*" runs on every host.
 */
public final class JavascriptInjection {
    private static final String ANY_HOST = "*";
    private static final HashMap<String, ArrayList<String>> scripts = new HashMap<String, ArrayList<String>>();

    private JavascriptInjection() {
    }

    private static String key(String host, int type) {
        return (host == null ? "" : host.toLowerCase()) + "#" + type;
    }

    public static synchronized void addScript(String host, int type, String script) {
        if (script == null || script.length() == 0) {
            return;
        }
        String key = key(host, type);
        ArrayList<String> list = scripts.get(key);
        if (list == null) {
            list = new ArrayList<String>();
            scripts.put(key, list);
        }
        list.add(script);
    }

    public static synchronized void clear() {
        scripts.clear();
    }

    /** The scripts for host and type, or null when there are none. */
    public static synchronized String[] getScripts(String host, int type) {
        ArrayList<String> result = new ArrayList<String>();
        ArrayList<String> any = scripts.get(key(ANY_HOST, type));
        if (any != null) {
            result.addAll(any);
        }
        ArrayList<String> own = host == null ? null : scripts.get(key(host, type));
        if (own != null) {
            result.addAll(own);
        }
        return result.isEmpty() ? null : result.toArray(new String[result.size()]);
    }

    /** The scripts for the host of url and type, or null when there are none. */
    public static String[] getInjectedScripts(String url, int type) {
        return getScripts(url == null ? null : Uri.parse(url).getHost(), type);
    }
}
