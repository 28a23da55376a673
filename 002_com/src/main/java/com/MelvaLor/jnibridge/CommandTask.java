/*
 * Captures a command code, its integer argument and a payload so the command can run later, on
 * whatever thread executes this Runnable, through the ModelAgent singleton.
 */
package com.MelvaLor.jnibridge;

final class CommandTask implements Runnable {

	final ModelAgent agent;

	final int command;

	final int commandArg;

	final Object commandData;

    CommandTask(final ModelAgent modelagent, final int cmd, final int arg, final Object obj) {
        agent = modelagent;
        command = cmd;
        commandArg = arg;
        commandData = obj;
    }

    @Override
	public final void run() {
    	ModelAgent.getInstance().executeCommand(command, commandArg, commandData);
    }
}
