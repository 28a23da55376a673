package com.uc.browser.msgpush;

import android.os.Bundle;
import android.os.Message;

/**
 * The message task of the background process. Started, it asks its clients for the browser
 * settings (client message 2) and listens to the data bridge; each bridge event tells the clients
 * to cache the new data (client message 6). Client events: 1 asks for a start, 3 brings the
 * settings, which are stored for the process, 5 confirms the stats were taken, and 7 brings the
 * cached data file, which goes to the bridge.
 */
final class MainTask extends BackgroundTask implements DataBridgeListener {
    static final int TYPE = 0;
    static final int CLIENT_SEND_SETTINGS = 2;
    static final int CLIENT_CACHE_DATA = 6;
    static final int EVENT_START_REQUEST = 1;
    static final int EVENT_SETTINGS = 3;
    static final int EVENT_SYNC_DATA = 7;
    static final int EVENT_STATS_TAKEN = 5;

    final RemoteBackgroundProcess service;
    boolean statsPending;

    MainTask(RemoteBackgroundProcess service) {
        this.service = service;
        this.taskType = TYPE;
    }

    @Override
    public void start() {
        super.start();
        RemoteBackgroundProcessDataBridge bridge = RemoteBackgroundProcessDataBridge.getInstance();
        if (!bridge.listeners.contains(this)) {
            bridge.listeners.add(this);
        }
        Message request = Message.obtain();
        request.what = CLIENT_SEND_SETTINGS;
        broadcast(request);
    }

    @Override
    public void stop() {
        RemoteBackgroundProcessDataBridge.getInstance().listeners.remove(this);
        super.stop();
    }

    @Override
    public void onEvent(int event, Object data) {
        if (event == EVENT_SETTINGS && data instanceof Bundle) {
            Bundle settings = (Bundle) data;
            RemoteBackgroundProcessDataBridge bridge = RemoteBackgroundProcessDataBridge.getInstance();
            Bundle stored = bridge.pullBundle(DataChannel.SETTINGS);
            stored.putAll(settings);
            bridge.pushBundle(DataChannel.SETTINGS, stored);
        } else if (event == EVENT_START_REQUEST) {
            start();
        } else if (event == EVENT_SYNC_DATA && data instanceof Bundle) {
            RemoteBackgroundProcessDataBridge.getInstance().pushBundle(DataChannel.EVENT_DATA, (Bundle) data);
        } else if (event == EVENT_STATS_TAKEN) {
            statsPending = false;
        }
    }

    @Override
    public void onBridgeEvent(int type, Object data) {
        Message message = Message.obtain();
        message.what = CLIENT_CACHE_DATA;
        message.arg1 = type;
        broadcast(message);
    }
}
