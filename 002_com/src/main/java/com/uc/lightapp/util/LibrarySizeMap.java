package com.uc.lightapp.util;

import java.util.HashMap;

/**
 * Expected file sizes of the bundled native libraries, keyed by file name.
 */
final class LibrarySizeMap extends HashMap
{

    /**
     * Sizes are in bytes and compared exactly with File.length. Keys must equal the file names
     * written by extraction.
     */
    LibrarySizeMap()
    {
        super();
        put("libLightApp_UC.so", Long.valueOf(1552132L));
        put("libWebCore_UC.so", Long.valueOf(13328380L));
        put("libandroid_uc_40.so", Long.valueOf(30904L));
        put("libandroid_uc_41.so", Long.valueOf(32328L));
        put("libandroid_uc_42.so", Long.valueOf(32312L));
        put("libandroid_uc_43.so", Long.valueOf(32320L));
        put("libandroid_uc_44.so", Long.valueOf(33220L));
    }
}
