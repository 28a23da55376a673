/*
 * Wraps a ThreadPoolExecutor with one core thread, at most three threads, a 10-slot queue and a
 * 15-second idle timeout. Extra threads start only when the queue is full, and beyond that
 * RejectedResolveHandler receives the task.
 */
package com.MelvaLor.video;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Pool running resolve tasks on one to three threads.
 * 
 *
 */
public final class ResolverThreadPool {
	
	ThreadPoolExecutor executor = null;
	
	ResolverThreadPool(byte b) {
		this();
	}
	
	private ResolverThreadPool() {
		RejectedExecutionHandler handler = new RejectedResolveHandler(this);
		BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10);
		executor = new ThreadPoolExecutor(1, 3, 15, TimeUnit.SECONDS, workQueue, handler);
	}

}
