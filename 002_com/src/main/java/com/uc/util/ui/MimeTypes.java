package com.uc.util.ui;

import android.webkit.MimeTypeMap;

import com.uc.util.url.UrlUtils;

import java.util.Locale;

/** MIME types from URLs, by the extension of their path. */
public final class MimeTypes {

    private static final MimeTypes INSTANCE = new MimeTypes();

    private MimeTypes() {
    }

    public static MimeTypes getInstance() {
        return INSTANCE;
    }

    /** The type for the URL's extension, "" when unknown. */
    public String getMimeTypeFromUrl(String url) {
        String ext = UrlUtils.getExtension(url).toLowerCase(Locale.US);
        String mime = ext.length() == 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null && ext.equals("apk")) {
            mime = "application/vnd.android.package-archive";
        }
        return mime == null ? "" : mime;
    }
}
