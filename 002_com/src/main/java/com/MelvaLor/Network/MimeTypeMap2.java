package com.MelvaLor.Network;

import android.webkit.MimeTypeMap;

/**
 * File extensions of URLs and the MIME types they stand for, as the platform's map knows them.
 */
final class MimeTypeMap2 {
    private static final MimeTypeMap2 instance = new MimeTypeMap2();

    static MimeTypeMap2 getInstance() {
        return instance;
    }

    String getMimeTypeFromExtension(String extension) {
        if (extension == null || extension.length() == 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /** The extension of the URL's last path segment, without query or fragment; "" if none. */
    static String getFileExtension(String url) {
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
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash && dot >= 0 ? path.substring(dot + 1) : "";
    }
}
