/*
 * Runs a task once when the queue goes idle: ViewUtils.runWhenIdle posts timeoutTask and registers
 * this handler, and queueIdle cancels that timeout, runs the task, then returns false to
 * unregister itself.
 */
package com.uc.util.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

/**
 * 在主队列空闲时执行一次任务，执行时取消已投递的超时任务。<br/>
 * <b>注意：该方法的执行线程一般为UI线程，不能长时间同步等待。</b>
 * @internal
 */
final class RunOnIdle implements MessageQueue.IdleHandler {
	final static MessageQueue mainQueue;
	final static Handler mainHandler;
	static {
		Looper.getMainLooper();
		mainQueue = Looper.myQueue();
		mainHandler = new Handler();
	}
	Runnable runnable;
	final Runnable timeoutTask = new IdleRunnable(this);

	public RunOnIdle(Runnable r) {
		this.runnable = r;
	}

	public boolean queueIdle() {
		mainHandler.removeCallbacks(timeoutTask);
		runnable.run();
		return false;
	}
}
