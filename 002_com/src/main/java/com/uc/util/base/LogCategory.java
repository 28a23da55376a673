package com.uc.util.base;

/** The categories a Logger logs under. */
public final class LogCategory {

    public static final String DEFAULT = "default";

    private LogCategory() {
    }
}
