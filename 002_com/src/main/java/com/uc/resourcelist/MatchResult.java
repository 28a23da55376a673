package com.uc.resourcelist;

/**
 * What a resource rule says of a value. AccessControlMgr shifts these down by one into its own
 * codes: white list to RESULT_OK, black list to RESULT_DENY, no match to RESULT_UNKNOWN.
 */
public final class MatchResult {
    public static final int WHITE_LIST = 1;
    public static final int BLACK_LIST = 2;
    public static final int NOT_MATCHED = 3;

    private MatchResult() {
    }
}
