package com.MelvaLor.jnibridge;

import java.util.HashMap;

/**
 * Runs work the native core hands over on the main thread. Each runnable is kept under a key,
 * and the key travels as the message's what.
 */
public final class InvokeLaterRunnableHandler {

	private static InvokeLaterMessageHandler sHandler = null;

	private static final HashMap<Integer, Runnable> sRunnables = new HashMap<Integer, Runnable>();

	private static int sNextKey = 1;

	/** Must be called on the main thread, before invokeLater. */
	public static synchronized void initHandlerInMainThread() {
		if (sHandler == null) {
			sHandler = new InvokeLaterMessageHandler("InvokeLaterRunnableHandler");
		}
	}

	/** Queues the runnable for the main thread. Returns false before initHandlerInMainThread. */
	public static boolean invokeLater(Runnable runnable) {
		int key;
		synchronized (InvokeLaterRunnableHandler.class) {
			if (sHandler == null || runnable == null) {
				return false;
			}
			key = sNextKey++;
			sRunnables.put(key, runnable);
		}
		return sHandler.sendEmptyMessage(key);
	}

	/** Runs and forgets the runnable kept under key; an unknown key does nothing. */
	static void doRun(int key) {
		Runnable runnable;
		synchronized (InvokeLaterRunnableHandler.class) {
			runnable = sRunnables.remove(key);
		}
		if (runnable != null) {
			runnable.run();
		}
	}
}
