/*
 * Handles the messages DelayedTaskScheduler posts: the what selects the task to run, and the
 * repeat marker in arg1 posts the message again after the run, so the next delay counts from the
 * end of this run.
 */
package com.uc.browser.mediaplayer;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NamedHandler;

final class SchedulerHandler extends NamedHandler {

    final DelayedTaskScheduler owner;

    SchedulerHandler(DelayedTaskScheduler owner, String name, Looper looper) {
        super(name, looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        final SchedulerTask item = owner.findItem(msg.what);
        item.getRunnable().run();
        if (0x2537 == msg.arg1) {
            owner.scheduleMessage(msg.what, true);
        }
    }
}
