package com.uc.framework;

/**
 * Builds the config that gives message ids to a controller.
 */
public final class ResourceUtil {
	public static ObserverConfig create(int controllerId, int[] messageIds) {
		return new ObserverConfig(controllerId, ObserverConfig.MODE_MESSAGE, null, messageIds, null, null);
	}
}
