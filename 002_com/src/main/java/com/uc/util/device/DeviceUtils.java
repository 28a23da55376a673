package com.uc.util.device;

import com.uc.util.ui.ViewUtils;

/** The screen's orientation and a refresh of the device state. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** 1 portrait, 2 landscape. */
    public static int getOrientationType() {
        return ViewUtils.orientationType();
    }

    public static void refreshDevice() {
        DeviceType.refreshDeviceState();
    }
}
