/*
 * Handles what the background service sends back to the client: it answers a settings request with
 * a Bundle of every SettingsStore value as event 3, adds reported statistics to StatsModel and
 * acknowledges them with event 5, and on request runs the owner's cache-file transfer again. Every
 * reply goes out through the owner's sendToService.
 */
package com.uc.browser.msgpush;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.NamedHandler;
import com.uc.util.text.StringUtils;

import java.util.Set;

class ClientMessageHandler extends NamedHandler {
    final BackgroundProcessClient owner;

    public ClientMessageHandler(BackgroundProcessClient backgroundProcessClient) {
        super(ClientMessageHandler.class.getName());
        this.owner = backgroundProcessClient;
    }

    @Override
    public void handleMessage(Message message) {
        Message buildMessage;
        String countText;
        if (message != null) {
            Bundle bundle;
            switch (message.what) {
                case 2:
                    bundle = new Bundle();
                    // Values are turned into strings with toString, and null values are left out
                    // of the bundle.
                    for (String key : (Set<String>) SettingsStore.getAll()) {
                        Object value = SettingsStore.get(key);
                        if (value != null) {
                            bundle.putString(key, value.toString());
                        }
                    }
                    buildMessage = BackgroundProcessClient.buildMessage(3, bundle);
                    this.owner.sendToService(buildMessage);
                    return;
                case 4:
                    bundle = message.getData();
                    if (bundle != null) {
                        for (String statKey : bundle.keySet()) {
                            countText = bundle.getString(statKey);
                            if (!StringUtils.isEmpty(countText)) {
                                // Each count must be a decimal integer, since parseInt is not
                                // guarded. Zero counts are skipped, so {"a":"3","b":"0"} adds only
                                // 3 to a.
                                int parseInt = Integer.parseInt(countText);
                                if (parseInt != 0) {
                                    StatsModel.addCustomStats(statKey, parseInt);
                                    new StringBuilder("add customStats,key :").append(statKey).append(" : ").append(parseInt);
                                }
                            }
                        }
                        // The acknowledgement is sent only when a bundle arrived; a message with
                        // no data gets no reply.
                        buildMessage = BackgroundProcessClient.buildMessage(5, null);
                        this.owner.sendToService(buildMessage);
                        return;
                    }
                    return;
                case 6:
                    this.owner.cacheSyncData();
                    return;
                default:
                    // Unknown codes go to NamedHandler's default handling.
                    super.handleMessage(message);
                    return;
            }
        }
    }
}
