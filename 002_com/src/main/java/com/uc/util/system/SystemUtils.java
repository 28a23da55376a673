package com.uc.util.system;

import com.uc.util.debug.DebugTrace;

/** The network type for reports, and a debug check point that the system is ready. */
public final class SystemUtils {

    private SystemUtils() {
    }

    /** 2 wifi, 0 mobile, 1 none, as SystemHelper.getCurNetworkType. */
    public static int getNetworkType() {
        return SystemHelper.getInstance().getCurNetworkType();
    }

    public static void ensureReady() {
        DebugTrace.hook("SystemUtils.ensureReady");
    }
}
