package com.uc.framework;

/**
 * What one controller takes: the notification types it observes (mode 0), the message ids it
 * handles (mode 1), the model event filters it listens to (mode 2), or that it is to be created at
 * once (mode 3). Configs wait in the router until their controller is first needed.
 */
public class ObserverConfig {
	public static final int MODE_NOTIFICATION = 0;
	public static final int MODE_MESSAGE = 1;
	public static final int MODE_FILTER = 2;
	public static final int MODE_DEFAULT = 3;

	public final int controllerId;
	public final int mode;
	public final byte[] types;
	public final int[] messageIds;
	public final int[] filterIds;
	public final int[][] filterValues;

	ObserverConfig(int controllerId, int mode, byte[] types, int[] messageIds, int[] filterIds,
			int[][] filterValues) {
		this.controllerId = controllerId;
		this.mode = mode;
		this.types = types != null ? types : new byte[0];
		this.messageIds = messageIds != null ? messageIds : new int[0];
		this.filterIds = filterIds != null ? filterIds : new int[0];
		this.filterValues = filterValues;
	}

	/** The controller observes the notification types. */
	public static ObserverConfig create(int controllerId, byte[] types) {
		return new ObserverConfig(controllerId, MODE_NOTIFICATION, types, null, null, null);
	}

	boolean handles(int what) {
		for (int id : messageIds) {
			if (id == what)
				return true;
		}
		return false;
	}
}
