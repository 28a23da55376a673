/*
 * Defers a command whose payload is read from a ParamsGetter only when the task runs, not when it
 * is built.
 */
package com.MelvaLor.jnibridge;

final class ParamsCommandTask implements Runnable {

	final ModelAgent agent;

	final ModelAgent.ParamsGetter getter;

	final int command;

	final int commandArg;

	ParamsCommandTask(final ModelAgent modelagent,
			final ModelAgent.ParamsGetter paramsgetter, final int cmd,
			final int arg) {
		agent = modelagent;
		getter = paramsgetter;
		command = cmd;
		commandArg = arg;
	}

    @Override
	public final void run() {
        // If the payload is null at run time, the command is skipped entirely.
        if (getter.get() != null) {
        	ModelAgent.getInstance().executeCommand(command,
                    commandArg, getter.get());
        }
    }
}
