package com.MelvaLor.utils;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Printer;

/**
 * The looper's message log, timing each dispatch between its ">>>>>" and "<<<<<" lines. A
 * dispatch slower than MessageMonitor's threshold goes to the upload thread as a TraceRecord.
 */
final class LooperLogger implements Printer {
    private final Looper looper;
    private long startTime;
    private long startCpuTime;
    private String dispatching;

    LooperLogger(Looper looper) {
        this.looper = looper;
    }

    @Override
    public final void println(String line) {
        if (line == null) {
            return;
        }
        if (line.startsWith(">>>>>")) {
            dispatching = line;
            startTime = SystemClock.uptimeMillis();
            startCpuTime = SystemClock.currentThreadTimeMillis();
        } else if (line.startsWith("<<<<<") && dispatching != null) {
            long endTime = SystemClock.uptimeMillis();
            long elapse = endTime - startTime;
            if (MessageMonitor.traceOn && elapse >= MessageMonitor.dispatchThreshold && MessageMonitor.uploadHandler != null) {
                TraceRecord record = new TraceRecord();
                record.message = dispatching;
                record.elapse = elapse;
                record.cpuElapse = SystemClock.currentThreadTimeMillis() - startCpuTime;
                record.background = StatTimer.overlapState(startTime, endTime);
                record.threadName = looper.getThread().getName();
                Message msg = MessageMonitor.uploadHandler.obtainMessage(UploadTask.MSG_UPLOAD, record);
                msg.arg1 = (int) startTime;
                msg.arg2 = (int) endTime;
                MessageMonitor.uploadHandler.sendMessage(msg);
            }
            dispatching = null;
        }
    }
}
