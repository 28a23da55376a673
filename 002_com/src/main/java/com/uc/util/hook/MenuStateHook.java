package com.uc.util.hook;

import com.uc.util.debug.DebugTrace;

/** Marks a state change of the toolbar menu. Logged while DebugTrace is on. */
public final class MenuStateHook {

    private MenuStateHook() {
    }

    public static void onChange() {
        DebugTrace.hook("MenuStateHook.onChange");
    }
}
