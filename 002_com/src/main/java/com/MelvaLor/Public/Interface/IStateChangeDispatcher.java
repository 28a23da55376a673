package com.MelvaLor.Public.Interface;

/**
 * Spreads a browser state change (a state number and its data).
 */
public interface IStateChangeDispatcher {
	public void onStateChanged(int state, Object data);
}
