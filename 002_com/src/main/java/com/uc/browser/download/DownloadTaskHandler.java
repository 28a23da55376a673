/*
 * Main-thread receiver for a DownloadTask2's status codes: 2 calls the listener's
 * onDownloadFinished and 3 calls onDownloadFailed. Code 1 and any other code reach no callback.
 */
package com.uc.browser.download;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NamedHandler;

final class DownloadTaskHandler extends NamedHandler {

    final DownloadTask2 task;

    DownloadTaskHandler(DownloadTask2 owner, String name, Looper looper) {
        super(name, looper);
        task = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        StringBuilder loginfo = new StringBuilder("=====msg.what=");
        loginfo.append(msg.what);
        // The listener is read when each message arrives, so one set after start() still gets the
        // result. Without a listener, every code is dropped.
        if (task.listener != null) {
            switch (msg.what) {
        case 1:
            DownloadListener downloadlistener = task.listener;
            DownloadTask2 downloadtask1 = task;
            break;
        case 2:
            task.listener.onDownloadFinished(task);
            break;
        case 3:
            task.listener.onDownloadFailed(task);
            break;
            default:
                break;
            }
        }
    }
}
