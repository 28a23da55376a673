package com.MelvaLor.Public.Interface;

/**
 * The answer to a script's alert, confirm or beforeunload dialog.
 */
public interface IJsResult {
	public void confirm();

	public void cancel();
}
