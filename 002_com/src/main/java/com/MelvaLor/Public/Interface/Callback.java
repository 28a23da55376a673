/*
 * A single action with no arguments and no result, invoked through run.
 */
package com.MelvaLor.Public.Interface;

public interface Callback {
	public void run();
}
