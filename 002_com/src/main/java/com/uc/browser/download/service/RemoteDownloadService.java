/*
 * Runs download tasks as a bound Android service. On its first bind it loads the native library,
 * sets up the native bridge, the download controller, the notifier and video-sync listeners, and
 * the notification and connectivity receivers, and then returns a Messenger binder. State goes out
 * to clients as Messages through every stored client Messenger, and task events fan out to the
 * registered DownloadCallback listeners in order. Each task operation puts the task id into the
 * controller's channel and then invokes an action on the "service_download" module, so the id has
 * to be put before every action. Tasks paused for network reasons sit in one of two id sets until
 * they are started again, and shutdown goes through serviceState and stopIfIdle, while onDestroy
 * ends the whole process.
 */
package com.uc.browser.download.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.Process;
import android.os.RemoteException;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.device.DeviceListener;
import com.MelvaLor.device.DeviceManager;
import com.MelvaLor.device.info.NetworkUtil;
import com.MelvaLor.jnibridge.InvokeLaterRunnableHandler;
import com.MelvaLor.jnibridge.RemoteDownloadServiceBridge;
import com.MelvaLor.main.UCMobile;
import com.uc.GlobalConst;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.myvideo.VideoTaskSync;
import com.uc.framework.NamedHandler;
import com.uc.util.async.DebugAssert;
import com.uc.util.async.ForegroundHelper;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;
import com.uc.util.text.TextUtil;
import com.ucweb.data.DataManager;
import com.ucweb.data.DataStoreBridge;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class RemoteDownloadService extends Service {
    /**
     * Set true in onBind once the native event dispatcher exists, but initService, which runs
     * later in the same bind, sets it back to false.
     */
    boolean nativeReady;
    RemoteDownloadServiceBridge bridge = new RemoteDownloadServiceBridge(this);
    /**
     * onStartCommand always returns this value; 2 is Service.START_NOT_STICKY, so the system does
     * not recreate the service after killing it for a start request.
     */
    private int startMode = 2;
    /**
     * Guards the one-time setup in onBind and the teardown in onDestroy.
     */
    private boolean initialized = false;
    ServiceState serviceState = ServiceState.SERVICE_IDLE;
    /**
     * Incoming client messages are handled by MessageHandler; onBind hands out this binder only
     * for the matching action.
     */
    private final Messenger messenger = new Messenger(new MessageHandler(this));
    /**
     * Client Messengers that receive broadcasts; sendToClients drops any whose send fails, and
     * stopIfIdle needs this list to be empty.
     */
    public ArrayList clients = new ArrayList();
    DownloadNotifier notifier = null;
    public DownloadController taskManager = null;
    public PowerManager.WakeLock wakeLock = null;
    /**
     * release drops the wake lock and foreground state only when the decrement lands exactly on
     * zero.
     */
    public int refCount = 0;
    NetworkType networkType = NetworkType.NONE;
    /**
     * While true, deleteTask leaves the id sets alone and applyWifiOnlySetting does nothing.
     */
    boolean paused = false;
    public StateChecker loader = null;
    private VideoTaskSync videoSync = null;
    private List listeners = null;
    private BroadcastReceiver networkReceiver = new ConnectivityReceiver(this);
    private ForegroundHelper notificationHelper = null;
    /**
     * Tasks queued by addPendingTask; startPendingTasks starts them all and then empties the set.
     */
    private HashSet activeTaskIds = new HashSet();
    /**
     * Tasks paused in DEFERRED mode; resumeDeferredTasks restarts them and empties the set.
     */
    HashSet pausedTaskIds = new HashSet();

    /**
     * Pauses every running task whose group says it must stop, and either queues it
     * for a later start or keeps it for {@link #resumeDeferredTasks}.
     */
    static void pauseRestrictedTasks(RemoteDownloadService remoteDownloadService, int mode) {
        int[] taskIds = remoteDownloadService.taskManager.getTaskIds();
        // The mode is fixed for the whole call, so this ends as 1 only in PENDING mode with at
        // least one matching task; for example, three tasks with one match in PENDING mode send
        // message 1021 once.
        int notify = 0;
        for (int taskId : taskIds) {
            int group = remoteDownloadService.taskManager.getTaskInt(taskId, "download_group", 0);
            PrintStream out = System.out;
            String str = "taskId = " + taskId + ", shouldStop = " + DownloadStateUtil.isNotFirstState(group);
            if (DownloadStateUtil.isNotFirstState(group)) {
                if (mode == NetworkPauseMode.PENDING) {
                    remoteDownloadService.addPendingTask(taskId);
                    notify = 1;
                } else if (mode == NetworkPauseMode.DEFERRED) {
                    remoteDownloadService.pausedTaskIds.add(taskId);
                    notify = 0;
                }
                // The pause happens for every matching task whatever the mode; with any other mode
                // value the task is paused but recorded in neither set.
                remoteDownloadService.pauseTask(taskId);
            }
        }
        if (notify != 0) {
            remoteDownloadService.sendToClients(Message.obtain(null, 1021));
        }
    }

    static void openTaskInBrowser(RemoteDownloadService remoteDownloadService, int taskId, Intent intent) {
        // Both extras default to -1 when absent and are passed on unchanged, together with the
        // task id, to the launched activity.
        int intentId = intent.getIntExtra("uc_intent_id", -1);
        int notificationType = intent.getIntExtra("download_notification_type", -1);
        Intent launchIntent = new Intent(remoteDownloadService, UCMobile.class);
        launchIntent.setPackage(remoteDownloadService.getPackageName());
        // A new-task flag is needed because a service has no task of its own to start an activity
        // in.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.putExtra("uc_intent_id", intentId);
        launchIntent.putExtra("download_notification_type", notificationType);
        launchIntent.putExtra("download_notification_task_key_id", taskId);
        remoteDownloadService.startActivity(launchIntent);
    }

    static void deleteTask(RemoteDownloadService remoteDownloadService, int taskId, boolean deleteFile) {
        int one = 1;
        // While paused, the id sets keep the task and only the controller-side delete runs.
        if (!remoteDownloadService.paused) {
            remoteDownloadService.removeTask(taskId);
        }
        DownloadController downloadController = remoteDownloadService.taskManager;
        if (downloadController.channel.hasModule("service_download")) {
            downloadController.channel.putInt("service_download", "download_taskid", taskId);
            // The channel stores ints, so deleteFile becomes 1 for true and 0 for false.
            downloadController.channel.putInt("service_download", "download_delete_file", true != deleteFile ? 0 : one);
            downloadController.channel.invokeAction("service_download", "download_act_delete_task");
        }
    }

    public static void sendTaskData(RemoteDownloadService remoteDownloadService, DownloadTask downloadTask) {
        if (downloadTask != null) {
            // Local listeners hear about the task first, with stateChanged false, and then clients
            // get its bundle as message 1009; a null task does nothing.
            remoteDownloadService.dispatchTaskUpdate(downloadTask, false);
            Message obtain = Message.obtain(null, 1009);
            obtain.setData(downloadTask.mBundle);
            remoteDownloadService.sendToClients(obtain);
        }
    }

    static void dispatchDataUpdate(RemoteDownloadService remoteDownloadService, Hashtable hashtable) {
        for (DownloadCallback callback : (List<DownloadCallback>) remoteDownloadService.getListeners()) {
            callback.onTasksLoaded(hashtable);
        }
    }

    /**
     * Pauses tasks and stops the service, unless some task may keep running
     * in the background and not all tasks are to be paused.
     */
    static void prepareToClose(RemoteDownloadService remoteDownloadService, boolean pauseAll) {
        int[] taskIds = remoteDownloadService.taskManager.getTaskIds();
        // With no tasks the service is marked ready to close; stopIfIdle still refuses while any
        // client remains.
        if (taskIds.length == 0) {
            remoteDownloadService.serviceState = ServiceState.SERVICE_READY_TO_CLOSE;
            remoteDownloadService.stopIfIdle();
        } else if (pauseAll) {
            for (int taskId : taskIds) {
                remoteDownloadService.pauseTask(taskId);
            }
            remoteDownloadService.serviceState = ServiceState.SERVICE_READY_TO_CLOSE;
            remoteDownloadService.stopIfIdle();
        } else {
            // For example, task A in a start group and task B in another group, with pauseAll
            // false: B is paused, A keeps running and the state becomes SERVICE_BACKGROUND.
            boolean keepRunning = false;
            for (int taskId : taskIds) {
                if (DownloadStateUtil.isStartState(remoteDownloadService.taskManager.getTaskInt(taskId, "download_group", -1))) {
                    keepRunning = true;
                } else {
                    remoteDownloadService.pauseTask(taskId);
                }
            }
            if (!keepRunning) {
                remoteDownloadService.serviceState = ServiceState.SERVICE_READY_TO_CLOSE;
                remoteDownloadService.stopIfIdle();
            } else {
                // No stop is attempted here, so the service stays alive for the running tasks.
                remoteDownloadService.serviceState = ServiceState.SERVICE_BACKGROUND;
            }
        }
    }

    static void resumeTask(RemoteDownloadService remoteDownloadService, int taskId) {
        // The start is not quiet, so a task whose group is finished after the start gets a
        // notification.
        remoteDownloadService.startTask(taskId, false);
    }

    /** Restarts every stored task whose download_state is 1007. */
    static void restartQueuedTasks(RemoteDownloadService remoteDownloadService) {
        DownloadController downloadController = remoteDownloadService.taskManager;
        List list = new ArrayList();
        // A task with no stored state reads the default 1000, which never matches.
        int count = downloadController.dataManager.getCount("data_downlaod");
        for (int index = 0; index < count; index++) {
            int taskId = downloadController.dataManager.getIdAt("data_downlaod", index);
            switch (downloadController.dataManager.getInt("data_downlaod", "download_state", taskId, 1000)) {
                case 1007:
                    list.add(Integer.valueOf(taskId));
                    break;
                default:
                    break;
            }
        }
        // Every matching id is collected before any start, so the index scan finishes before tasks
        // are touched.
        int[] taskIds = new int[list.size()];
        for (int index = 0; index < list.size(); index++) {
            taskIds[index] = (Integer) list.get(index);
        }
        for (int taskId : taskIds) {
            // Quiet start: no notification is posted even for a finished group.
            remoteDownloadService.startTaskQuietly(taskId);
        }
    }

    static void resumeDeferredTasks(RemoteDownloadService remoteDownloadService) {
        // Each id is started with notifications allowed.
        for (Integer taskId : (HashSet<Integer>) remoteDownloadService.pausedTaskIds) {
            remoteDownloadService.startTask(taskId.intValue(), false);
        }
        // The set is cleared only after the loop, because changing a HashSet while iterating it
        // throws ConcurrentModificationException.
        remoteDownloadService.pausedTaskIds.clear();
    }

    static void dismissTaskNotification(RemoteDownloadService remoteDownloadService, int taskId) {
        remoteDownloadService.notifier.cancel(taskId);
    }

    public static DownloadController getTaskManager(RemoteDownloadService remoteDownloadService) {
        return remoteDownloadService.taskManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only the first bind does the setup; later binds only check the action.
        if (!initialized) {
            String value;
            boolean soLoadResult = false;
            String uc_so_path;
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                uc_so_path = bundle.getString("uc_so_path");
            } else {
                uc_so_path = null;
            }
            // A library directory passed in the bind extras is tried first; a missing or empty
            // value goes straight to the fallback.
            if (!(uc_so_path == null || uc_so_path.length() <= 0)) {
                try {
                    // The directory and file name are joined as they are, so the extra must end
                    // with a separator, as in "/x/lib/" giving "/x/lib/" plus the file name.
                    value = uc_so_path + "libBrowserShell_UC.so";
                    String str = "load So full path " + value;
                    // The file is loaded only if its canonical path lies under the app's data or
                    // native-library directory; otherwise the fallback load runs.
                    if (isInAppDirectory(value)) {
                        System.load(value);
                        soLoadResult = true;
                    }
                } catch (Throwable th) {
                    // Any failure, including UnsatisfiedLinkError, falls back to the name-based
                    // load.
                    soLoadResult = false;
                }
            }
            if (!soLoadResult) {
                // Looks the library up by name in the app's native library path and throws
                // UnsatisfiedLinkError if it is absent, which fails the bind.
                System.loadLibrary("BrowserShell_UC");
            }
            AppContextHolder.init(this);
            DeviceInfo.init(this);
            SystemUtil.init(this);
            this.notificationHelper = new ForegroundHelper(this);
            // onBind runs on the main thread, so the handler is created there.
            InvokeLaterRunnableHandler.initHandlerInMainThread();
            // If native registration fails, the bind ends with an exception and initialized stays
            // false.
            if (!this.bridge.nativeRegisterSo(new NamedHandler(getClass().getName() + "226"), getDataDirBytes())) {
                throw new IllegalStateException();
            }
            this.bridge.nativeConstructEventDispatcher();
            this.nativeReady = true;
            DeviceManager.setListener(new DeviceListener());
            DataManager.init(new DataStoreBridge());
            NotificationManager notificationManager = (NotificationManager) AppContextHolder.instance.getSystemService(Context.NOTIFICATION_SERVICE);
            // The controller gets the bridge as its event dispatcher before initService invokes
            // channel actions on it.
            this.taskManager = DownloadController.getInstance();
            this.taskManager.setEventDispatcher(this.bridge);
            this.notifier = new DownloadNotifier(this, notificationManager, getApplication().getPackageName());
            // The notifier is registered before the video sync, so each dispatch reaches the
            // notifier first.
            addListener(this.notifier);
            this.videoSync = new VideoTaskSync(this, this.taskManager);
            addListener(this.videoSync);
            // The CPU keeps running while the screen may turn off.
            this.wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
            // Must come after the controller is set, since it invokes actions on its channel.
            initService();
            // From API 33 the flag form is used; RECEIVER_NOT_EXPORTED keeps other apps from
            // sending to this receiver.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(new NotificationReceiver(this, (byte) 0), new IntentFilter("com.ucmobile.download.notification.broadcast"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(new NotificationReceiver(this, (byte) 0), new IntentFilter("com.ucmobile.download.notification.broadcast"));
            }
            // Sends the current network and proxy to native once at setup, before any connectivity
            // broadcast arrives.
            updateNetworkState();
            if (this.networkReceiver != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(this.networkReceiver, filter);
            }
            this.initialized = true;
        }
        String str = "on bind, intent.getAction() = " + intent.getAction();
        // Only an intent whose action is this class's full name gets the binder; any other bind
        // returns null after setup has still run.
        if (RemoteDownloadService.class.getName().equals(intent.getAction())) {
            return this.messenger.getBinder();
        }
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called for later binds.
        return false;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public void onDestroy() {
        if (this.initialized) {
            // cancelAll removes every notification this app has posted through that manager.
            if (this.notifier != null) {
                DownloadNotifier downloadNotifier = this.notifier;
                downloadNotifier.notificationManager.cancelAll();
            }
            if (this.loader != null) {
                StateChecker stateChecker = this.loader;
                // Stops the StateChecker's pending check from running after teardown.
                stateChecker.handler.removeCallbacks(stateChecker.checkTask);
            }
            // Drops one reference; the wake lock goes only if this brings refCount to zero.
            release();
            if (this.networkReceiver != null) {
                unregisterReceiver(this.networkReceiver);
            }
            this.bridge.nativeUnregisterSo();
            AppContextHolder.instance = null;
        }
        // Runs even when setup never finished, so the service's process and its native state
        // always end here.
        Process.killProcess(Process.myPid());
    }

    public final void release() {
        this.refCount--;
        try {
            if (this.refCount == 0) {
                // WakeLock.release throws if the lock is not held; because both calls share the
                // try, such a throw also skips the foreground change, and the error is swallowed.
                this.wakeLock.release();
                setForegroundState(false);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onCreate() {
        // Stored globally before any bind so that later setup can read the data directory.
        GlobalConst.gDataDir = getApplicationInfo().dataDir;
        String str = "on create" + GlobalConst.gDataDir;
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        return this.startMode;
    }

    private boolean isInAppDirectory(String path) {
        try {
            // Canonical paths resolve ".." and symbolic links, so "base/../elsewhere" does not
            // pass the prefix test.
            String canonical = new File(path).getCanonicalPath();
            String[] bases = {getApplicationInfo().dataDir, getApplicationInfo().nativeLibraryDir};
            for (String base : bases) {
                if (base == null || base.length() == 0) {
                    continue;
                }
                String root = new File(base).getCanonicalPath();
                // The separator stops a sibling such as "/data/app_x" from matching the base
                // "/data/app".
                String prefix = root.endsWith(File.separator) ? root : root + File.separator;
                if (canonical.startsWith(prefix)) {
                    return true;
                }
            }
        } catch (IOException e) {
        }
        // An IOException or no matching base both count as outside.
        return false;
    }

    private byte[] getDataDirBytes() {
        byte[] bArr;
        String dataDir = getApplicationInfo().dataDir;
        // A trailing slash is added, so "/data/data/pkg" becomes "/data/data/pkg/" before
        // encoding.
        String dirPath = !dataDir.endsWith("/") ? dataDir + "/" : dataDir;
        try {
            bArr = dirPath.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this empty fallback does not
            // run in practice.
            bArr = new byte[0];
        }
        return bArr;
    }

    final void initService() {
        this.nativeReady = false;
        DownloadController downloadController = this.taskManager;
        if (downloadController.channel.hasModule("service_download")) {
            // Init is invoked before load-stats, and each is skipped if the module is absent.
            downloadController.channel.invokeAction("service_download", "download_act_init");
        }
        downloadController = this.taskManager;
        if (downloadController.channel.hasModule("service_download")) {
            downloadController.channel.invokeAction("service_download", "download_act_load_stats");
        }
        // A new StateChecker is created on each call.
        this.loader = new StateChecker(this);
    }

    public final void sendToClients(Message message) {
        String str = "sendMsgToClient what = " + message.what + " arg1 = " + message.arg1;
        if (true != this.clients.isEmpty()) {
            // Walking backwards means removing a dead client does not shift those still to visit;
            // with three clients and index 1 failing, index 0 is still sent to.
            for (int size = this.clients.size() - 1; size >= 0; size--) {
                try {
                    ((Messenger) this.clients.get(size)).send(message);
                } catch (RemoteException e) {
                    this.clients.remove(size);
                }
            }
        }
    }

    public final void setForegroundState(boolean foreground) {
        if (foreground) {
            // From API 26 a notification needs a channel, here "download".
            Notification notification = (Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, "download") : new Notification.Builder(this))
                    .setContentTitle("Sample Download").setContentText("Sample service").setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, UCMobile.class), PendingIntent.FLAG_IMMUTABLE)).build();
            this.notificationHelper.startForegroundCompat(notification);
            return;
        }
        ForegroundHelper foregroundHelper = this.notificationHelper;
        // If the stop-foreground method is available, it is called with true; otherwise the helper
        // cancels notification 1000 and calls its setForegroundMethod with false, and errors are
        // ignored either way.
        if (foregroundHelper.stopForegroundMethod != null) {
            foregroundHelper.stopForegroundArgs[0] = Boolean.TRUE;
            try {
                foregroundHelper.stopForegroundMethod.invoke(foregroundHelper.service, foregroundHelper.stopForegroundArgs);
            } catch (Throwable th) {
            }
        } else if (foregroundHelper.notificationManager != null) {
            foregroundHelper.notificationManager.cancel(1000);
            foregroundHelper.setForegroundArgs[0] = Boolean.FALSE;
            try {
                foregroundHelper.setForegroundMethod.invoke(foregroundHelper.service, foregroundHelper.setForegroundArgs);
            } catch (Exception e) {
            }
        }
    }

    final boolean isNetworkSuspended() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            // Any lookup failure or missing info is reported as not suspended.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo == null) {
                return false;
            }
            // Only the mobile network's SUSPENDED state returns true; every other state returns
            // false.
            if (networkInfo.getState() == NetworkInfo.State.SUSPENDED) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    final boolean updateNetworkState() {
        boolean connected = true;
        NetworkInfo activeNetworkInfo = NetworkUtil.getActiveNetworkInfo();
        String proxyHost;
        // With no active network the type becomes NONE, the method returns false and nothing is
        // sent to native.
        if (activeNetworkInfo == null) {
            this.networkType = NetworkType.NONE;
            connected = false;
        } else {
            int type = activeNetworkInfo.getType();
            String str = "netInfo.getType = " + type;
            // Every other active type counts as MOBILE.
            if (type == ConnectivityManager.TYPE_WIFI) {
                this.networkType = NetworkType.WIFI;
            } else {
                this.networkType = NetworkType.MOBILE;
            }
            int proxyPort;
            // From API 14 the JVM proxy properties are read; a missing or unparsable port becomes
            // -1.
            if (Build.VERSION.SDK_INT >= 14) {
                proxyHost = System.getProperty("http.proxyHost");
                String proxyPortText = System.getProperty("http.proxyPort");
                if (proxyPortText == null) {
                    proxyPortText = "-1";
                }
                try {
                    proxyPort = Integer.parseInt(proxyPortText);
                } catch (Exception e) {
                    proxyPort = -1;
                }
            } else {
                proxyHost = Proxy.getHost(this);
                // The type variable is reused to hold the proxy port.
                type = Proxy.getPort(this);
                // On WIFI, a host containing that text is discarded and the port is set to -1;
                // otherwise the port from Proxy is kept.
                if (this.networkType != NetworkType.WIFI || proxyHost == null || proxyHost.indexOf("10.0.0") == -1) {
                    proxyPort = type;
                } else {
                    proxyHost = "";
                    proxyPort = -1;
                }
            }
            // With no host the payload stays empty; host "p" and port 8080 give the UTF-8 bytes of
            // "p:8080".
            byte[] bArr = new byte[0];
            if (!TextUtil.isEmpty(proxyHost)) {
                String proxy = proxyHost + ":" + proxyPort;
                try {
                    bArr = proxy.getBytes("UTF-8");
                } catch (Exception e2) {
                }
            }
            str = "proxyHost: " + proxyHost + ", proxyPort: " + proxyPort;
            // Sent for every active network, even with an empty payload when there is no proxy.
            this.bridge.sendNativeMessage(20000, 0, bArr);
        }
        return connected;
    }

    public final void stopIfIdle() {
        String str = "try to stop self " + this.serviceState;
        // Stopping needs all three conditions: ready-to-close state, no clients and no tasks in
        // the controller; the stored download data is deleted just before stopSelf.
        if (this.serviceState == ServiceState.SERVICE_READY_TO_CLOSE && this.clients.size() == 0 && this.taskManager.getTaskCount() == 0) {
            DownloadController downloadController = this.taskManager;
            downloadController.dataManager.deleteItem("data_downlaod");
            stopSelf();
        }
    }

    private void startTask(int taskId, boolean quiet) {
        boolean started;
        DownloadTask task;
        DownloadController downloadController = this.taskManager;
        if (downloadController.channel.hasModule("service_download")) {
            downloadController.channel.putInt("service_download", "download_taskid", taskId);
            // The started result comes from the action's return value; without the module it is
            // false.
            started = downloadController.channel.invokeAction("service_download", "download_act_start_task");
        } else {
            started = false;
        }
        if (started) {
            task = this.taskManager.getTask(taskId);
            // A notification is posted only when the start succeeded, the task's group is a
            // finished state and the call is not quiet.
            if (DownloadStateUtil.isFinishedState(task.getInt("download_group")) && !quiet) {
                this.notifier.startTaskNotification(taskId);
            }
        } else {
            task = this.taskManager.getTask(taskId);
        }
        // Message 1016 goes to clients whether or not the start succeeded.
        Message obtain = Message.obtain(null, 1016);
        obtain.setData(task.mBundle);
        sendToClients(obtain);
    }

    final void startTaskQuietly(int i) {
        startTask(i, true);
    }

    final void pauseTask(int i) {
        DownloadController downloadController = this.taskManager;
        if (downloadController.channel.hasModule("service_download")) {
            // The id must be put before the action reads it.
            downloadController.channel.putInt("service_download", "download_taskid", i);
            downloadController.channel.invokeAction("service_download", "download_act_pause_task");
        }
    }

    public final void removeTask(int i) {
        boolean paused = this.paused;
        DebugAssert.check();
        // HashSet.remove takes an Object, so the int is boxed and removed by value, not by
        // position.
        this.activeTaskIds.remove(i);
        this.pausedTaskIds.remove(i);
    }

    public final void addPendingTask(int i) {
        boolean paused = this.paused;
        DebugAssert.check();
        // The set ignores a duplicate id, so a task is queued once however often it is added.
        this.activeTaskIds.add(i);
    }

    public final void startPendingTasks() {
        boolean paused = this.paused;
        DebugAssert.check();
        // With nothing queued, no task starts and no message is sent.
        if (this.activeTaskIds != null && !this.activeTaskIds.isEmpty()) {
            Iterator it = this.activeTaskIds.iterator();
            while (it.hasNext()) {
                Integer num = (Integer) it.next();
                if (num != null) {
                    startTask(num.intValue(), false);
                }
            }
            // The set is cleared after the loop, and message 1041 is sent once after all starts.
            this.activeTaskIds.clear();
            Message obtain = Message.obtain();
            obtain.what = 1041;
            sendToClients(obtain);
        }
    }

    public final void applyWifiOnlySetting(Bundle bundle) {
        boolean paused = this.paused;
        DebugAssert.check();
        // Acts only when the service is not paused and the bundle sets the wifi-only flag to 1;
        // the network type is refreshed first.
        if (!this.paused && bundle.getInt("download_task_wifi_only", 0) == 1) {
            updateNetworkState();
            // On WIFI nothing is paused.
            if (this.networkType != NetworkType.WIFI) {
                int[] taskIds = this.taskManager.getTaskIds();
                int i = 0;
                int i2 = 0;
                while (i < taskIds.length) {
                    int i3;
                    int taskInt = this.taskManager.getTaskInt(taskIds[i], "download_group", 0);
                    // i2 becomes 1 once any task matches; two matching tasks out of five give two
                    // pauses and one message 1043.
                    if (DownloadStateUtil.isNotFirstState(taskInt)) {
                        pauseTask(taskIds[i]);
                        // Each task is paused and then queued, so startPendingTasks can restart it
                        // later.
                        addPendingTask(taskIds[i]);
                        i3 = 1;
                    } else {
                        i3 = i2;
                    }
                    i++;
                    i2 = i3;
                }
                if (i2 != 0) {
                    sendToClients(Message.obtain(null, 1043));
                }
            }
        }
    }

    final List getListeners() {
        // Created on first use, so listeners can be added or dispatched to at any time.
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        return this.listeners;
    }

    private void addListener(DownloadCallback downloadCallback) {
        // A listener already present is skipped, so it gets each event only once.
        if (!getListeners().contains(downloadCallback)) {
            getListeners().add(downloadCallback);
        }
    }

    public final void dispatchTaskUpdate(DownloadTask downloadTask, boolean stateChanged) {
        for (DownloadCallback callback : (List<DownloadCallback>) getListeners()) {
            // Listeners are called in the order they were registered.
            callback.onTaskChanged(downloadTask, stateChanged);
        }
    }

    public final void dispatchTaskStateChange(DownloadTask downloadTask) {
        for (DownloadCallback callback : (List<DownloadCallback>) getListeners()) {
            // Each listener's onTaskFinished receives the task.
            callback.onTaskFinished(downloadTask);
        }
    }

    public final void dispatchTaskRemoved(DownloadTask downloadTask) {
        for (DownloadCallback callback : (List<DownloadCallback>) getListeners()) {
            // The task is reduced to its id, so removal and deletion reach listeners through the
            // same callback.
            callback.onTaskRemoved(downloadTask.getInt("download_taskid"));
        }
    }

    public final void dispatchTaskDeleted(int i) {
        for (DownloadCallback callback : (List<DownloadCallback>) getListeners()) {
            // Takes a raw id for callers that have no task object.
            callback.onTaskRemoved(i);
        }
    }
}
