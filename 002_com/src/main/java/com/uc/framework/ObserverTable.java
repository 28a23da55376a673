package com.uc.framework;

/**
 * Wraps the registry whose pendingConfigs dispatchNow consumes on the first matching notification.
 */
public final class ObserverTable {
	ObserverRegistry source;

	public ObserverTable(ObserverRegistry source) {
		this.source = source;
	}
}
