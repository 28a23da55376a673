/*
 * When the resolver pool cannot accept a task, it calls the task's retry instead of throwing, so
 * the task reports a result without running.
 */
package com.MelvaLor.video;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedResolveHandler implements RejectedExecutionHandler {
	final ResolverThreadPool pool;
	RejectedResolveHandler(ResolverThreadPool pool2) {
		pool = pool2;
	}

	public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadpoolexecutor) {
		ResolveTask task = (ResolveTask) runnable;
		task.retry();
	}	
	
}
