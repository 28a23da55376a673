package com.uc.util;

import android.content.Context;

import com.MelvaLor.device.AppContextHolder;
import com.uc.util.async.AsyncHelper;
import com.uc.util.device.DeviceType;
import com.uc.util.system.SystemUtil;

/** Readies the helpers that hold the application context, once the app has one. */
public final class UtilInitializer {

    private UtilInitializer() {
    }

    public static void init() {
        Context context = AppContextHolder.appContext;
        if (context != null) {
            SystemUtil.init(context);
            DeviceType.init(context);
        }
        AsyncHelper.getInstance();
    }
}
