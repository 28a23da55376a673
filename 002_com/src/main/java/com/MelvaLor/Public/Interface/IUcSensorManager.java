package com.MelvaLor.Public.Interface;

import android.hardware.SensorEventListener;

/**
 * Keeps the sensor listeners that pages register.
 */
public interface IUcSensorManager {
	public void addListener(SensorEventListener listener);

	public void removeListener(SensorEventListener listener);

	public void unregisterAllSensorListener();
}
