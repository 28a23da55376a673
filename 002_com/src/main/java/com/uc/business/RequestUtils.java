package com.uc.business;

import android.os.Build;

import java.util.Locale;
import java.util.Map;

/**
 * Puts the values every business request carries: the client's platform, system and language.
 */
public final class RequestUtils {

    private RequestUtils() {
    }

    /** Adds the client values that the map doesn't hold yet. */
    public static void prepare(Map<String, String> values) {
        if (values == null) {
            return;
        }
        putIfAbsent(values, "pf", "android");
        putIfAbsent(values, "os_ver", Build.VERSION.RELEASE);
        putIfAbsent(values, "model", Build.MODEL);
        putIfAbsent(values, "lang", Locale.getDefault().toString());
    }

    /** Adds the client values to the request's parameters and sets whether it is posted. */
    public static void prepare(Request request, boolean post) {
        if (request == null) {
            return;
        }
        prepare(request.params);
        request.setPost(post);
    }

    private static void putIfAbsent(Map<String, String> values, String key, String value) {
        if (!values.containsKey(key) && value != null) {
            values.put(key, value);
        }
    }
}
