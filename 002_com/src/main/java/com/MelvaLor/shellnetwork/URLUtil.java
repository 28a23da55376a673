package com.MelvaLor.shellnetwork;

import android.net.Uri;

import com.uc.GlobalConst;

import java.net.URLDecoder;

/**
 * URL helpers of the shell: hosts and file names out of URLs, the browser's own schemes, and the
 * help page that ships in the data folder.
 */
public class URLUtil {
    private static final String EXT_PREFIX = "ext:";
    private static final String FILE_PREFIX = "file://";

    public static String getCurHelpPageUrl() {
        return FILE_PREFIX + GlobalConst.gDataDir + "/UCMobile/help/zh-cn/index.html";
    }

    public static boolean isCurHelpPageUrl(String url) {
        return url != null && url.equals(getCurHelpPageUrl());
    }

    private static boolean hasScheme(String url) {
        int colon = url.indexOf(':');
        if (colon <= 0) {
            return false;
        }
        for (int i = 0; i < colon; i++) {
            char c = url.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '+' || c == '-' || c == '.')) {
                return false;
            }
        }
        // "host:8080/path" is a port, not a scheme.
        return !Character.isDigit(url.charAt(colon + 1 < url.length() ? colon + 1 : colon));
    }

    /**
     * The trimmed URL with "http://" put before one that names no scheme; null for a blank one or
     * one with spaces inside.
     */
    public static String getValidUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.length() == 0 || trimmed.indexOf(' ') >= 0) {
            return null;
        }
        return hasScheme(trimmed) ? trimmed : "http://" + trimmed;
    }

    public static boolean isBasicallyValidURI(String url) {
        String valid = getValidUrl(url);
        if (valid == null) {
            return false;
        }
        if (isExtURI(valid) || valid.startsWith(FILE_PREFIX) || !valid.contains("://")) {
            return true;
        }
        String host = Uri.parse(valid).getHost();
        return host != null && host.length() > 0;
    }

    /** The host of the URL, or "" where it has none. */
    public static String getHostFromUrl(String url) {
        String valid = getValidUrl(url);
        if (valid == null) {
            return "";
        }
        String host = Uri.parse(valid).getHost();
        return host != null ? host : "";
    }

    /** The last segment of the URL's path, decoded; "index.html" where the path has none. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int schemeEnd = path.indexOf("://");
        if (schemeEnd >= 0) {
            path = path.substring(schemeEnd + 3);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : "";
        if (name.length() == 0) {
            return "index.html";
        }
        try {
            return URLDecoder.decode(name, "utf-8");
        } catch (Exception e) {
            return name;
        }
    }

    /** Adds key=value to the query, before any anchor. */
    public static String addParamsToUrl(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        String anchor = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            anchor = url.substring(hash);
            url = url.substring(0, hash);
        }
        String sep = url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + sep + key + "=" + (value != null ? value : "") + anchor;
    }

    /** A download reached through an ext: command keeps only the web address it wraps. */
    public static String checkUrlFromSpecialProtocol(String url) {
        if (url != null && isExtURI(url)) {
            int start = url.indexOf("http://");
            if (start < 0) {
                start = url.indexOf("https://");
            }
            if (start > 0) {
                return url.substring(start);
            }
        }
        return url;
    }

    /** Runs of dots become one dot, as a user typing "www..a.com" means. */
    public static String cleanRepeatDot(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        char last = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '.' || last != '.') {
                sb.append(c);
            }
            last = c;
        }
        return sb.toString();
    }

    public static boolean isExtURI(String url) {
        return url != null && url.regionMatches(true, 0, EXT_PREFIX, 0, EXT_PREFIX.length());
    }

    public static boolean isFileUrl(String url) {
        return url != null && url.regionMatches(true, 0, FILE_PREFIX, 0, FILE_PREFIX.length());
    }

    /** A file of this device: a file: URL, a content: URL or a bare path. */
    public static boolean isLocalFileURI(String url) {
        return url != null && (isFileUrl(url) || url.startsWith("/")
                || url.regionMatches(true, 0, "content://", 0, 10));
    }

    public static boolean isUrlHasPrefix(String url, String prefix) {
        return url != null && prefix != null && url.regionMatches(true, 0, prefix, 0, prefix.length());
    }
}
