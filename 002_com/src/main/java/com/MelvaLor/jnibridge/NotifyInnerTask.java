/*
 * Holds a notification id, a parameter and a payload so that the agent's onNotifyInner can be
 * called later, on the thread that runs this Runnable.
 */
package com.MelvaLor.jnibridge;

final class NotifyInnerTask implements Runnable {

	final ModelAgent agent;

	final int notifyId;

	final int notifyParam;

	final Object notifyData;

    NotifyInnerTask(final ModelAgent modelagent, final int id, final int param, final Object obj) {
        agent = modelagent;
        notifyId = id;
        notifyParam = param;
        notifyData = obj;
    }

    @Override
	public final void run() {
        agent.onNotifyInner(notifyId, notifyParam, notifyData);
    }
}
