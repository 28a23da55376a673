package com.uc.framework;

/**
 * Builds the config that makes a controller observe notification types given as ints. The filter
 * values, where given, are kept as a filter config would keep them.
 */
public final class NotificationBinding {
	public static ObserverConfig create(int controllerId, int[] types, int[][] values) {
		byte[] bytes = new byte[types.length];
		for (int i = 0; i < types.length; i++)
			bytes[i] = (byte) types[i];
		return new ObserverConfig(controllerId, ObserverConfig.MODE_NOTIFICATION, bytes, null, null, values);
	}
}
