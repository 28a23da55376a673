package com.MelvaLor.Public.Interface;

/**
 * Where the engine sends one custom statistics value.
 */
public abstract class StatSink {
	private static StatSink sInstance;

	/** Makes sink the one the engine sends its custom statistics to. */
	public static void setInstance(StatSink sink) {
		sInstance = sink;
	}

	public abstract void stat(String value);
}
