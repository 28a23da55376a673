package com.MelvaLor.jnibridge;

/**
 * Told of what the native models report: the model (or topic), a message number and its data.
 */
public interface ModelAgentListener {
	public void onNotify(int modelId, int msgId, Object data);
}
