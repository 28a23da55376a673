package com.MelvaLor.Network;

import java.util.Locale;

/**
 * The parts of an http(s) URL a request needs: scheme, host, port (80 or 443 where none is
 * given) and the path with its query, "/" at least. A URL without "://" is taken as http, but is
 * not valid.
 */
public final class UrlParser {
    public String scheme = "http";
    public String host = "";
    public int port = -1;
    public String path = "/";
    private boolean valid;

    public UrlParser(String url) {
        if (url == null) {
            return;
        }
        String rest = url.trim();
        int schemeEnd = rest.indexOf("://");
        if (schemeEnd > 0) {
            scheme = rest.substring(0, schemeEnd).toLowerCase(Locale.ENGLISH);
            rest = rest.substring(schemeEnd + 3);
        }
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            rest = rest.substring(0, hash);
        }
        int pathStart = rest.length();
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (c == '/' || c == '?') {
                pathStart = i;
                break;
            }
        }
        String authority = rest.substring(0, pathStart);
        String pathPart = rest.substring(pathStart);
        path = pathPart.length() == 0 ? "/" : pathPart.charAt(0) == '?' ? "/" + pathPart : pathPart;
        int at = authority.lastIndexOf('@');
        if (at >= 0) {
            authority = authority.substring(at + 1);
        }
        int colon = authority.lastIndexOf(':');
        if (colon >= 0 && authority.indexOf(']') < colon) {
            try {
                port = Integer.parseInt(authority.substring(colon + 1));
            } catch (NumberFormatException e) {
                port = -1;
            }
            authority = authority.substring(0, colon);
        }
        host = authority;
        if (port <= 0) {
            port = "https".equals(scheme) ? 443 : 80;
        }
        // Valid is an http(s) URL written with its scheme and a host without spaces: typed text
        // ("weather", "weather in paris") is none, and becomes a search.
        valid = schemeEnd > 0 && host.length() > 0 && !host.matches(".*\\s.*")
                && ("http".equals(scheme) || "https".equals(scheme));
    }

    public boolean isValid() {
        return valid;
    }
}
