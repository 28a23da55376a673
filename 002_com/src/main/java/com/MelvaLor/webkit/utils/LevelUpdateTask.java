package com.MelvaLor.webkit.utils;

/**
 * Calls onLevelUpdate with the callback's level as read when the task runs, on the callback's
 * handler.
 */
final class LevelUpdateTask
    implements Runnable
{

    @Override
    public void run()
    {
        target.onLevelUpdate(target.level);
    }

    final MemoryCallback target;

    LevelUpdateTask(MemoryCallback memorycallback)
    {
        target = memorycallback;
    }
}
