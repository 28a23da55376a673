/*
 * Callback whose onDone signals that an operation has completed.
 */
package com.MelvaLor.novel.layout;

public interface Callback {
	public void onDone();
}
