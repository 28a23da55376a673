package com.uc.browser;

/**
 * The kinds of crash that CrashHandler counts in the crash statistics file, numbered from 1.
 */
final class CpuAbi {
    static final int TYPE_TOTAL = 1;
    static final int TYPE_FG = 2;
    static final int TYPE_BG = 3;
    static final int TYPE_FG_EXCEPTION = 4;
    static final int TYPE_UNKNOWN = 5;

    private CpuAbi() {
    }
}
