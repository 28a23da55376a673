/*
 * Sends one message to the agent away from the calling thread, on a thread named "ModelThread"
 * with priority 4, one below the normal priority of 5.
 */
package com.MelvaLor.jnibridge;

final class ModelSendThread extends Thread {

	final ModelAgent agent;

	private int messageId = 0;

	private Object[] messageArgs = null;

    public ModelSendThread(ModelAgent agent,final int msg, final Object[] args) {
        super("ModelThread");
        this.agent = agent;
        messageId = msg;
        messageArgs = args;
        setPriority(4);
    }

    @Override
	public final void run() {
        agent.sendMessage(messageId, messageArgs);
    }
}
