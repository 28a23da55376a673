package com.MelvaLor.device;

import android.os.Build;

/**
 * The device model where the player needs a device's own handling; OTHER for the rest.
 */
public class DeviceInfo {
    public enum Model {
        MEIZU_MX2, OTHER
    }

    public static final Model model = "M040".equalsIgnoreCase(Build.MODEL) || "MX2".equalsIgnoreCase(Build.MODEL)
            ? Model.MEIZU_MX2 : Model.OTHER;
}
