/*
 * Every 9500 ms, asks each registered callback to run its report hook on that callback's own
 * handler, then reposts itself on the checker thread; removing before each post keeps at most one
 * copy pending.
 */
package com.MelvaLor.webkit.utils;

import java.util.Iterator;

final class DispatchTask
    implements Runnable
{

    public void run()
    {
        for(Iterator iterator = manager.callbacks.iterator(); iterator.hasNext();)
        {
            MemoryCallback memorycallback = (MemoryCallback)iterator.next();
            memorycallback.handler.removeCallbacks(memorycallback.reportTask);
            memorycallback.handler.post(memorycallback.reportTask);
        }

        manager.checker.handler.removeCallbacks(manager.dispatchTask);
        manager.checker.handler.postDelayed(manager.dispatchTask, 9500L);
    }

    final MemoryManager manager;

    DispatchTask(MemoryManager memoryManager)
    {
        manager = memoryManager;
    }
}
