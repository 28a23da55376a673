/*
 * Runs as an Android Service that hosts background tasks keyed by an integer type, and only type 0
 * (MainTask) can be created. On create it loads the native library, starts the native side through
 * RemoteBackgroundProcessDataBridge and starts task 0. A type-1 start intent stores switch values
 * in the native SETTINGS channel. A type-2 start intent records a statistic and can open a URL for
 * a push-message action. After either one, the stored switches decide whether task 0 keeps running
 * or every task stops and the process is killed. The task list and the started flag are static and
 * shared across the process.
 */
package com.uc.browser.msgpush;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.jnibridge.JNIProxy;
import com.MelvaLor.main.UCMobile;
import com.uc.browser.CrashHandler;
import com.uc.framework.NamedHandler;
import com.uc.net.core.NetworkEnv;
import com.uc.util.async.ForegroundHelper;
import com.uc.util.device.DeviceInfo;
import com.uc.util.device.DeviceType;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

public class RemoteBackgroundProcess extends Service implements TaskCallback {
    /**
     * Set in onCreate and never cleared here, so it tells whether the service has been created in
     * this process.
     */
    private static boolean started = false;
    /**
     * Holds at most one task per type, because startTask reuses any task that findTask finds.
     */
    private static ArrayList activeTasks = new ArrayList();
    private boolean notifyEnabled = false;
    /**
     * The binder handed out by onBind; its ServiceHandler receives the clients' messages.
     */
    private final Messenger messenger = new Messenger(new ServiceHandler(this));

    /**
     * Does nothing when no task of that type is in the list or the client is already registered,
     * so each client is held at most once per task.
     */
    static void registerClient(int i, Messenger client) {
        BackgroundTask findTask = findTask(i);
        if (findTask != null && findTask.taskType == i && !findTask.clients.contains(client)) {
            findTask.clients.add(client);
        }
    }

    /**
     * arg1 selects the task by type, and arg2 is passed on as the event code together with the
     * data Bundle; messages for unknown task types are dropped.
     */
    static void dispatchToTask(Message message) {
        BackgroundTask findTask = findTask(message.arg1);
        if (findTask != null) {
            findTask.onEvent(message.arg2, message.getData());
        }
    }

    static void unregisterClient(int i, Messenger client) {
        BackgroundTask findTask = findTask(i);
        if (findTask != null && findTask.taskType == i) {
            findTask.clients.remove(client);
        }
    }

    /**
     * Creates the task on first use; any type other than 0 yields no task, and the call then does
     * nothing. An existing task is started again only if it is not running, so repeated calls have
     * no further effect.
     */
    final void startTask(int i) {
        BackgroundTask findTask = findTask(i);
        if (findTask == null) {
            switch (i) {
                case 0:
                    findTask = new MainTask(this);
                    break;
                default:
                    findTask = null;
                    break;
            }
            if (findTask != null) {
                findTask.manager = this;
                activeTasks.add(findTask);
            }
        }
        if (findTask != null && !findTask.running) {
            findTask.start();
        }
    }

    static void stopTask(int i) {
        BackgroundTask findTask = findTask(i);
        if (findTask != null && findTask.taskType == i) {
            if (findTask.running) {
                findTask.stop();
            }
            // The task is removed even if it had already stopped, so the next startTask builds a
            // new instance.
            activeTasks.remove(findTask);
        }
    }

    static BackgroundTask findTask(int i) {
        Iterator it = activeTasks.iterator();
        while (it.hasNext()) {
            BackgroundTask backgroundTask = (BackgroundTask) it.next();
            if (backgroundTask != null && backgroundTask.taskType == i) {
                return backgroundTask;
            }
        }
        return null;
    }

    /**
     * Reads the native SETTINGS channel again on every call; a missing key gives null.
     */
    public static String getSetting(String key) {
        return RemoteBackgroundProcessDataBridge.getInstance().pullBundle(DataChannel.SETTINGS).getString(key);
    }

    /**
     * Rewrites the whole channel: the full bundle is pulled, one key is changed and everything is
     * pushed back.
     */
    private static void putSetting(String key, String value) {
        Bundle pullBundle = RemoteBackgroundProcessDataBridge.getInstance().pullBundle(DataChannel.SETTINGS);
        pullBundle.putString(key, value);
        RemoteBackgroundProcessDataBridge.getInstance().pushBundle(DataChannel.SETTINGS, pullBundle);
    }

    /**
     * Only non-empty extras overwrite stored switches, so an intent that carries one switch leaves
     * the others as they were; the caller must make sure the extras exist.
     */
    private static void saveSettingsFromIntent(Intent intent) {
        String string = intent.getExtras().getString("SETTING_MSG_ENABLE");
        if (!StringUtils.isEmpty(string)) {
            putSetting("SETTING_MSG_ENABLE", string);
        }
        String string2 = intent.getExtras().getString("enable_bkg_process");
        if (!StringUtils.isEmpty(string2)) {
            putSetting("enable_bkg_process", string2);
        }
        String string3 = intent.getExtras().getString("enable_bkg_msg");
        if (!StringUtils.isEmpty(string3)) {
            putSetting("enable_bkg_msg", string3);
        }
    }

    @Override
    public void onCreate() {
        // Set before native startup, so isStarted is true even when startup fails and the process
        // is killed.
        started = true;
        NetworkEnv.init(this);
        DeviceInfo.init(this);
        SystemUtil.init(this);
        AppContextHolder.init(this);
        CrashHandler.recordStartTime();
        DeviceType.init(this);
        RemoteBackgroundProcessDataBridge instance = RemoteBackgroundProcessDataBridge.getInstance();
        try {
            // Any failure to load the library or start the native side kills this process.
            RemoteBackgroundProcessDataBridge.loadNativeLibrary(RemoteBackgroundProcessDataBridge.getLibraryDir());
            JNIProxy.getInstance();
            instance.nativeStartup(new NamedHandler(instance.getClass().getName() + "66"));
        } catch (Throwable unused) {
            Process.killProcess(Process.myPid());
        }
        if (this.notifyEnabled) {
            ForegroundHelper foregroundHelper = new ForegroundHelper(this);
            Notification notification = new Notification();
            notification.setLatestEventInfo(this, "UC Download", "UC service", PendingIntent.getActivity(this, 0, new Intent(this, UCMobile.class), 0));
            foregroundHelper.startForegroundCompat(notification);
        }
        // Task 0 starts as soon as the service is created, before any start intent is looked at.
        startTask(0);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The result defaults to START_STICKY (1) and becomes START_NOT_STICKY (2) when the
        // switches are off, so the system does not bring the service back.
        int result = 1;
        if (intent != null && intent.getExtras() != null) {
            // Type 1 carries switch values, type 2 the action taken on a push message
            switch (intent.getExtras().getInt("key_start_intetn_type")) {
                case 1:
                    saveSettingsFromIntent(intent);
                    break;
                case 2: {
                    // The ACTION extra is an ordinal into MessageAction; a missing extra reads as
                    // 0.
                    new StringBuilder("service start received ACTION:").append(MessageAction.values()[intent.getExtras().getInt("ACTION")].name());
                    MessageAction action = MessageAction.values()[intent.getExtras().getInt("ACTION")];
                    String statKey = null;
                    switch (action) {
                        case Click:
                            statKey = "egc_002";
                            break;
                        case Delete:
                            statKey = "egc_003";
                            break;
                        case Receive:
                            statKey = "egc_001";
                            break;
                        default:
                            break;
                    }
                    if (statKey != null) {
                        RemoteBackgroundProcessDataBridge instance = RemoteBackgroundProcessDataBridge.getInstance();
                        Object[] objArr = {statKey};
                        // Both constants are passed minus one, as in every native call in
                        // RemoteBackgroundProcessDataBridge.
                        instance.nativeExecuteCommand(DataChannel.STATS - 1, BridgeCommand.ADD_STATS - 1, objArr);
                    }
                    MessageAction clickedAction = MessageAction.values()[intent.getExtras().getInt("ACTION")];
                    if (MessageAction.Click == clickedAction) {
                        // The URL under "NU" is URL-encoded and sent to the package named on the
                        // start intent with a request to open it in a new window; if no package is
                        // set, nothing is opened.
                        String url = intent.getExtras().getString("NU");
                        if (url != null) {
                            String packageName = intent.getPackage();
                            if (url != null && packageName != null) {
                                try {
                                    Intent openIntent = new Intent();
                                    openIntent.setAction("com.MelvaLor.intent.action.INVOKE");
                                    openIntent.setPackage(packageName);
                                    openIntent.putExtra("tp", "UCM_OPENURL");
                                    openIntent.putExtra("openurl", URLEncoder.encode(url));
                                    openIntent.putExtra("policy", "UCM_NEW_WINDOW;UCM_SWITCH_EXIST;UCM_NO_NEED_BACK");
                                    openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(openIntent);
                                } catch (Exception unused) {
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        String backgroundSwitch = getSetting("enable_bkg_process");
        String settingSwitch = getSetting("SETTING_MSG_ENABLE");
        new StringBuilder("backgroundProcessSwitch is: ").append(backgroundSwitch).append(" ,settingSwitch is: ").append(settingSwitch);
        // Task 0 is started only when neither switch is "0", and a missing setting counts as on;
        // otherwise every task stops and the process is killed.
        if (!"0".equals(backgroundSwitch) && !"0".equals(settingSwitch)) {
            startTask(0);
            super.onStartCommand(intent, flags, startId);
            stopSelf();
        } else {
            stopAllTasks();
            result = 2;
        }
        return result;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind schedules a DelayedStarter one second later and then gives the client the
        // messenger's binder.
        new NamedHandler(getClass().getName() + "441").postDelayed(new DelayedStarter(this), 1000L);
        return this.messenger.getBinder();
    }

    @Override
    public final void onTaskFinished(BackgroundTask backgroundTask) {
        if (backgroundTask != null) {
            stopTask(backgroundTask.taskType);
        }
    }

    @Override
    public final void stopAllTasks() {
        try {
            // Iterates over a copy so the list can change while tasks stop, for example through
            // onTaskFinished. The process then kills itself, so nothing after this call runs.
            Iterator it = new ArrayList(activeTasks).iterator();
            while (it.hasNext()) {
                BackgroundTask backgroundTask = (BackgroundTask) it.next();
                if (backgroundTask != null && backgroundTask.running) {
                    backgroundTask.stop();
                }
            }
            stopSelf();
            Process.killProcess(Process.myPid());
        } catch (Exception unused) {
        }
    }

    public static boolean isStarted() {
        return started;
    }

    /**
     * Adds count to the running total kept under "htll" in the STATS channel, so a stored "5" plus
     * 3 becomes "8". A null str or a zero count does nothing, and a stored value that is not a
     * number ends up in the catch.
     */
    public static void addStatCount(String str, int count) {
        if (!(str == null || count == 0)) {
            try {
                RemoteBackgroundProcessDataBridge instance = RemoteBackgroundProcessDataBridge.getInstance();
                if (instance != null) {
                    Bundle pullBundle = instance.pullBundle(DataChannel.STATS);
                    String string = pullBundle.getString("htll");
                    pullBundle.putString("htll", string == null ? String.valueOf(count) : String.valueOf(Integer.parseInt(string) + count));
                    instance.pushBundle(DataChannel.STATS, pullBundle);
                }
            } catch (Exception unused) {
            }
        }
    }
}
