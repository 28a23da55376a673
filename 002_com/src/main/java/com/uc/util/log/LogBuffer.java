package com.uc.util.log;

import android.util.Log;

/** Collects lines of a sync's log and writes them out together. */
public final class LogBuffer {

    private static final StringBuilder sLines = new StringBuilder();

    private LogBuffer() {
    }

    public static synchronized void append(String line) {
        sLines.append(line).append('\n');
    }

    public static synchronized void flush() {
        if (sLines.length() > 0) {
            Log.d("LogBuffer", sLines.toString());
            sLines.setLength(0);
        }
    }
}
