/*
 * Starts sampling unless the total was unreadable: it sets running, posts an immediate sample and,
 * while active, starts the dispatch and report timers at 14 s and 15 s.
 */
package com.MelvaLor.webkit.utils;

final class ResumeTask
    implements Runnable
{

    public void run()
    {
        if(!manager.unsupported)
        {
            manager.running = true;
            manager.checker.handler.postDelayed(manager.sampleTask, 0L);
            if(MemoryManager.active)
            {
                manager.checker.handler.postDelayed(manager.dispatchTask, 14000L);
                manager.checker.handler.postDelayed(manager.reportTask, 15000L);
            }
        }
    }

    final MemoryManager manager;

    ResumeTask(MemoryManager memoryManager)
    {
        manager = memoryManager;
    }
}
