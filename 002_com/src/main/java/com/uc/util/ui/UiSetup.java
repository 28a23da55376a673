package com.uc.util.ui;

import android.content.Context;

import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;

/** Readies the UI helpers with the application context before the first window is made. */
public final class UiSetup {

    private UiSetup() {
    }

    public static void init(Context context) {
        PrefsHelper.appContext = context;
        SystemUtil.init(context);
        DeviceInfo.init(context);
        ViewUtils.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        ViewUtils.updateLargeScreenFlag();
    }
}
