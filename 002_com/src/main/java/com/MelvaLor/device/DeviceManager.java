package com.MelvaLor.device;

/**
 * Keeps the listener that device changes go to; the browser sets it when its models start.
 */
public class DeviceManager {
    private static DeviceListener listener;

    public static synchronized void setListener(DeviceListener deviceListener) {
        listener = deviceListener;
    }
}
