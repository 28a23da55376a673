package com.uc.util.async;

import com.uc.util.debug.DebugTrace;

/** A debug check point before each call into native code. Logged while DebugTrace is on. */
public final class NativeGuard {

    private NativeGuard() {
    }

    public static void check() {
        DebugTrace.hook("NativeGuard.check");
    }
}
