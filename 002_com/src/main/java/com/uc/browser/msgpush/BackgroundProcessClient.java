/*
 * Runs in the main process as the client side of the background service: it starts and binds
 * RemoteBackgroundProcess and sends it requests built by buildMessage. Handler messages 1492 to
 * 1495 drive the work: ask the service to start, hand over sync data through a cache file, pass
 * key=value switches, or start and bind with the current receive setting. Replies arrive on
 * replyMessenger and are handled by ClientMessageHandler, which calls back into cacheSyncData and
 * sendToService. NotificationCenter events either stop and unbind the service or send the start
 * request again.
 */
package com.uc.browser.msgpush;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.BaseHandler;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.util.text.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Vector;

public final class BackgroundProcessClient extends BaseHandler implements Observer {
    /**
     * The same instance is passed to bindService and unbindService, and both calls must use it for
     * the unbind to match the bind.
     */
    private ServiceConnection connection = new BackgroundServiceConnection(this);
    /**
     * Wraps a ClientMessageHandler that holds this client as its owner, so messages sent to it are
     * handled there.
     */
    final Messenger replyMessenger = new Messenger(new ClientMessageHandler(this));
    /**
     * This class only ever clears this field, in notify; while it is null, sendToService drops
     * every message.
     */
    Messenger serviceMessenger;

    /**
     * Registers for the stop and key-change notifications that notify handles.
     */
    public BackgroundProcessClient() {
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_STOP_BACKGROUND);
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_KEY_CHANGED);
    }

    @Override
    public final void handleMessage(Message message) {
        String[] split;
        // 1492 asks the service to start, 1493 pushes sync data, 1494 forwards switch values, and
        // 1495 starts and binds the service.
        if (message.what == 1492) {
            sendStartRequest();
        } else if (message.what == 1493) {
            cacheSyncData();
        } else if (message.what == 1494) {
            Object obj = message.obj;
            if (obj != null) {
                Vector vector = (Vector) obj;
                if (vector != null) {
                    Intent intent = new Intent(this.mContext, RemoteBackgroundProcess.class);
                    intent.putExtra("key_start_intetn_type", 1);
                    intent.setPackage(this.mContext.getPackageName());
                    // Each entry has the form "key=value"
                    Iterator it = vector.iterator();
                    while (it.hasNext()) {
                        String entry = (String) it.next();
                        if (!StringUtils.isEmpty(entry)) {
                            // An entry without exactly one '=' is skipped: "a=b=c" splits into
                            // three parts, and "k=" gives only one part because split drops
                            // trailing empty strings.
                            split = entry.split("=");
                            if (split != null && split.length == 2) {
                                String key = split[0];
                                String value = split[1];
                                intent.putExtra(key, value);
                                new StringBuilder("native notify process switch, key: ").append(key).append(" value: ").append(value);
                            }
                        }
                    }
                    // All pairs travel on a single start intent of type 1, which the service saves
                    // through its type-1 branch.
                    try {
                        this.mContext.startService(intent);
                    } catch (Throwable unused) {
                    }
                }
            }
        } else if (message.what == 1495) {
            try {
                Intent intent = new Intent(this.mContext, RemoteBackgroundProcess.class);
                intent.setPackage(this.mContext.getPackageName());
                intent.putExtra("key_start_intetn_type", 1);
                // Any value other than "0", including null when the setting is missing, turns
                // receiving on; for example, null gives "1".
                String enabled = "0".equals(SettingModel.getValueByKey("SupportReceiveBcMsg")) ? "0" : "1";
                intent.putExtra("SETTING_MSG_ENABLE", enabled);
                // The service is started before it is bound so that it does not depend only on the
                // binding; BIND_AUTO_CREATE creates it if it is not running.
                this.mContext.startService(intent);
                this.mContext.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
            } catch (Throwable unused2) {
            }
        }
    }

    private void sendStartRequest() {
        // Sends event code 1 to task 0; buildMessage explains the fields.
        sendToService(buildMessage(1, null));
    }

    /**
     * Fetches the sync data from ModelAgent, writes it to a new cache file and sends the service
     * the file's path under "special_app_map" with event 7, not the data itself.
     */
    final void cacheSyncData() {
        if (this.mContext != null && this.mContext.getCacheDir() != null) {
            Bundle bundle;
            ModelAgent instance = ModelAgent.getInstance();
            Object[] args = new Object[]{"1", ""};
            String syncData = (String) instance.getDataSyn(41, args);
            byte[] dataBytes = syncData.getBytes();
            int length = dataBytes.length;
            // The data goes through a cache file whose name ends with its byte length
            String absolutePath = this.mContext.getCacheDir().getAbsolutePath();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(absolutePath);
            stringBuilder.append("/backgroundCommonDataCacheFile_");
            // For example, 11 bytes written at time 1000 give
            // ".../backgroundCommonDataCacheFile_1000_11";
            // RemoteBackgroundProcessDataBridge.pushBundle reads the length back from this name to
            // size its read buffer.
            stringBuilder.append(System.currentTimeMillis());
            stringBuilder.append("_");
            stringBuilder.append(length);
            File file = new File(stringBuilder.toString());
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException unused) {
                }
            }
            try {
                // The open truncates any existing file. A failure to open or write returns early,
                // so the service is never told about a file that was only partly written.
                OutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file, false));
                try {
                    bufferedOutputStream.write(dataBytes);
                } catch (IOException unused2) {
                    try {
                        bufferedOutputStream.close();
                        return;
                    } catch (IOException unused3) {
                        return;
                    }
                } catch (Throwable th) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException unused4) {
                    }
                    throw th;
                }
                try {
                    bufferedOutputStream.close();
                } catch (IOException unused5) {
                }
            } catch (Exception unused6) {
                return;
            }
            // Empty data still leaves an empty file but sends no message; a later push of a newer
            // file deletes it.
            if (!StringUtils.isEmpty(syncData)) {
                bundle = new Bundle();
                bundle.putString("special_app_map", file.getAbsolutePath());
                sendToService(buildMessage(7, bundle));
            }
        }
    }

    /**
     * what is always 4; arg1 and arg2 are what RemoteBackgroundProcess.dispatchToTask reads as the
     * task type (0) and the event code.
     */
    static Message buildMessage(int i, Bundle bundle) {
        Message obtain = Message.obtain();
        obtain.what = 4;
        obtain.arg1 = 0;
        obtain.arg2 = i;
        obtain.setData(bundle);
        return obtain;
    }

    /**
     * Send failures, such as the remote process having died, are swallowed and the message is
     * lost.
     */
    final void sendToService(Message message) {
        try {
            if (this.serviceMessenger != null) {
                this.serviceMessenger.send(message);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void notify(Message2 message2) {
        // The messenger is cleared first so nothing more is sent; after that the service is
        // unbound and stopped, and any exception, such as unbinding when not bound, is ignored.
        if (message2.id == NotificationCenter.NOTIFY_STOP_BACKGROUND) {
            try {
                this.serviceMessenger = null;
                this.mContext.unbindService(this.connection);
                this.mContext.stopService(new Intent(this.mContext, RemoteBackgroundProcess.class));
            } catch (Exception unused) {
            }
        } else if (message2.id == NotificationCenter.NOTIFY_KEY_CHANGED && message2.data != null && (message2.data instanceof String) && ((String) message2.data).equals("UBISn")) {
            sendStartRequest();
        }
    }
}
