package com.MelvaLor.Public.Interface;

/**
 * A request the engine waits on: the answer is set, then wakeUp releases the waiting side.
 */
public interface IGenenalSyncResult {
	public void setIntResult(int result);

	public void wakeUp();
}
