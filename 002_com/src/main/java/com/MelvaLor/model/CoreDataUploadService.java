/*
 * Gives static, native-named calls access to the ICoreStat that CoreStatProvider returns, which is
 * read once at class load. A null provider gives an empty array, an empty string or no action.
 */
package com.MelvaLor.model;

import com.MelvaLor.Public.Interface.CoreStatProvider;
import com.MelvaLor.Public.Interface.ICoreStat;

public class CoreDataUploadService {
    private static final int ADD_CORE_STATS_CUSTOM_DATA = 2;
    private static final ICoreStat mCoreStat = CoreStatProvider.getInstance();

    public static String[] nativeGetCoreUploadData() {
        if (mCoreStat != null) {
            return mCoreStat.getCoreStatUploadString();
        }
        return new String[0];
    }

    public static String nativeGetCoreSaveData() {
        return mCoreStat != null ? mCoreStat.getCoreStatSerializeString() : "";
    }

    public static void nativeLoadStatData(String data) {
        if (mCoreStat != null) {
            mCoreStat.initCoreStatFromString(data);
        }
    }
}
