package com.uc.framework;

/**
 * Builds the config of a controller that is created as soon as the configs are registered.
 */
public final class DefaultObserverConfig {
	public static ObserverConfig create(int controllerId) {
		return new ObserverConfig(controllerId, ObserverConfig.MODE_DEFAULT, null, null, null, null);
	}
}
