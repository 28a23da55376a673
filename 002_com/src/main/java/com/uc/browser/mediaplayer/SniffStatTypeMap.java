package com.uc.browser.mediaplayer;

/**
 * Maps a SniffStatType (1-based) to the statistics case of the sniffer list: 1 for qvod lists,
 * 2 for the others.
 */
public final class SniffStatTypeMap {
    public static final int[] STAT_TYPE_SWITCH = new int[SniffStatType.values().length];

    static {
        STAT_TYPE_SWITCH[SniffStatType.QVOD - 1] = 1;
        STAT_TYPE_SWITCH[SniffStatType.DEFAULT - 1] = 2;
        STAT_TYPE_SWITCH[SniffStatType.FULL_LIST - 1] = 2;
        STAT_TYPE_SWITCH[SniffStatType.HEADER_PREVIEW - 1] = 2;
    }

    private SniffStatTypeMap() {
    }
}
