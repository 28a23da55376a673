package com.uc.util.url;

import com.uc.util.common.FileNameUtils;

/** URL parts. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** The extension of the URL's path, without query or fragment; "" when there is none. */
    public static String getExtension(String url) {
        if (url == null) {
            return "";
        }
        int cut = url.length();
        int q = url.indexOf('?');
        int h = url.indexOf('#');
        if (q >= 0) {
            cut = q;
        }
        if (h >= 0 && h < cut) {
            cut = h;
        }
        return FileNameUtils.getExtension(url.substring(0, cut));
    }
}
