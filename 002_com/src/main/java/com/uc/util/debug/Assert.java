package com.uc.util.debug;

/** Marks a state the code holds impossible. Logged while DebugTrace is on. */
public final class Assert {

    private Assert() {
    }

    public static void fail() {
        DebugTrace.hook("Assert.fail");
    }
}
