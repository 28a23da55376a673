package com.uc.browser.download.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.uc.browser.download.DownloadTask;

import java.util.Hashtable;

/**
 * Shows a notification a task: its progress while it runs, then done or failed. A tap sends the
 * "com.ucmobile.download.notification.broadcast" that NotificationReceiver handles (1034 opens the
 * download list, 1003 pauses).
 */
final class DownloadNotifier implements DownloadCallback {
    private static final String CHANNEL = "download";

    private final Context context;
    final NotificationManager notificationManager;
    private final String packageName;

    DownloadNotifier(Context context, NotificationManager notificationManager, String packageName) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.packageName = packageName;
        if (Build.VERSION.SDK_INT >= 26 && notificationManager != null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    void cancel(int taskId) {
        if (notificationManager != null) {
            notificationManager.cancel(taskId);
        }
    }

    /** The first notification of a task that has just been started. */
    void startTaskNotification(int taskId) {
        show(DownloadController.getInstance().getTask(taskId));
    }

    private PendingIntent action(int taskId, int button) {
        Intent intent = new Intent("com.ucmobile.download.notification.broadcast");
        intent.setPackage(packageName);
        intent.putExtra("download_notification_task_key_id", taskId);
        intent.putExtra("download_notification_controlbutton_key_id", button);
        return PendingIntent.getBroadcast(context, taskId * 10 + (button % 10), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void show(DownloadTask task) {
        if (notificationManager == null) {
            return;
        }
        int taskId = task.getInt("download_taskid");
        int state = task.getInt("download_state");
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setContentTitle(task.getString("download_taskname"))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentIntent(action(taskId, 1034));
        long total = task.getTotalSize();
        long done = task.getDownloadedSize();
        if (state == 1005) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setAutoCancel(true)
                    .setContentText(DownloadResources.taskStateLabels[6]);
        } else if (state == 1006) {
            builder.setAutoCancel(true).setContentText(DownloadResources.taskStateLabels[7]);
        } else if (state == 1004) {
            builder.setContentText(DownloadResources.taskStateLabels[8]);
        } else {
            builder.setOngoing(true)
                    .setProgress(100, total > 0 ? (int) (done * 100 / total) : 0, total <= 0)
                    .addAction(0, DownloadResources.taskStateLabels[14], action(taskId, 1003));
        }
        notificationManager.notify(taskId, builder.build());
    }

    @Override
    public void onTaskRemoved(int taskId) {
        cancel(taskId);
    }

    @Override
    public void onTasksLoaded(Hashtable tasks) {
    }

    @Override
    public void onTaskAdded(DownloadTask task) {
    }

    @Override
    public void onTaskChanged(DownloadTask task, boolean stateChanged) {
        if (task.getInt("download_state") != 1004 || stateChanged) {
            show(task);
        }
    }

    @Override
    public void onTaskFinished(DownloadTask task) {
        show(task);
    }
}
