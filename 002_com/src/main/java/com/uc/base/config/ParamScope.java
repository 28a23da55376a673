package com.uc.base.config;

/**
 * Where a changed uc parameter applies, as given to ParamChangeListener.onUcParamChange.
 */
public final class ParamScope {
    /** A parameter of the whole program. */
    public static final int GLOBAL = 0;

    private ParamScope() {
    }
}
