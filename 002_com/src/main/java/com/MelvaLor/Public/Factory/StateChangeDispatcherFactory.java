package com.MelvaLor.Public.Factory;

import com.MelvaLor.state.StateDispatcher;

/**
 * Gives StateChangeDispatcherLoader the state dispatcher.
 */
public final class StateChangeDispatcherFactory {
	public static Object getInstance() {
		return StateDispatcher.getInstance();
	}
}
