package com.MelvaLor.Network;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of HTTP headers (RFC 1123, RFC 1036, asctime) as epoch milliseconds.
 */
final class DateParser {
    private static final String[] PATTERNS = {"EEE, dd MMM yyyy HH:mm:ss zzz", "EEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy", "EEE, dd-MMM-yyyy HH:mm:ss zzz"};

    /** Throws IllegalArgumentException for text that is no such date. */
    static long parse(String text) {
        if (text != null) {
            String trimmed = text.trim();
            for (String pattern : PATTERNS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                ParsePosition position = new ParsePosition(0);
                Date date = format.parse(trimmed, position);
                if (date != null && position.getIndex() == trimmed.length()) {
                    return date.getTime();
                }
            }
        }
        throw new IllegalArgumentException("not an HTTP date: " + text);
    }
}
