package com.MelvaLor.Public.Interface;

/**
 * The state change dispatcher under the name some callers use.
 */
public final class StateNotifier {
	public static IStateChangeDispatcher getInstance() {
		return StateChangeDispatcherLoader.getStateChangeDispatcher();
	}
}
