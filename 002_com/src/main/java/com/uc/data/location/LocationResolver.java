package com.uc.data.location;

import android.net.Uri;

/**
 * Turns a data address (a "file://" URI, or a bare path) into the location it names.
 */
public final class LocationResolver {

    private LocationResolver() {
    }

    /** The location of uri; null when it names no local file. */
    public static Object resolve(String uri) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        if (uri.startsWith("/")) {
            return new FileLocation(uri);
        }
        Uri parsed = Uri.parse(uri);
        if ("file".equals(parsed.getScheme()) && parsed.getPath() != null) {
            return new FileLocation(parsed.getPath());
        }
        return null;
    }
}
