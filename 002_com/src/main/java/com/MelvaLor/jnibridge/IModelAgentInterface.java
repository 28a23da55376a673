package com.MelvaLor.jnibridge;

/**
 * Runs a command of a native model.
 */
public interface IModelAgentInterface {
	public Object executeCommand(int modelId, int command, Object args);
}
