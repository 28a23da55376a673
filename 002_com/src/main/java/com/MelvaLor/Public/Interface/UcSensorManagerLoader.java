/*
 * Uses the same holder pattern for the sensor manager factory; getSensorManager casts the holder's
 * instance to IUcSensorManager.
 */
package com.MelvaLor.Public.Interface;

public final class UcSensorManagerLoader {
	private static FactoryInstanceHolder sf = null;
	static {
		sf = new FactoryInstanceHolder("com.MelvaLor.Public.Factory.UcSensorManagerFactory");
	}

	public static IUcSensorManager getSensorManager() {
		return (IUcSensorManager) sf.instance;
	}
}
