/*
 * Calls onThrottle with the callback's throttled flag as read when the task runs.
 */
package com.MelvaLor.webkit.utils;

final class ThrottleTask implements Runnable
{

    @Override
    public void run()
    {
        target.onThrottle(target.throttled);
    }

    final MemoryCallback target;

    ThrottleTask(MemoryCallback memorycallback)
    {
        target = memorycallback;
    }
}
