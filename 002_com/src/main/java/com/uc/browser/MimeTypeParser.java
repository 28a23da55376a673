package com.uc.browser;

/**
 * Reads the content type that a download reports.
 */
public final class MimeTypeParser {
    private MimeTypeParser() {
    }

    /** The bare type in lower case ("Text/HTML; charset=utf-8" gives "text/html"), or "". */
    public static String normalize(String mimeType) {
        if (mimeType == null) {
            return "";
        }
        int semicolon = mimeType.indexOf(';');
        String type = semicolon >= 0 ? mimeType.substring(0, semicolon) : mimeType;
        return type.trim().toLowerCase();
    }
}
