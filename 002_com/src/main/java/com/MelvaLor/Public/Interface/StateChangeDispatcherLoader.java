/*
 * Builds a FactoryInstanceHolder for the state-change dispatcher factory when the class loads; the
 * getter casts the holder's instance to IStateChangeDispatcher.
 */
package com.MelvaLor.Public.Interface;

public final class StateChangeDispatcherLoader {
	private static FactoryInstanceHolder sf = null;

	static {
		sf = new FactoryInstanceHolder("com.MelvaLor.Public.Factory.StateChangeDispatcherFactory");
	}

	public static IStateChangeDispatcher getStateChangeDispatcher() {
		return (IStateChangeDispatcher) sf.instance;
	}
}
