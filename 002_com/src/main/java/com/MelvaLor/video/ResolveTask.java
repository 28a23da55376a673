package com.MelvaLor.video;

/**
 * Sequential resolver task queued to {@link ResolverThreadPool}.
 * 
 *
 */
public interface ResolveTask extends Runnable {
	
	MediaSource getRequest();
	void execute();
	void cancel();
	/**
	 * Invoked by RejectedResolveHandler when the pool refuses the task.
	 */
	void retry();
	
}
