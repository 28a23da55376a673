package com.uc.util.hook;

import com.uc.util.debug.DebugTrace;

/** Marks the opening of the toolbar menu. Logged while DebugTrace is on. */
public final class MenuOpenHook {

    private MenuOpenHook() {
    }

    public static void onOpen() {
        DebugTrace.hook("MenuOpenHook.onOpen");
    }
}
