package com.uc.framework;

/**
 * Wraps the registry whose configs dispatchNow consumes on the first matching notification.
 */
public final class ObserverTable {
	MessageRouter source;

	public ObserverTable(MessageRouter source) {
		this.source = source;
	}
}
