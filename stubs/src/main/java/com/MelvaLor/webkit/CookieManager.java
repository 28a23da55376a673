package com.MelvaLor.webkit;

import android.net.Uri;

import com.MelvaLor.Public.Interface.ICookieManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the native web engine's cookie store (the libWebCore_UC renderer is not rebuilt
 * here). Cookies are kept in memory per host: setCookie takes a Set-Cookie value ("name=value;
 * attributes"), getCookie returns "name=value" pairs joined by "; " for the URL's host and its
 * parent domains, or null when there are none.
 */
public final class CookieManager implements ICookieManager {
    private static CookieManager instance;
    private final HashMap<String, LinkedHashMap<String, String>> cookies = new HashMap<String, LinkedHashMap<String, String>>();
    private boolean acceptCookie = true;

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    public synchronized void setAcceptCookie(boolean accept) {
        acceptCookie = accept;
    }

    public synchronized boolean acceptCookie() {
        return acceptCookie;
    }

    @Override
    public synchronized void setCookie(String url, String value) {
        String host = hostOf(url);
        if (!acceptCookie || host == null || value == null) {
            return;
        }
        String pair = value.split(";", 2)[0].trim();
        int eq = pair.indexOf('=');
        if (pair.length() == 0 || eq == 0) {
            return;
        }
        String name = eq < 0 ? pair : pair.substring(0, eq).trim();
        String val = eq < 0 ? "" : pair.substring(eq + 1).trim();
        LinkedHashMap<String, String> jar = cookies.get(host);
        if (jar == null) {
            jar = new LinkedHashMap<String, String>();
            cookies.put(host, jar);
        }
        jar.put(name, val);
    }

    @Override
    public synchronized String getCookie(String url) {
        String host = hostOf(url);
        if (host == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, LinkedHashMap<String, String>> e : cookies.entrySet()) {
            String domain = e.getKey();
            if (!host.equals(domain) && !host.endsWith("." + domain)) {
                continue;
            }
            for (Map.Entry<String, String> c : e.getValue().entrySet()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(c.getKey()).append('=').append(c.getValue());
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public synchronized boolean hasCookies() {
        return !cookies.isEmpty();
    }

    public synchronized void removeAllCookie() {
        cookies.clear();
    }

    private static String hostOf(String url) {
        if (url == null) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        return host == null ? null : host.toLowerCase();
    }
}
