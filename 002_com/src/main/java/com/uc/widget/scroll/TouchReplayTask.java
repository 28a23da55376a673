/*
 * Replays the scroller's queued touch events into its web window and then empties the queue; every
 * run clears the resumed and replayScheduled flags. replaying stays true while the events are
 * dispatched.
 */
package com.uc.widget.scroll;

import android.view.MotionEvent;

import java.util.Iterator;

final class TouchReplayTask implements Runnable {
    final HorizonScroller scroller;

    TouchReplayTask(HorizonScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void run() {
        scroller.resumed = false;
        scroller.replayScheduled = false;
        if (scroller.queuedEvents != null && scroller.queuedEvents.size() > 0) {
            long delta = System.currentTimeMillis() - scroller.queueTime;
            // A queue older than two seconds, or one with queueTime in the future, is discarded
            // without replay.
            if (delta < 0 || delta > 2000L) {
                scroller.queuedEvents.clear();
                return;
            }
            scroller.replaying = true;
            try {
                Iterator it = scroller.queuedEvents.iterator();
                while (it.hasNext()) {
                    MotionEvent e = (MotionEvent) it.next();
                    scroller.webWindow.dispatchTouchEvent(e);
                }
            } catch (Exception e) {
                // Ignore replay failures
            }
            // Also reached after a failing dispatch, which ends the replay early; the flag and the
            // queue are reset either way.
            scroller.replaying = false;
            scroller.queuedEvents.clear();
        }
    }
}
