/*
 * Turns queued chapter-download progress messages into listener calls.
 */
package com.MelvaLor.novel.download.task;

import android.os.Message;

import com.uc.framework.NamedHandler;

final class DownloadHandler extends NamedHandler {
    final ChapterDownloadHelper helper;
    DownloadHandler(ChapterDownloadHelper helper, String threadName) {
        super(threadName);
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is handled, and its obj must be a ProgressMessage. Chapter downloads
        // always report type 1 to the listener.
        switch(msg.what) {
            case 1: //任务状态消息
                ProgressMessage task = (ProgressMessage) msg.obj;
                if (task != null && helper.listener != null) {
                    helper.listener.onProgress(task.novelName,
                            task.novelAuthor, 1, task.resultCode, task.progress);
                    }
                break;
        }
    }
}
