package com.MelvaLor.device;

/**
 * What DeviceManager hands device changes to, once the models are up.
 */
public class DeviceListener {
}
