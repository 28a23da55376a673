package com.uc.business.device;

import java.util.HashMap;

/**
 * The device values (imei, imsi, mac and the stored private values) that us requests carry. The
 * startup code fills a set and publishes it through DeviceParamsTask.
 */
public final class DeviceParams {
    private static DeviceParams current;

    public final HashMap values = new HashMap();

    /** The values last published, or null before the first. */
    public static synchronized DeviceParams current() {
        return current;
    }

    static synchronized void publish(DeviceParams params) {
        current = params;
    }
}
