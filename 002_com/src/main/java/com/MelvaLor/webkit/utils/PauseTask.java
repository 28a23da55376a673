/*
 * Stops sampling: clears running, so any sample or adjust run already queued exits, and removes
 * the pending sample and adjust tasks; the dispatch and report timers are removed only while
 * active.
 */
package com.MelvaLor.webkit.utils;

final class PauseTask
    implements Runnable
{

    public void run()
    {
        manager.running = false;
        manager.checker.handler.removeCallbacks(manager.adjustTask);
        manager.checker.handler.removeCallbacks(manager.sampleTask);
        if(MemoryManager.active)
        {
            manager.checker.handler.removeCallbacks(manager.dispatchTask);
            manager.checker.handler.removeCallbacks(manager.reportTask);
        }
    }

    final MemoryManager manager;

    PauseTask(MemoryManager memoryManager)
    {
        manager = memoryManager;
    }
}
