package com.uc.browser.myvideo;

import android.content.Intent;
import android.os.Message;

import com.uc.browser.download.DownloadTask;
import com.uc.browser.myvideo.history.MyVideoCacheManager;

/**
 * Opens the video download list: on request (1647), and when the browser is started from the
 * notification of a task that is a segment of a video (1691 carries the intent).
 */
public final class MyVideoTaskController extends com.uc.framework.BaseHandler {

    /** The message that shows the video download list. */
    static final int MSG_SHOW_DOWNLOADS = 1648;

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null)
            return;
        if (msg.what == 1647) {
            mDispatcher.sendMessage(MSG_SHOW_DOWNLOADS, 0L);
        } else if (msg.what == 1691 && msg.obj instanceof Intent) {
            int taskId = ((Intent) msg.obj).getIntExtra("download_notification_task_key_id", -1);
            if (taskId <= 0)
                return;
            DownloadTask task = MyVideoCacheManager.getDownloadManager().getDownloadManager().getTask(taskId);
            if (task != null && MyVideoTextUtils.getGroupId(task) > 0L)
                mDispatcher.sendMessage(MSG_SHOW_DOWNLOADS, 0L);
        }
    }
}
