package com.uc.browser.msgpush;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.NamedHandler;
import com.uc.util.text.StringUtils;

import java.util.Set;

/**
 * Handles replies that the service sends back to the client.
 */
class ClientMessageHandler extends NamedHandler {
    final BackgroundProcessClient owner;

    public ClientMessageHandler(BackgroundProcessClient backgroundProcessClient) {
        super(ClientMessageHandler.class.getName());
        this.owner = backgroundProcessClient;
    }

    @Override
    public void handleMessage(Message message) {
        Message buildMessage;
        String obj2;
        if (message != null) {
            Bundle bundle;
            switch (message.what) {
                case 2:
                    bundle = new Bundle();
                    // Sends every setting as a string via toString. Null values are skipped.
                    for (String str : (Set<String>) SettingsStore.getAll()) {
                        Object obj3 = SettingsStore.get(str);
                        if (obj3 != null) {
                            bundle.putString(str, obj3.toString());
                        }
                    }
                    buildMessage = BackgroundProcessClient.buildMessage(3, bundle);
                    this.owner.sendToService(buildMessage);
                    return;
                case 4:
                    bundle = message.getData();
                    if (bundle != null) {
                        for (String str2 : bundle.keySet()) {
                            obj2 = bundle.getString(str2);
                            if (!StringUtils.isEmpty(obj2)) {
                                // Values must be decimal integers. Zero counts are not recorded.
                                int parseInt = Integer.parseInt(obj2);
                                if (parseInt != 0) {
                                    StatsModel.addCustomStats(str2, parseInt);
                                    new StringBuilder("add customStats,key :").append(str2).append(" : ").append(parseInt);
                                }
                            }
                        }
                        // Event 5 is sent only after the bundle was processed. A missing bundle
                        // sends no reply.
                        buildMessage = BackgroundProcessClient.buildMessage(5, null);
                        this.owner.sendToService(buildMessage);
                        return;
                    }
                    return;
                case 6:
                    // The service asks again for the sync data, so a new cache file is written.
                    this.owner.cacheSyncData();
                    return;
                default:
                    super.handleMessage(message);
                    return;
            }
        }
    }
}
