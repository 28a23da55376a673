/*
 * Handler that animates a progress value. Each delivered message adds step to progress, reports
 * the value with fileName to the listener, and schedules the next message intervalMs later until
 * progress reaches 100. With step 5 and 100 ms, a run from 0 reports 5, 10 and so on up to 100
 * over 20 messages, about two seconds.
 */
package com.uc.browser.download;

import android.os.Message;

import com.uc.framework.NamedHandler;

/**
 * Handler that animates the progress step by step
 */
class ProgressAnimHandler extends NamedHandler {
    boolean running = false;
    short intervalMs = 100;
    String fileName;
    private short progress;

    private ProgressUpdateListener listener;
    private int step = 5;

    public ProgressAnimHandler(ProgressUpdateListener listener) {
        super(ProgressAnimHandler.class.getName());
        this.listener = listener;
    }

    final void scheduleNext() {
        sendEmptyMessageDelayed(1, intervalMs);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When running is false the message is ignored and no further message is queued, which
        // ends the chain.
        if (running) {
            progress += step;

            if (listener != null) {
                listener.onProgressUpdate(fileName, progress);
            }

            // The last report is 100 or more; running is cleared then, so any later message does
            // nothing.
            if (progress >= 100) {
                running = false;
            } else {
                scheduleNext();
            }
        }
    }
}
