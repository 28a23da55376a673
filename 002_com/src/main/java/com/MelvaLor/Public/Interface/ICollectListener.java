package com.MelvaLor.Public.Interface;

/**
 * Receives one statistics event from the engine.
 */
public interface ICollectListener {
	public void notifyCollect(String event, String value);
}
