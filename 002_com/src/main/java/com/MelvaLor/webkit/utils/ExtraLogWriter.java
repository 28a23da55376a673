package com.MelvaLor.webkit.utils;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the memory manager's extra log lines. Lines are added on the checker thread's handler,
 * once it is set, so logging never waits on the caller's thread; at most 200 lines are kept.
 */
public final class ExtraLogWriter {
    private static final int MAX_LINES = 200;
    private static Handler handler;
    private static final ArrayList<String> lines = new ArrayList<String>();

    private ExtraLogWriter() {
    }

    public static synchronized void setHandler(Handler logHandler) {
        handler = logHandler;
    }

    public static void write(final String line) {
        Handler h;
        synchronized (ExtraLogWriter.class) {
            h = handler;
        }
        Runnable add = new Runnable() {
            @Override
            public void run() {
                synchronized (lines) {
                    lines.add(line);
                    if (lines.size() > MAX_LINES) {
                        lines.remove(0);
                    }
                }
            }
        };
        if (h != null) {
            h.post(add);
        } else {
            add.run();
        }
    }

    public static List<String> getLines() {
        synchronized (lines) {
            return new ArrayList<String>(lines);
        }
    }
}
