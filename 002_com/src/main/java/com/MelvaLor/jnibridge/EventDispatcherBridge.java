package com.MelvaLor.jnibridge;

import com.uc.data.service.NativeEventDispatcher;

/**
 * Joins a NativeEventDispatcher to the native core, which sends it its events.
 */
public final class EventDispatcherBridge {
	final NativeEventDispatcher owner;

	public EventDispatcherBridge(NativeEventDispatcher owner) {
		this.owner = owner;
	}

	public void nativeConstructEventDispatcher() {
		NativeServices.registerDispatcher(owner);
	}
}
