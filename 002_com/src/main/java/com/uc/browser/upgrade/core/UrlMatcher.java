package com.uc.browser.upgrade.core;

/** Compares download urls the way the server hands them out: scheme and host case aside. */
public final class UrlMatcher {
    private UrlMatcher() {
    }

    private static String normalize(String url) {
        String s = url.trim();
        int scheme = s.indexOf("://");
        if (scheme > 0) {
            s = s.substring(scheme + 3);
        }
        int slash = s.indexOf('/');
        String host = slash < 0 ? s : s.substring(0, slash);
        String rest = slash < 0 ? "" : s.substring(slash);
        if (rest.endsWith("/")) {
            rest = rest.substring(0, rest.length() - 1);
        }
        return host.toLowerCase() + rest;
    }

    public static boolean isSameUrl(String a, String b) {
        if (a == null || b == null || a.length() == 0 || b.length() == 0) {
            return false;
        }
        return normalize(a).equals(normalize(b));
    }
}
