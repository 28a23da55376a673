package com.MelvaLor.Network;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The headers of one response that the stack and the cache read, each at a fixed index of
 * names/values (content type at 2, location at 5, expires at 11, cache-control at 12...). Other
 * headers are kept in order in others. redirects lists the locations followed before it.
 */
public class ResponseHeaders {
    public static final String[] names = {"transfer-encoding", "content-length", "content-type", "content-encoding",
            "connection", "location", "proxy-connection", "www-authenticate", "proxy-authenticate", "content-disposition",
            "accept-ranges", "expires", "cache-control", "last-modified", "etag", "set-cookie", "pragma", "refresh",
            "x-permitted-cross-domain-policies", "content-range", "date", "server", "vary", "age", "keep-alive",
            "content-language", "content-security-policy", "x-frame-options"};

    public final String[] values = new String[names.length];
    public final List<String[]> others = new ArrayList<String[]>();
    public final List<String> redirects = new ArrayList<String>();
    public long contentLength = -1;

    public void add(String name, String value) {
        if (name == null) {
            return;
        }
        String lower = name.trim().toLowerCase(Locale.ENGLISH);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(lower)) {
                // Repeated cookies are all kept, joined as the header grammar allows.
                values[i] = values[i] != null && i == 15 ? values[i] + "\n" + value : value;
                if (i == 1) {
                    try {
                        contentLength = Long.parseLong(value.trim());
                    } catch (Exception e) {
                        contentLength = -1;
                    }
                }
                return;
            }
        }
        others.add(new String[]{name, value});
    }

    /** The indexed headers up to 25 as "name~value`" pairs, the form the cache stores. */
    public String toHeaderString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 26; i++) {
            if (values[i] != null && values[i].length() > 0) {
                sb.append(names[i]).append('~').append(values[i]).append('`');
            }
        }
        return sb.toString();
    }
}
