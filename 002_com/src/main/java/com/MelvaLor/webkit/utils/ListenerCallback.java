package com.MelvaLor.webkit.utils;

/**
 * Bridges manager events to the static memory listener: level changes become low-memory
 * notifications and report ticks become report requests; both are skipped while no listener is
 * set.
 */
final class ListenerCallback extends MemoryCallback
{

    @Override
    public final void onLevel(int i)
    {
        if(MemoryManager.memoryListener != null)
            MemoryManager.memoryListener.notifyLowMemory(i);
    }

    @Override
    public final void onReport()
    {
        if(MemoryManager.memoryListener != null)
            MemoryManager.memoryListener.requestMemoryReport();
    }

    final CheckerThread checker;

    ListenerCallback(CheckerThread checkerThread)
    {
        super();
        checker = checkerThread;
    }
}
