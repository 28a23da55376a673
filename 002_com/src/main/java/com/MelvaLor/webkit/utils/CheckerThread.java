/*
 * Dedicated looper thread that owns the handler every manager task runs on. It passes that handler
 * to the log writer and the usage histories, registers the standard callbacks, lowers its own
 * priority, and posts the start task before entering the message loop.
 */
package com.MelvaLor.webkit.utils;

import android.os.Looper;

public final class CheckerThread extends Thread
{
    final MemoryManager manager;
	public Looper looper;
	public com.MelvaLor.utils.BaseHandler handler;

	@Override
	public void run() {
		try {
			// The looper must exist before the handler is built; checker.handler is set only here,
			// after the thread has started, which is why other code checks it for null.
			Looper.prepare();
			looper = Looper.myLooper();
			this.handler = new com.MelvaLor.utils.BaseHandler(looper);
			ExtraLogWriter.setHandler(this.handler);
			
			MemoryThresholds thresholds = manager.getThresholds();
            com.MelvaLor.utils.BaseHandler handler = this.handler;
            // The limit histories exist only when their usage history was empty, hence the null
            // checks.
            thresholds.maxUsage.handler = handler;
            thresholds.freeUsage.handler = handler;
            if(thresholds.maxLimit != null)
                thresholds.maxLimit.handler = handler;
            if(thresholds.freeLimit != null)
                thresholds.freeLimit.handler = handler;
			// These calls go through getInstance; when this thread was started from
			// InstanceHolder's static initializer, they wait until that initializer finishes.
			MemoryManager.getInstance().addCallback(new com.MelvaLor.memory.StartupMemoryMonitor());
			MemoryManager.getInstance().addCallback(new com.MelvaLor.memory.MemLevelMonitor(manager.context));
			MemoryManager.getInstance().addCallback(new com.MelvaLor.memory.MaxMemoryMonitor());
			MemoryManager.getInstance().addCallback(new com.MelvaLor.memory.ReportTimeMonitor());
			MemoryManager.getInstance().addCallback(new com.MelvaLor.memory.HardwareAccelMonitor());
			MemoryManager.getInstance().addCallback(new ListenerCallback(this));
			
			// Linux niceness 3, slightly below default priority.
			android.os.Process.setThreadPriority(3);
			manager.scheduleStart();
            // Blocks for the life of the thread; an exception during setup ends the thread without
            // a running loop.
            Looper.loop();
		} catch (Exception e) {
		}
	}

	public CheckerThread(MemoryManager memoryManager) {
		super((Runnable) null, "MemoryManager.Checker");
		manager = memoryManager;
	}
}
