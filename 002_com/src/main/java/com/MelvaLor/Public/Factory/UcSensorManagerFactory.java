package com.MelvaLor.Public.Factory;

import com.MelvaLor.state.SensorListenerHub;

/**
 * Gives UcSensorManagerLoader the sensor listener hub.
 */
public final class UcSensorManagerFactory {
	public static Object getInstance() {
		return SensorListenerHub.getInstance();
	}
}
