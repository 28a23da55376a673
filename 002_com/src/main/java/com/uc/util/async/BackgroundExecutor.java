/*
 * Routes runnables to a dedicated background HandlerThread, a separate work HandlerThread or a
 * cached thread pool, and keeps a main-looper handler for delivering callbacks. The static
 * initializer starts both threads on first use of the class, so every static method can post right
 * away. postWithCallback runs a task on the background thread and then hands its callback to the
 * main thread.
 */
package com.uc.util.async;

import android.os.HandlerThread;
import android.os.Looper;

import com.uc.framework.NamedHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    static NamedHandler mainHandler;
    static NamedHandler workHandler;
    static NamedHandler backgroundHandler;
    static HandlerThread backgroundThread;
    static HandlerThread workThread;
    static ExecutorService executor;

    static {
        // ChainedRunnable posts callbacks through this handler, so they run on the main thread.
        mainHandler = new NamedHandler("BackgroundHandler.MainThreadHandler + 38", Looper.getMainLooper());
        // Android priority 10 is the background level, and lower values rank higher, so the work
        // thread at 5 is favoured over this one.
        backgroundThread = new HandlerThread("BackgroundHandler", 10);
        backgroundThread.start();
        backgroundHandler = new NamedHandler("BackgroundHandler", backgroundThread.getLooper());
        workThread = new HandlerThread("WorkHandler", 5);
        workThread.start();
        workHandler = new NamedHandler("WorkHandler", workThread.getLooper());
        executor = Executors.newCachedThreadPool();
    }

    public static void executeAsync(Runnable runnable) {
        try {
            // A task given after shutdown is dropped silently, and any exception thrown by execute
            // is swallowed.
            if (!executor.isShutdown()) {
                executor.execute(new PriorityRunnable(runnable));
            }
        } catch (Exception e) {
        }
    }

    public static void postWithCallback(Runnable runnable, Runnable runnable2) {
        backgroundHandler.post(new ChainedRunnable(runnable, runnable2));
    }

    public static void execute(Runnable runnable, Runnable runnable2) {
        postWithCallback(runnable, runnable2);
    }

    public static void postBackground(Runnable runnable) {
        // A zero delay queues like post, whereas postBackgroundFront jumps ahead of everything
        // already queued.
        backgroundHandler.postDelayed(runnable, 0);
    }

    public static void postBackgroundFront(Runnable runnable) {
        backgroundHandler.postAtFrontOfQueue(runnable);
    }

    public static Looper backgroundLooper() {
        return backgroundThread.getLooper();
    }

    public static void postWork(Runnable runnable) {
        workHandler.post(runnable);
    }

    public static void postWorkDelayed(Runnable runnable, long j) {
        if (runnable != null) {
            workHandler.postDelayed(runnable, j);
        }
    }

    public static void postWorkFront(Runnable runnable) {
        workHandler.postAtFrontOfQueue(runnable);
    }

    public static void removeWork(Runnable runnable) {
        if (runnable != null) {
            workHandler.removeCallbacks(runnable);
        }
    }
}
