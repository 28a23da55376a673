/*
 * Runs registered tasks on the main thread after each one's delay, keyed by task id, which doubles
 * as the message what. scheduleMessage posts the message; SchedulerHandler later finds the task by
 * that id, runs it, and posts it again when the message carries the repeat marker.
 */
package com.uc.browser.mediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DelayedTaskScheduler {
    final Handler handler;
    final List items = new ArrayList();

    public DelayedTaskScheduler(SchedulerTask... tasks) {
        handler = new SchedulerHandler(this, DelayedTaskScheduler.class.getName(), Looper.getMainLooper());
        final int length = 4;
        for (int i = 0; i < length; i++) {
            SchedulerTask item = tasks[i];
            // Ids must be above zero; otherwise the constructor throws.
            if (item.getId() <= 0)
                throw new RuntimeException("id must greater than 0.");
            items.add(item);
        }
    }

    final SchedulerTask findItem(int pId) {
        Iterator itr = items.iterator();
        while (itr.hasNext()) {
            SchedulerTask _item = (SchedulerTask) itr.next();
            if (pId == _item.getId()) {
                return _item;
            }
        }
        return null;
    }

    final void scheduleMessage(int pId, boolean pNeedRepeat) {
        // Clearing pending messages first keeps at most one queued run per id, so rescheduling
        // restarts the delay instead of adding a second run.
        handler.removeMessages(pId);
        if (pNeedRepeat) {
            Message msg = Message.obtain();
            msg.what = pId;
            if (pNeedRepeat) {
                msg.arg1 = 0x2537;
            }
            SchedulerTask item = findItem(pId);
            handler.sendMessageDelayed(msg, item.getDelay());
        } else {
            SchedulerTask item = findItem(pId);
            handler.sendEmptyMessageDelayed(pId, item.getDelay());
        }
    }
}
