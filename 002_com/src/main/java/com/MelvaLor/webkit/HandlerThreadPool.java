package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

/**
 * ThreadPool implement by HandlerThread, use MessageLoop to control task lifecycles.
 */
public class HandlerThreadPool {

	/**
	 * Static, so shared by all pools. It counts non-delayed completions and drives the idle sweep.
	 */
	static int completedCount = 0;
	
	LinkedList threads;

	private Object lock;

	private static HandlerThreadPool instance;

	private LinkedList lowQueue;
	private LinkedList mediumQueue;
	private LinkedList highQueue;

	/**
	 * Called by a handler thread when a task has finished; every 20 completed tasks,
	 * threads idle for more than 3 minutes with no delayed tasks are shut down.
	 */
	static void onTaskDone(HandlerThreadPool pool, HandlerThread2 thread, boolean delayed) {

		// Delayed completions leave completedCount unchanged. So whenever it sits on a multiple of
		// 20, including 0 at start, each delayed completion runs the sweep again.
		if (delayed) {
			synchronized (thread) {
				thread.delayedCount--;
			}
		} else {
			synchronized (pool) {
				completedCount++;
			}
			synchronized (thread) {
				thread.pendingCount--;
			}
		}
		// Cleared before dispatchNext so this thread can be picked for the next task.
		thread.busy = false;
		pool.dispatchNext();
		if (completedCount % 20 == 0) {
			long now = System.currentTimeMillis();
			synchronized (pool.threads) {
				// Walks backward so remove(i - 1) never shifts entries not yet visited.
				for (int i = pool.threads.size(); i > 0; i--) {
					HandlerThread2 t = (HandlerThread2) pool.threads.get(i - 1);
					long lastActive = t.lastActiveTime;
					int delayedTasks = t.delayedCount;
					// A lastActive of 0 keeps the thread. 180000 ms is 3 minutes. Threads with
					// pending delayed tasks are never quit.
					if (lastActive > 0L && now - lastActive > 180000L && delayedTasks == 0) {
						((HandlerThread2) pool.threads.remove(i - 1)).looper.quit();
					}
				}
			}
		}
	}

	/**
	 * To avoid generating new instance more than once, we use a singleton instance of ThreadPool.
	 */
	private HandlerThreadPool() {

		threads = new LinkedList();
		lock = new Object();

		lowQueue = new LinkedList();
		mediumQueue = new LinkedList();
		highQueue = new LinkedList();
	}

	public static HandlerThreadPool getInstance() {

		if (instance == null) {
			instance = new HandlerThreadPool();
		}

		return instance;
	}

	/**
	 * Submit task to the thread pool.
	 * 
	 * @param task
	 *            The task for execution on thread pool.
	 */
	public final void submit(ThreadTask task) {

		assert task != null;

		// Immediate tasks skip the priority queues and always go to the first thread with their
		// delayMillis.
		if (!task.immediate) {

			synchronized (lock) {
				// A priority outside 0 to 2 is dropped silently, but dispatchNext still runs.
				switch (task.priority) {
				case 0: {
					lowQueue.add(task);
					break;
				}
				case 1: {
					mediumQueue.add(task);
					break;
				}
				case 2: {
					highQueue.add(task);
					break;
				}
				}
			}

			dispatchNext();
		} else {
			dispatchImmediate(task);
		}
	}

	// ===========================================================

	/**
	 * Dispatch task to idle handler thread.
	 */
	final void dispatchNext() {

		HandlerThread2 t = acquireThread();
		if (t != null) {
			Handler h = t.handler;
			if (h != null) {
				ThreadTask task = pollTask();
				if (task != null) {
					h.sendMessage(Message.obtain(h, task.what, task));
					// Counted per thread so acquireThread skips this thread until onTaskDone
					// decrements it.
					synchronized (t) {
						t.pendingCount++;
					}
				}
			}
		}
	}

	/**
	 * Dispatch task when reach it's delayed time.
	 */
	private void dispatchImmediate(ThreadTask task) {

		HandlerThread2 t = null;
		synchronized (threads) {

			int tc = threads.size();
			if (tc == 0) {
				// Only created when the pool is empty. With tc at 0 the name is
				// "TransHandleThread01".
				t = new HandlerThread2(this, "TransHandleThread" + tc + "1");
				t.start();
				threads.add(t);
			}
		}

		t = (HandlerThread2) threads.get(0);
		Handler h = t.handler;
		// Spins until the new thread publishes its handler.
		while (h == null) {
			h = t.handler;
		}
		Message msg = Message.obtain();
		msg.what = task.what;
		msg.obj = task;
		h.sendMessageDelayed(msg, task.delayMillis);
		synchronized (t) {
			// Keeps the idle sweep from quitting this thread while delayed messages wait.
			t.delayedCount++;
		}
	}

	/**
	 * Get next task in order of priority.
	 */
	private ThreadTask pollTask() {

		ThreadTask task = null;
		synchronized (lock) {

			int high = highQueue.size();
			int medium = mediumQueue.size();
			int low = lowQueue.size();

			// Returns null when all three queues are empty.
			if (high == 0 && medium == 0 && low == 0) {
				return task;
			}

			LinkedList q = null;
			if (high > 0) {
				if (medium + low - high < 10) {
					q = highQueue;
				} else if (medium > 0) {
					if (low - medium < 5) {
						q = mediumQueue;
					} else {
						q = lowQueue;
					}
				} else if (low > 0) {
					q = lowQueue;
				}
			} else {
				if (medium > 0) {
					if (low - medium < 5) {
						q = mediumQueue;
					} else {
						q = lowQueue;
					}
				} else if (low > 0) {
					q = lowQueue;
				}
			}
			task = (ThreadTask) q.removeFirst();
		}
		return task;
	}

	/**
	 * Get an IDLE handler thread if it is available, otherwise NULL will be returned.
	 * Additionally, more handler thread will be created if the task queue are to large.
	 * 
	 * @return HandlerThread that is IDLE to use.
	 */
	private HandlerThread2 acquireThread() {

		HandlerThread2 handler;
		int high = highQueue.size();
		int medium = mediumQueue.size();
		int low = lowQueue.size();

		synchronized (threads) {

			int tc = threads.size();
			// Adds a thread when none exist or a queue passes its limit (high over 5, medium over
			// 10, low over 15), up to 5 threads. For example, 6 high tasks with 3 threads creates
			// "TransHandleThread4". Queue sizes are read outside the lock.
			if (tc == 0 || high > 5 || medium > 10 || low > 15) {
				if (tc < 5) {
					// build handler thread if needed
					tc = threads.size();
					handler = new HandlerThread2(
							this, "TransHandleThread" + (tc + 1));
					handler.start();
					threads.add(handler);
				}
			}
			int count = threads.size();
			for (int i = 0; i < count; i++) {
				handler = (HandlerThread2) threads.get(i);
				// Idle means not busy with nothing pending. The first idle thread in list order
				// wins. On null, the task stays queued until a later dispatchNext.
				if (!handler.busy && handler.pendingCount == 0) {
					return handler;
				}
			}
		}
		
		return null;
	}
}
