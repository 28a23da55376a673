package com.uc.browser.msgpush;

import android.os.Message;

import com.uc.framework.NamedHandler;

/**
 * Takes the browser's messages in the background process: 0 starts task arg1, 1 stops it, 2 and 3
 * register and unregister the replyTo messenger as a client of task arg1, and 4 hands event arg2
 * with its data to task arg1.
 */
final class ServiceHandler extends NamedHandler {
    static final int MSG_START_TASK = 0;
    static final int MSG_STOP_TASK = 1;
    static final int MSG_REGISTER_CLIENT = 2;
    static final int MSG_UNREGISTER_CLIENT = 3;
    static final int MSG_TASK_EVENT = 4;

    final RemoteBackgroundProcess service;

    ServiceHandler(RemoteBackgroundProcess service) {
        super(ServiceHandler.class.getName());
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case MSG_START_TASK:
            service.startTask(message.arg1);
            break;
        case MSG_STOP_TASK:
            RemoteBackgroundProcess.stopTask(message.arg1);
            break;
        case MSG_REGISTER_CLIENT:
            if (message.replyTo != null) {
                RemoteBackgroundProcess.registerClient(message.arg1, message.replyTo);
            }
            break;
        case MSG_UNREGISTER_CLIENT:
            if (message.replyTo != null) {
                RemoteBackgroundProcess.unregisterClient(message.arg1, message.replyTo);
            }
            break;
        case MSG_TASK_EVENT:
            RemoteBackgroundProcess.dispatchToTask(message);
            break;
        default:
            super.handleMessage(message);
            break;
        }
    }
}
