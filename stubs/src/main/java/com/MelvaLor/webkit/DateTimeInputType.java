package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's date and time input types (the libWebCore_UC renderer is
 * not rebuilt here), in the order of the engine's type codes.
 */
public enum DateTimeInputType {
    INVALID, DATE, DATETIME, LOCAL, MONTH, TIME, WEEK;

    /** The type for an engine type code; INVALID for an unknown code. */
    public static DateTimeInputType a(int code) {
        DateTimeInputType[] types = values();
        return code > 0 && code < types.length ? types[code] : INVALID;
    }
}
