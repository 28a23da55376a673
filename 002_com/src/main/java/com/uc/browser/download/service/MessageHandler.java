package com.uc.browser.download.service;

import android.os.Bundle;
import android.os.Message;

import com.uc.browser.download.DownloadTask;
import com.uc.framework.NamedHandler;

/**
 * Takes the clients' messages to RemoteDownloadService: 1006 registers a client (replyTo), 1007
 * lets one go (arg1 1 pauses every task), 1000 is the download settings, 1022 the user agent,
 * 1001 creates a task (arg1 the request id, answered with 1012), 1002 starts, 1003 and 1008 pause,
 * 1004 deletes (arg2 1 deletes the file) and 1005 resets the task in arg1; 1025 asks for the
 * engine's stats.
 */
final class MessageHandler extends NamedHandler {
    private final RemoteDownloadService service;
    private String userAgent;

    MessageHandler(RemoteDownloadService service) {
        super(MessageHandler.class.getName());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadController controller = service.taskManager;
        switch (msg.what) {
            case 1006:
                if (msg.replyTo != null && !service.clients.contains(msg.replyTo)) {
                    service.clients.add(msg.replyTo);
                }
                service.serviceState = ServiceState.SERVICE_IDLE;
                for (int id : controller.getTaskIds()) {
                    RemoteDownloadService.sendTaskData(service, controller.getTask(id));
                }
                break;
            case 1007:
                service.clients.remove(msg.replyTo);
                RemoteDownloadService.prepareToClose(service, msg.arg1 == 1);
                break;
            case 1000:
                service.applyWifiOnlySetting(msg.getData());
                break;
            case 1022:
                userAgent = msg.getData().getString("download_browser_ua");
                break;
            case 1010:
                RemoteDownloadService.restartQueuedTasks(service);
                break;
            case 1001: {
                Bundle values = msg.getData();
                if (values.getString("download_browser_ua") == null && userAgent != null) {
                    values.putString("download_browser_ua", userAgent);
                }
                int id = controller.createTask(values);
                DownloadTask task = controller.getTask(id);
                RemoteDownloadService.sendTaskData(service, task);
                // 1012 in state 1004 has the client start the new task (event 8). State 1000 (event
                // 5) is not sent: clients such as VideoDownloadManager take it for a failed create.
                Message ready = Message.obtain(null, 1012, msg.arg1, 0);
                ready.setData(new Bundle(task.mBundle));
                service.sendToClients(ready);
                break;
            }
            case 1002:
            case 1024:
                RemoteDownloadService.resumeTask(service, msg.what == 1024 ? msg.arg2 : msg.arg1);
                break;
            case 1003:
            case 1008:
                service.pauseTask(msg.arg1);
                break;
            case 1004:
                RemoteDownloadService.deleteTask(service, msg.arg1, msg.arg2 == 1);
                break;
            case 1005:
                if (controller.channel.hasModule("service_download")) {
                    controller.channel.putInt("service_download", "download_taskid", msg.arg1);
                    controller.channel.invokeAction("service_download", "download_act_reset_task");
                }
                RemoteDownloadService.sendTaskData(service, controller.getTask(msg.arg1));
                break;
            case 1025:
                if (controller.channel.hasModule("service_download")) {
                    controller.channel.invokeAction("service_download", "download_act_load_stats");
                }
                break;
            default:
                break;
        }
    }
}
