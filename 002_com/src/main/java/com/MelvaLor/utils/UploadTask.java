package com.MelvaLor.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The body of the message monitor's upload thread: a looper whose handler sends each slow
 * dispatch's trace (200) and ends tracing on 300.
 */
final class UploadTask implements Runnable {
    static final int MSG_UPLOAD = 200;
    static final int MSG_STOP = 300;

    UploadTask(byte unused) {
    }

    @Override
    public final void run() {
        Looper.prepare();
        MessageMonitor.uploadHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_UPLOAD && msg.obj instanceof TraceRecord) {
                    TraceRecord record = (TraceRecord) msg.obj;
                    TraceUploader.uploadTraceLog(record.toLogString(), record.elapse >= MessageMonitor.slowMsThreshold,
                            msg.arg1, msg.arg2);
                } else if (msg.what == MSG_STOP) {
                    MessageMonitor.traceOn = false;
                }
            }
        };
        Looper.loop();
    }
}
