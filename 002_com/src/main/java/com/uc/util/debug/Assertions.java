package com.uc.util.debug;

/** Marks a state the code holds impossible. Logged while DebugTrace is on. */
public final class Assertions {

    private Assertions() {
    }

    public static void fail() {
        DebugTrace.hook("Assertions.fail");
    }
}
