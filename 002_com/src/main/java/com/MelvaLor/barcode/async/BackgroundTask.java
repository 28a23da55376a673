package com.MelvaLor.barcode.async;

/**
 * Work run once on a thread of its own; cancel interrupts it and marks it cancelled.
 */
public abstract class BackgroundTask {

	private Thread thread;
	private volatile boolean cancelled;

	protected abstract Object doInBackground();

	public final synchronized void execute() {
		if (thread == null) {
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					doInBackground();
				}
			}, getClass().getSimpleName());
			thread.start();
		}
	}

	public final synchronized void cancel() {
		cancelled = true;
		if (thread != null) {
			thread.interrupt();
		}
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	/** True when called from the task's own thread. */
	public final synchronized boolean isRunningHere() {
		return thread == Thread.currentThread();
	}
}
