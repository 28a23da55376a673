package com.uc.framework;

/**
 * Builds the config that gives model event filters to a controller; values, where given, runs
 * parallel to the filter ids.
 */
public final class FilterObserverConfig {
	public static ObserverConfig create(int controllerId, int[] filterIds, int[][] values) {
		return new ObserverConfig(controllerId, ObserverConfig.MODE_FILTER, null, null, filterIds, values);
	}
}
