package com.MelvaLor.webkit.helper;

import android.os.Trace;

/**
 * Marks sections of the engine's work in the platform trace.
 */
public final class TraceHelper {
    private TraceHelper() {
    }

    /** Begins a section with the given name. */
    public static void a(String section) {
        Trace.beginSection(section);
    }

    /** Ends the last section begun. */
    public static void a() {
        Trace.endSection();
    }
}
