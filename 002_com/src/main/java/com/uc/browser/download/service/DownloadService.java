/*
 * Keeps this side's copy of download tasks in step with a download service reached through a
 * ServiceClient, which is sent Android Messages. Tasks are read once, on first use, from the
 * DataManager store "data_downlaod" into an active list and an inactive list, chosen by
 * TaskStateGroups. handleMessage takes incoming Messages by their what code, merges each rebuilt
 * DownloadTask into those lists through updateOrAddTask, and reports numbered events to
 * DownloadObserver listeners. Outgoing traffic starts with start(), which sends configuration,
 * user agent and network state before message 1010, and setting or parameter changes send the
 * configuration again. Static helpers pick writable file names and compare free space with a
 * task's size.
 */
package com.uc.browser.download.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.Public.Interface.StateChangeDispatcherLoader;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.config.ParamChangeListener;
import com.uc.base.config.ParamScope;
import com.uc.browser.IField;
import com.uc.browser.UcParamManager;
import com.uc.browser.download.DownloadConfig2;
import com.uc.browser.download.DownloadErrorText;
import com.uc.browser.download.DownloadTask;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;
import com.uc.util.system.NetworkHelper;
import com.uc.widget.toast.ToastManager;
import com.ucweb.data.DataManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Listens to parameter changes, to NotificationCenter messages through notify, and to service
 * messages through handleMessage, all of which end in the same task lists and listener set.
 */
public class DownloadService implements ParamChangeListener, DownloadControl, com.uc.framework.Observer
{
    private static final String TAG = DownloadService.class.getSimpleName();
    /**
     * In buildSafeFileName's second try, each entry is replaced by one space, in this order.
     * Because "\"\"" and "||" come before "\"" and "|", a doubled quote becomes a single space
     * rather than two.
     */
    private static final String[] ILLEGAL_FILE_CHARS = {"'", "<", ">", "%", "\"\"", ",", ";", "||", "[", "]", "&", "*", "/", "|", "\"", ":", "\\", "?", "【", "】"};
    int pendingCount;
    /**
     * Holds DownloadObserver objects; notifyListeners and notifyListenersWithTask skip null
     * entries, and neither tolerates the list being changed while it is being iterated.
     */
    public List listeners;
    public ServiceClient serviceClient;
    /**
     * Holds tasks whose state is in TaskStateGroups.getActiveStates(); read it through
     * getActiveTasks so the lazy load runs first.
     */
    private List activeTasks;
    /**
     * Holds loaded tasks whose state is not an active state, except states 1000 and 1001, which
     * loadTasks leaves out.
     */
    private List inactiveTasks;
    @IField("isd")
    public boolean hasDownloadingTask;
    /**
     * Sent as arg1 of message 1007 (1 for true, 0 for false) when the app-destroyed notification
     * arrives.
     */
    public boolean startPaused;
    /**
     * Set once loadTasks has read the store; nothing shown resets it, so later loadTasks calls do
     * nothing.
     */
    private boolean tasksLoaded;
    /**
     * Ids of tasks whose error type was "de819", kept without duplicates by recordNoNetworkPause
     * and saved as a ";"-joined string under "paused_task_no_network".
     */
    public ArrayList pausedTaskIds;
    /**
     * A 1012 reply in state 1004 whose request id is in this set starts its task even on mobile
     * data, and the id is removed at that point.
     */
    public final HashSet pendingRetryIds;
    public int priority;
    private Context context;
    /**
     * Target of the internal 8004 to 8008 messages and of the posted TaskRunnable; its work runs
     * in ServiceHandler.
     */
    private Handler workHandler;

    /**
     * Registration happens before serviceClient and workHandler exist, so a notification delivered
     * during construction would find them null.
     */
    public DownloadService(Context context1)
    {
    	this.priority = 1;
        context = null;
        listeners = new ArrayList();
        serviceClient = null;
        activeTasks = new ArrayList();
        inactiveTasks = new ArrayList();
        hasDownloadingTask = false;
        startPaused = false;
        tasksLoaded = false;
        pausedTaskIds = new ArrayList();
        pendingRetryIds = new HashSet();
        context = context1;
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_APP_DESTROYED);
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_SETTING_KEY_CHANGED);
        // Only one parameter key is registered: "proxyadr" in the international version, otherwise
        // "U3Dl_SmtLm".
        if(SettingModel.isInternationalVersion())
            com.uc.browser.UcParamManager.getInstance().addListener("proxyadr", this);
        else
        	com.uc.browser.UcParamManager.getInstance().addListener("U3Dl_SmtLm", this);
        serviceClient = new ServiceClient(context, this);
        // The handler is named after this class with "134" appended.
        workHandler = new ServiceHandler(this, (new StringBuilder()).append(getClass().getName()).append("134").toString());
        // Restores the ids saved by savePausedTasks, so recordNoNetworkPause sees them and does
        // not add them twice.
        loadPausedTasks();
        // Message 8006 reaches workHandler five seconds (5000 ms) after construction.
        workHandler.sendEmptyMessageDelayed(8006, 5000L);
    }

    /**
     * Returns the field itself, so callers see, and can change, the same list this service
     * updates.
     */
    public final List getActiveTasks()
    {
        loadTasks();
        return activeTasks;
    }
    
    public final List getInactiveTasks()
    {
        loadTasks();
        return inactiveTasks;
    }
    
    /**
     * Only error type "de819" counts. With pausedTaskIds [3, 7], task 7 matches and nothing
     * changes, while task 9 gives [3, 7, 9], which is saved at once as "3;7;9".
     */
    private void recordNoNetworkPause(DownloadTask downloadtask)
    {
        String errorType = downloadtask.getString("download_errortype");
        if(errorType != null && errorType.equals("de819"))
        {
            int i = 0;
            do
            {
                // Reaching the end of the list without a match means the id is new.
                if(i >= pausedTaskIds.size())
                {
                    int taskId = downloadtask.getInt("download_taskid");
                    pausedTaskIds.add(Integer.valueOf(taskId));
                    savePausedTasks();
                    return;
                }
                if(((Integer)pausedTaskIds.get(i)).intValue() == downloadtask.getInt("download_taskid"))
                    break;
                i++;
            } while(true);
        }
    }

    /**
     * Joins the ids with ";" and no trailing separator, so [3, 7, 9] becomes "3;7;9" and an empty
     * list stores "".
     */
    public final void savePausedTasks()
    {
        String joined = "";
        for(int i = 0; i < pausedTaskIds.size(); i++)
        {
            joined = (new StringBuilder()).append(joined).append(pausedTaskIds.get(i)).toString();
            if(i != -1 + pausedTaskIds.size())
                joined = (new StringBuilder()).append(joined).append(";").toString();
        }
        SettingFlags.setStringValue("paused_task_no_network", joined);
    }
    /**
     * A null or empty stored value leaves the list as it is. Each piece goes through
     * Integer.valueOf, so a non-numeric piece throws NumberFormatException out of the constructor.
     */
    private void loadPausedTasks()
    {
        String stored = SettingFlags.getStringValue("paused_task_no_network");
        if(!TextUtils.isEmpty(stored))
        {
            String as[] = StringUtils.split(stored, ";");
            for(int i = 0; i < as.length; i++)
            {
                Integer integer = Integer.valueOf(as[i]);
                pausedTaskIds.add(integer);
            }

        }
    }
    /**
     * Removes only the first matching id. It does not call savePausedTasks, so the stored string
     * keeps the id until the next save.
     */
    private void removePausedTask(int taskId)
    {
        for(int j = 0; j < pausedTaskIds.size(); j++)
            if(((Integer)pausedTaskIds.get(j)).intValue() == taskId)
            {
                pausedTaskIds.remove(j);
                return;
            }

    }

    /**
     * Each case rebuilds a DownloadTask from the message Bundle where needed. Events sent to
     * listeners are 1021→15, 1014→11, 1031→12, 1041→16, 1034→13, 1038→14 (with arg1), 1043→17, and
     * 1051→2 only when arg1 is 0.
     */
    @Override
    public final void handleMessage(Message message)
    {
    	String TAG = DownloadService.TAG;
        (new StringBuilder("handleMessage ")).append(message.what).append(" arg1 = ").append(message.arg1);
        switch(message.what)
        {
        case 1021:
            notifyListeners(15, null);
            break;
        case 1014:
            DownloadTask downloadtask4 = DownloadTask.fromBundle(message.getData());
            updateOrAddTask(downloadtask4);
            notifyListeners(11, downloadtask4);
            break;
        case 1031:
            DownloadTask downloadtask3 = DownloadTask.fromBundle(message.getData());
            updateOrAddTask(downloadtask3);
            notifyListeners(12, downloadtask3);
            break;
        // Reply to a task-creation request: arg1 is the request id, and the task's state chooses
        // what follows.
        case 1012:
            int requestId = message.arg1;
            DownloadTask downloadtask2 = DownloadTask.fromBundle(message.getData());
            if(downloadtask2 != null)
            {
            	String TAG3 = DownloadService.TAG;
                (new StringBuilder("receiveCreateTaskInfo ")).append(downloadtask2.getInt("download_state"));
                switch(downloadtask2.getInt("download_state"))
                {
                default:
                    break;
                // Answers with 1024, carrying the request id in arg1 and the task id in arg2.
                case 1001:
                    int taskId = downloadtask2.getInt("download_taskid");
                    Message message4 = Message.obtain(null, 1024);
                    message4.arg1 = requestId;
                    message4.arg2 = taskId;
                    serviceClient.sendMessage(message4, true);
                    break;
                // Listeners get onTaskEvent 5 with the request id, and the task is not added to
                // any list.
                case 1000:
                    notifyListenersWithTask(5, requestId, downloadtask2);
                    break;
                // The task is merged first. pendingRetryIds.remove runs first in the condition, so
                // the id always leaves the set. A domestic build on mobile data with no pending id
                // marks the task networkPaused instead of starting it. Event 8 follows in both
                // cases.
                case 1004:
                    updateOrAddTask(downloadtask2);
                    String TAG2 = DownloadService.TAG;
                    if(pendingRetryIds.remove(Integer.valueOf(requestId)) || SettingModel.isInternationalVersion() || !(new NetworkHelper(AppContextHolder.appContext)).isMobileNetwork())
                        startTask(downloadtask2.getInt("download_taskid"), true);
                    else
                        downloadtask2.networkPaused = true;
                    notifyListenersWithTask(8, requestId, downloadtask2);
                    break;
                // Handled the same way as message 1020, but without the follow-up 8008.
                case 1005:
                    onTaskStateChanged(downloadtask2);
                    break;
                }
            }
            break;
        case 1041:
            notifyListeners(16, null);
            break;
        // An empty Bundle is skipped. Otherwise the "de819" pause is recorded before the merge,
        // and workHandler then gets 8008 with the task id.
        case 1017:
            if(message.getData() != null)
            {
                DownloadTask downloadtask8 = DownloadTask.fromBundle(message.getData());
                recordNoNetworkPause(downloadtask8);
                updateOrAddTask(downloadtask8);
                workHandler.sendMessage(workHandler.obtainMessage(8008, downloadtask8.getInt("download_taskid"), 0));
            }
            break; 
        // Clears the task from the paused ids before merging, then posts 8007 with the task id;
        // 1018 below does the same.
        case 1016:
            if(message.getData() != null)
            {
                DownloadTask downloadtask7 = DownloadTask.fromBundle(message.getData());
                removePausedTask(downloadtask7.getInt("download_taskid"));
                updateOrAddTask(downloadtask7);
                workHandler.sendMessage(workHandler.obtainMessage(8007, downloadtask7.getInt("download_taskid"), 0));
            }
            break; 
        case 1018:
            if(message.getData() != null)
            {
                DownloadTask downloadtask6 = DownloadTask.fromBundle(message.getData());
                removePausedTask(downloadtask6.getInt("download_taskid"));
                updateOrAddTask(downloadtask6);
                workHandler.sendMessage(workHandler.obtainMessage(8007, downloadtask6.getInt("download_taskid"), 0));
            }
            break; 
        // Removes the task with id arg1 from whichever list holds it. Listeners get event 4 with
        // that task, or with null when no task matched, and 8008 is posted either way.
        case 1019:
            DownloadTask downloadtask5 = takeTask(message.arg1);
            updateHasDownloadingTask();
            notifyListeners(4, downloadtask5);
            workHandler.sendMessage(workHandler.obtainMessage(8008, message.arg1, 0));
            break; 
        // Unlike 1016 to 1018, there is no null check on the Bundle here before the task is read.
        case 1020:
            DownloadTask downloadtask1 = DownloadTask.fromBundle(message.getData());
            onTaskStateChanged(downloadtask1);
            workHandler.sendMessage(workHandler.obtainMessage(8008, downloadtask1.getInt("download_taskid"), 0));
            break; 
        // Only sends 1008 for each id; the task lists change when later messages arrive.
        case 1011:
            cancelTasks(message.getData().getIntArray("download_taskid_array"));
            break; 
        // Listeners hear about it only through the events updateOrAddTask itself sends.
        case 1009:
            if(message.getData() != null)
                updateOrAddTask(DownloadTask.fromBundle(message.getData()));
            break;   
        case 1051:
            if(message.arg1 == 0)
                notifyListeners(2, DownloadTask.fromBundle(message.getData()));
            break;
        case 1040:
            updateOrAddTask(DownloadTask.fromBundle(message.getData()));
            break;
        case 1034:
            notifyListeners(13, DownloadTask.fromBundle(message.getData()));
            break;

        case 1038:
            notifyListenersWithTask(14, message.arg1, DownloadTask.fromBundle(message.getData()));
            break;

        case 1043:
            notifyListeners(17, null);
            break; 

        // StatsData looks like "a:2;b:5", which leads to addCustomStats("a", 2) and
        // addCustomStats("b", 5). Empty entries, entries without exactly one ":" (such as
        // "a:b:c"), and empty keys or counts are skipped. A non-numeric count throws
        // NumberFormatException.
        case 1026:
            String TAG1 = DownloadService.TAG;
            Bundle bundle = message.getData();
            if(bundle != null)
            {
                String statsData = bundle.getString("StatsData");
                if(statsData != null && !statsData.equals(""))
                {
                    String entries[] = statsData.split(";");
                    int i1 = entries.length;
                    for(int j1 = 0; j1 < i1; j1++)
                    {
                        String entry = entries[j1];
                        if(entry == null || entry.equals(""))
                            continue;
                        String parts[] = entry.split(":");
                        if(parts.length == 2)
                        {
                            String key = parts[0];
                            String countText = parts[1];
                            if(key != null && !key.equals("") && countText != null && !countText.equals(""))
                            {
                                int count = Integer.valueOf(countText).intValue();
                                String TAG5 = DownloadService.TAG;
                                StringBuilder stringbuilder1 = (new StringBuilder("sync remote stats key =")).append(key).append(" count = ");
                                stringbuilder1.append(count);
                                StatsModel.addCustomStats(key, count);
                            }
                        }
                    }

                }
                // The 1027 answer is sent whenever a Bundle arrived, even if it held no usable
                // stats.
                Message message1 = Message.obtain(null, 1027);
                serviceClient.sendMessage(message1, true);
            }
            break;     
        default:
            break;
        }
    }

    /**
     * Configuration, user agent and network state go out before request 1010, and 8004 is posted
     * last. sendNetworkState sends nothing unless the service is already running.
     */
    @Override
    public final void start()
    {
        sendDownloadConfig();
        sendUserAgent();
        sendNetworkState(DownloadConfig2.getInstance().logEnabled);
        String TAG = DownloadService.TAG;
        Message message = Message.obtain(null, 1010);
        serviceClient.sendMessage(message, false);
        workHandler.sendEmptyMessage(8004);
    }
    
    @Override
    public final void stop()
    {
        workHandler.sendEmptyMessage(8005);
    }
    /**
     * After the first load the loadTasks call does nothing, so this mostly restarts and binds the
     * service.
     */
    public final void reloadTasks()
    {
        loadTasks();
        serviceClient.startAndBindService();
    }
    
    /**
     * Returns a file name that can be created in directory dir, or null. When dir or fileName is empty, fileName
     * comes back unchanged. The unchanged name is tried first, then a cleaned one, then one with
     * dots and spaces turned to underscores. For example, "a.b c.txt" that fails both earlier
     * tries becomes "a_b_c.txt", and only the last dot is kept as the extension separator.
     */
    public static String buildSafeFileName(String dir, String fileName)
    {
        if(!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(fileName))
        {
            String dirPath;
            String cleanName;
            // A separator is added only when dir lacks one, so "/sdcard/dl" and "/sdcard/dl/" give
            // the same path.
            if(dir.endsWith(File.separator))
                dirPath = dir;
            else
                dirPath = (new StringBuilder()).append(dir).append(File.separator).toString();
            // The first try is the raw name; if it can be created, it is returned untouched.
            if(!canCreateFile((new StringBuilder()).append(dirPath).append(fileName).toString()))
            {
                // Truncation happens before characters are replaced, and replacing one character
                // with one space keeps the length. Only "\"\"" and "||" shorten it.
                if(fileName.length() >= 256)
                    fileName = FileUtils.truncate(fileName, 256);
                for(int i = 0; i < ILLEGAL_FILE_CHARS.length; i++)
                    fileName = fileName.replace(ILLEGAL_FILE_CHARS[i], " ");
                cleanName = fileName.trim();
                // A leading dot after trimming gets a prefix, so ".profile" becomes
                // "UCDownload_temp.profile". A name made only of listed characters, such as "??",
                // trims to "", and the checked path is then dirPath itself, which counts as
                // creatable when the directory exists.
                if(cleanName.startsWith("."))
                    cleanName = (new StringBuilder()).append("UCDownload_temp").append(cleanName).toString();
                if(canCreateFile((new StringBuilder()).append(dirPath).append(cleanName).toString()))
                    fileName = cleanName;
                else
                {
                    int j = cleanName.lastIndexOf('.');
                    String underscoredName;
                    if(j > 0)
                    {
                        // "my.file name.tar.gz" gives the base "my_file name_tar" and the
                        // extension ".gz". The spaces are then replaced in the whole joined name,
                        // extension included, giving "my_file_name_tar.gz".
                        String baseName = cleanName.substring(0, j).trim().replace(".", "_");
                        String extension = cleanName.substring(j);
                        underscoredName = (new StringBuilder()).append(baseName).append(extension).toString().replace(" ", "_");
                    } else
                    {
                        // With no dot past index 0, every dot and space becomes an underscore.
                        underscoredName = cleanName.replace(".", "_").replace(" ", "_");
                    }
                    if(canCreateFile((new StringBuilder()).append(dirPath).append(underscoredName).toString()))
                        fileName = underscoredName;
                    else
                        fileName = null;
                }
            } 
        }
        return fileName;
    }

    /** Whether nothing is stored at this path yet, so a download may be saved there. */
    public static boolean isPathAvailable(String path)
    {
        return !new File(path).exists();
    }

    /** The name, or "name (n).ext" with the first free n, under which dir holds nothing yet. */
    public static String getAvailableFileName(String dir, String name)
    {
        // A leading dot (index 0) or no dot puts the whole name into base, so ".x" is tried as ".x
        // (1)".
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        String candidate = name;
        // dir is joined without adding a separator, so it must end with one. If "a.txt" and "a
        // (1).txt" exist, the result is "a (2).txt". The loop has no upper bound.
        for(int i = 1; !isPathAvailable(dir + candidate); i++)
            candidate = base + " (" + i + ")" + ext;
        return candidate;
    }

    /**
     * An existing path counts as creatable even if it is a directory. Otherwise a probe file is
     * created, and deleted again if it appeared; an IOException only leaves it missing. A null or
     * empty path gives false.
     */
    public static boolean canCreateFile(String path)
    {
        boolean creatable = false;
        if(!TextUtils.isEmpty(path))
        {
            File file = new File(path);
            if(file.exists())
            {
                creatable = true;
            } else
            {
                try
                {
                    file.createNewFile();
                }
                catch(IOException ioexception) { }
                if(file.exists()) {
                    file.delete();
                    creatable = true;
                }
            }
        }
        return creatable;
    }

    /**
     * With settingChanged true and the setting on, only stat kndlspd_02 is recorded and nothing
     * is sent. With the setting off, kndlspd_01 is recorded and 1049 follows. With settingChanged
     * false, no stat is recorded.
     */
    private void handleSmartLimit(boolean settingChanged)
    {
        if(settingChanged)
        {
            if(SettingModel.getBooleanValueByKey("DownloadSmartLimitDownload"))
            {
                StatsModel.addCustomStats("kndlspd_02");
                return;
            }
            StatsModel.addCustomStats("kndlspd_01");
        }
        // The 1049 request, with arg1 0, is sent only while serviceClient reports a connection,
        // and is not queued otherwise.
        if(serviceClient != null && serviceClient.isConnected())
        {
            Message message = Message.obtain(null, 1049);
            message.arg1 = 0;
            serviceClient.sendMessage(message, true);
        }
    }

    /**
     * Passes false, so no stat is recorded and only the connected-only 1049 request can be sent.
     */
    static void checkPendingTasks(DownloadService service)
    {
        service.handleSmartLimit(false);
    }

    /**
     * An unknown id returns false and sends nothing. showToasts only controls whether size toasts are
     * shown.
     */
    public final boolean startTask(int taskId, boolean showToasts)
    {
        boolean started = true;
        DownloadTask downloadtask = findTask(taskId);
        if(downloadtask != null) {
            
            // Results 2 and 3 still send 1002, so low space below those limits only shows toasts.
            // Only result 1 blocks the start.
            switch(checkFileSizeLimit(downloadtask.getString("download_taskpath"), downloadtask.getTotalSize(), showToasts)) {
            case 0:
            case 2:
            case 3:
                Message message = Message.obtain(null, 1002, taskId, 0);
                serviceClient.sendMessage(message, true);
                break;
            default:
                started = false;
                break; 
            }
        }
        else {
            started = false;
        }
        return started;
    }

    /**
     * Nothing is sent or kept for later while the service is not running; the flag goes out as
     * arg1 1 or 0 on message 1048.
     */
    public final void sendNetworkState(boolean flag)
    {
        if(serviceClient.isServiceRunning())
        {
            Message message = Message.obtain();
            int i;
            message.what = 1048;
            if(flag)
                i = 1 ;
            else
                i = 0;
            message.arg1 = i;
            serviceClient.sendMessage(message, false);
        }
    }

    /**
     * A null task or a state of 0 or less is ignored. A new id is appended and raises event 1. A
     * changed state moves the task by removing it and adding it again, so it lands in the list for
     * its new state, and raises event 2. The same state merges into the stored object and raises
     * event 3 only if mergeFrom returns true.
     */
    private void updateOrAddTask(DownloadTask downloadtask)
    {
        if(downloadtask != null)
        {
            String taskName;
            DownloadTask existing;
            if(downloadtask != null)
            {
            	String TAG7 = DownloadService.TAG;
                StringBuilder stringbuilder2 = (new StringBuilder("updateOrAddTask product name = "));
                taskName = downloadtask.getString("download_taskname");
                stringbuilder2.append(taskName);
                if(downloadtask.getInt("download_state") > 0)
                {
                    existing = findTask(downloadtask.getInt("download_taskid"));
                    if(existing == null)
                    {
                        // On this path hasDownloadingTask is not recomputed; only a state change
                        // recomputes it.
                        addTask(downloadtask);
                        notifyListeners(1, downloadtask);
                    } else
                    if(existing.getInt("download_state") != downloadtask.getInt("download_state"))
                    {
                        takeTask(downloadtask.getInt("download_taskid"));
                        addTask(downloadtask);
                        updateHasDownloadingTask();
                        notifyListeners(2, downloadtask);
                    } else
                    if(existing.mergeFrom(downloadtask))
                    {
                        notifyListeners(3, existing);
                        return;
                    }
                }
            }
        }
    }

    /**
     * State 1005 raises event 9 and any other state raises event 10. Only error type "de701" with
     * a non-empty message text also shows a toast.
     */
    private void onTaskStateChanged(DownloadTask downloadtask)
    {
        updateOrAddTask(downloadtask);
        if(downloadtask.getInt("download_state") == 1005)
            notifyListeners(9, downloadtask);
        else {
            notifyListeners(10, downloadtask);
            //Toast User prompt
            if("de701".equals(downloadtask.getString("download_errortype"))) {
                String errMsg = DownloadErrorText.getErrorMessage(downloadtask.getString("download_errortype"));
                if(!TextUtils.isEmpty(errMsg)) {
                    ToastManager.getInstance().showToast((byte)0, errMsg, 0);
                }
            }
        }
    }

    /**
     * A null array sends nothing; otherwise one 1008 message is sent per id, in array order.
     */
    private void cancelTasks(int taskIds[])
    {
        if(taskIds != null)
        {
            for(int i = 0; i < taskIds.length; i++)
            {
                String TAG6 = DownloadService.TAG;
                int taskId = taskIds[i];
                Message message = Message.obtain(null, 1008, taskId, 0);
                serviceClient.sendMessage(message, true);
            }
        }
    }

    /**
     * Goes through the getters, so the first lookup also triggers loadTasks. The active list is
     * searched before the inactive one.
     */
    public final DownloadTask findTask(int taskId)
    {
        DownloadTask downloadtask = findTaskInList(taskId, getActiveTasks());
        if(downloadtask == null)
            downloadtask = findTaskInList(taskId, getInactiveTasks());
        return downloadtask;
    }
    
    /**
     * Returns the first task with the id in index order, or null for a null list or no match.
     */
    private static DownloadTask findTaskInList(int taskId, List list)
    {
        DownloadTask found = null;
        if(list != null)
        {
            int j = 0;
            do
            {
                if(j >= list.size())
                    break;
                DownloadTask downloadtask = (DownloadTask)list.get(j);
                if(downloadtask.getInt("download_taskid") == taskId)
                {
                    found = downloadtask;
                    break;
                }
                j++;
            } while(true);
        } else
        {
            found = null;
        }
        return found;
    }

    /**
     * Removes from at most one list, trying active first, and returns null when the id is unknown.
     */
    private DownloadTask takeTask(int taskId)
    {
        DownloadTask downloadtask = takeTaskFromList(taskId, getActiveTasks());
        if(downloadtask == null)
            downloadtask = takeTaskFromList(taskId, getInactiveTasks());
        return downloadtask;
    }

    /**
     * Scans from the end, so when an id appears twice the later entry is the one removed. Only one
     * entry is removed per call.
     */
    private static DownloadTask takeTaskFromList(int taskId, List list)
    {
        DownloadTask found = null;
        if(list != null)
        {
            int j = list.size() - 1;
            do
            {
                if(j < 0)
                    break;
                DownloadTask downloadtask = (DownloadTask)list.get(j);
                if(downloadtask.getInt("download_taskid") == taskId)
                {
                    list.remove(j);
                    found = downloadtask;
                    break;
                }
                j--;
            } while(true);
        } else
        {
            found = null;
        }
        return found;
    }

    /**
     * Appends without checking for an existing id; updateOrAddTask checks with findTask before
     * calling it. loadTasks runs first, so a stored task loaded now is not hidden behind this one.
     */
    private void addTask(DownloadTask downloadtask)
    {
        String TAG7 = DownloadService.TAG;
        (new StringBuilder("add task ")).append(downloadtask.getInt("download_taskid"));
        loadTasks();
        List list;
        if(TaskStateGroups.getActiveStates().contains(Integer.valueOf(downloadtask.getInt("download_state"))))
            list = activeTasks;
        else
            list = inactiveTasks;
        if(list == null)
        {
            String TAG2 = DownloadService.TAG;
            StringBuilder stringbuilder = (new StringBuilder("addDownloadTask: task.getStatus() Error"));
            int i = downloadtask.getInt("download_state");
            stringbuilder.append(i);
        } else
        {
            list.add(downloadtask);
        }
    }

    /**
     * Reads activeTasks directly, without triggering loadTasks. The dispatcher is called only when
     * the value flips, so repeated updates in the same state send nothing.
     */
    private void updateHasDownloadingTask()
    {
        boolean downloading = false;
        for(int i = 0; i < activeTasks.size(); i++)
            if(TaskStateGroups.getDownloadingStates().contains(Integer.valueOf(((DownloadTask)activeTasks.get(i)).getInt("download_state"))))
            {
                downloading = true;
                break;
            }
        if(hasDownloadingTask != downloading)
        {
            hasDownloadingTask = downloading;
            String TAG1 = DownloadService.TAG;
            (new StringBuilder("hasDownloadingTask ")).append(hasDownloadingTask);
            StateChangeDispatcherLoader.getStateChangeDispatcher().onStateChanged(7, hasDownloadingTask);
        }
    }
    
    private void notifyListeners(int event, Object data)
    {
        for(Iterator itr = listeners.iterator(); itr.hasNext();)
        {
            DownloadObserver downloadobserver = (DownloadObserver)itr.next();
            if(downloadobserver != null)
                downloadobserver.onEvent(event, data);
        }
    }
    
    /**
     * A null task notifies no one; otherwise each listener gets onTaskEvent with the event code,
     * the extra int and the task.
     */
    private void notifyListenersWithTask(int event, int extra, DownloadTask downloadtask)
    {
        if(downloadtask != null) {
	        for(Iterator itr = listeners.iterator(); itr.hasNext();)
	        {
	            DownloadObserver downloadobserver = (DownloadObserver)itr.next();
	            if(downloadobserver != null)
	                downloadobserver.onTaskEvent(event, extra, downloadtask);
	        }
        }
    }
    
    /**
     * serviceRunning is read once before the loop, and applies to every stored task. Ids of 0 or
     * less are skipped.
     */
    final void loadTasks()
    {
        if(!tasksLoaded)
        {
            String TAG1 = DownloadService.TAG;
            boolean serviceRunning = serviceClient.isServiceRunning();
            DataManager datamanager = DataManager.getInstance();
            datamanager.load("data_downlaod");
            int i = datamanager.getItemCount("data_downlaod");
            List list = TaskStateGroups.getActiveStates();
            for(int j = 0; j < i; j++)
            {
                int taskId = datamanager.getId("data_downlaod", j);
                if(taskId > 0)
                {
                    DataManager datamanager1 = DataManager.getInstance();
                    Bundle bundle = new Bundle();
                    String as[] = DownloadTask.STRING_KEYS;
                    int l = as.length;
                    for(int i1 = 0; i1 < l; i1++)
                    {
                        String key = as[i1];
                        // Empty stored strings are left out of the Bundle, and so are ints equal
                        // to -1, so a stored -1 looks the same as a missing value.
                        String value = datamanager1.getItemString("data_downlaod", key, taskId, "");
                        if(!StringUtils.isEmpty(value))
                            bundle.putString(key, value);
                    }

                    String as1[] = DownloadTask.INT_KEYS;
                    int j1 = as1.length;
                    for(int k1 = 0; k1 < j1; k1++)
                    {
                        String key = as1[k1];
                        int value = datamanager1.getItemInt("data_downlaod", key, taskId, -1);
                        if(value != -1)
                        {
                            bundle.putInt(key, value);
                        }
                    }
                    DownloadTask downloadtask = DownloadTask.fromBundle(bundle);
                    downloadtask.putInt("download_taskid", taskId);
                    // Tasks left running while the service is down are shown as paused
                    if(!serviceRunning && TaskStateGroups.getStatesToPause().contains(Integer.valueOf(downloadtask.getInt("download_state"))))
                        downloadtask.putInt("download_state", 1004);
                    String externalMap = datamanager1.getItemString("data_downlaod", "download_external_map", taskId, "");
                    String TAG5 = DownloadService.TAG;
                    if(!StringUtils.isEmpty(externalMap))
                        downloadtask.setExternalMap(externalMap);
                    // States 1000 and 1001 fall into the empty cases and are put in neither list.
                    if(downloadtask != null)
                    {
                        switch(downloadtask.getInt("download_state"))
                        {
                        default:
                            List tmplist;
                            if(list.contains(Integer.valueOf(downloadtask.getInt("download_state"))))
                                tmplist = activeTasks;
                            else
                                tmplist = inactiveTasks;
                            if(tmplist != null)
                                tmplist.add(downloadtask);
                            break;
                        case 1000: 
                        case 1001: 
                            String TAG6 = DownloadService.TAG;
                            break;
                        }
                    }
                }
            }

            String TAG7 = DownloadService.TAG;
            // Set even when the store held no items, so an empty store is not read again.
            tasksLoaded = true;
        }
    }

    private void sendDownloadConfig()
    {
        Bundle bundle = new Bundle();
        // Defaults used when a setting is missing or not numeric. All four parses share one try,
        // so if ThreadNumPerTask fails, ConcurrentTaskNum keeps its parsed value and the other
        // three keep these defaults.
        int concurrentTaskNum = 3;
	    int threadNumPerTask = 2;
	    int autoRetry = 1;
	    int wifiOnly = 0;
        try
        {
	        concurrentTaskNum = Integer.valueOf(SettingModel.getValueByKey("ConcurrentTaskNum")).intValue();
	        threadNumPerTask = Integer.valueOf(SettingModel.getValueByKey("ThreadNumPerTask")).intValue();
	        autoRetry = Integer.valueOf(SettingModel.getValueByKey("DownloadAutoRetryAfterError")).intValue();
	        wifiOnly = Integer.valueOf(SettingModel.getValueByKey("TaskWifiOnly")).intValue();
        }
        catch(Exception exception)
        {
        	String TAG = DownloadService.TAG;
        	wifiOnly = 0;
        }
        bundle.putInt("download_concurrent_task", concurrentTaskNum);
        bundle.putInt("download_retry_if_dl_fail", autoRetry);
        bundle.putInt("download_concurrent_task_thread", threadNumPerTask);
        bundle.putBoolean("sys_info_is_intl_version", SettingModel.isInternationalVersion());
        bundle.putInt("download_task_wifi_only", wifiOnly);
        bundle.putString("ucdns_request_ip", SettingModel.getValueByKey("ucdns_request_ip"));
        bundle.putString("download_sys_sn", SettingModel.getValueByKey("UBISn"));
        bundle.putString("download_sys_imei", DeviceInfo.getImei());
        // An empty string is sent as the proxy when UcParamManager reports the proxy disabled.
        bundle.putString("download_proxy_url", UcParamManager.isProxyEnabled() ? UcParamManager.getProxyAddress() : "");
        ResourceManager.getInstance().ensureLoaded();
        // taskStateIds and taskStateLabels are paired by index, so entry i of one belongs with
        // entry i of the other. The assert runs only when assertions are enabled, so mismatched
        // lengths otherwise surface as an index exception in the loop.
        assert DownloadResources.taskStateIds.length == DownloadResources.taskStateLabels.length;
        for(int i = 0; i < DownloadResources.taskStateIds.length; i++)
        {
            String value = ResourceStrings.getString(DownloadResources.taskStateIds[i]);
            String label = DownloadResources.taskStateLabels[i];
            String TAG3 = DownloadService.TAG;
            (new StringBuilder("getNotifycationString ")).append(label).append(" = ").append(value);
            bundle.putString(label, value);
        }

        Message message = Message.obtain(null, 1000);
        message.setData(bundle);
        serviceClient.sendMessage(message, false);
    }

    /**
     * A null user agent sends no message at all.
     */
    private void sendUserAgent()
    {
        Message message = Message.obtain(null, 1022);
        Bundle bundle = new Bundle();
        String userAgent = SettingModel.getInstance().getUserAgent("MobileUA");
        String TAG1 = DownloadService.TAG;
        if(userAgent != null)
        {
            bundle.putString("download_browser_ua", userAgent);
            message.setData(bundle);
            serviceClient.sendMessage(message, false);
        }
    }

    @Override
    public void notify(Message2 message)
    {
        String TAG = DownloadService.TAG;
        StringBuilder stringbuilder = (new StringBuilder("Notification.what = "));
        int i = message.type;
        stringbuilder.append(i);
        // If the client is not already DISCONNECTED, 1007 is sent before unbindService, and the
        // messenger is then cleared and the state set to DISCONNECTED. A second destroy
        // notification therefore does nothing.
        if(NotificationCenter.NOTIFY_APP_DESTROYED == message.type) {
            ServiceClient serviceclient = serviceClient;
            boolean flag = startPaused;
            if(serviceclient.state != ConnectionState.DISCONNECTED) {
                Message message1 = Message.obtain(null, 1007);
                message1.replyTo = serviceclient.replyMessenger;
                int j;
                if(flag)
                    j = 1;
                else
                    j = 0;
                message1.arg1 = j;
                serviceclient.sendMessage(message1, true);
                serviceclient.context.unbindService(serviceclient.serviceConnection);
                serviceclient.serviceMessenger = null;
                serviceclient.state = ConnectionState.DISCONNECTED;
            }
        } else
        if(NotificationCenter.NOTIFY_SETTING_KEY_CHANGED == message.type && (message.data instanceof String)) {
            String settingKey = (String)message.data;
            // Any of these six keys sends the configuration and user agent again, but only while
            // connected. The smart-limit key is checked on its own, whatever the connection state.
            if(("ConcurrentTaskNum".equals(settingKey) || "ThreadNumPerTask".equals(settingKey) || "DownloadAutoRetryAfterError".equals(settingKey) || "TaskWifiOnly".equals(settingKey) || "ucdns_request_ip".equals(settingKey) || "MobileUA".equals(settingKey)) && serviceClient.isConnected()) {
                sendDownloadConfig();
                sendUserAgent();
            }
            if("DownloadSmartLimitDownload".equals(settingKey))
                handleSmartLimit(true);
        }
    }

    /**
     * Returns 0, 1, 2 or 3, and only 1 stops startTask. freeSpace is the free space at the path; -1
     * skips every check and returns 0. 1 means freeSpace ≤ 1 MiB (0x100000 = 1048576) and the task's
     * totalSize is larger than freeSpace. 2 means freeSpace ≤ 2 MiB (0x200000 = 2097152) but the first case did not
     * match. 3 means freeSpace is above 2 MiB and not above totalSize. For example, freeSpace = 512 KiB with totalSize = 1 MiB
     * gives 1, while freeSpace = 512 KiB with totalSize = 100 KiB gives 2. Toasts show only when showToasts is true.
     */
    public static int checkFileSizeLimit(String path, long totalSize, boolean showToasts)
    {
        // With 10 MiB free and a totalSize of 5 MiB, no branch matches and 0 is returned. With 800
        // KiB free and a totalSize of 500 KiB, the first test fails on size and the second gives
        // 2.
        long freeSpace = FileUtils.getAvailableSize(path);
        int result = 0;
        if( -1L != freeSpace)
            if(freeSpace <= 0x100000L && totalSize > freeSpace)
            {
                if(showToasts)
                {
                    ResourceManager.getInstance().ensureLoaded();
                    // The blocking case uses string 501, and both warning cases use 502.
                    String toastText = ResourceStrings.getString(501);
                    ToastManager.getInstance().showToast((byte)0, toastText, 0);
                }
                result = 1;
            }
            else
            if(freeSpace <= 0x200000L)
            {
                if(showToasts)
                {
                    ResourceManager.getInstance().ensureLoaded();
                    String toastText = ResourceStrings.getString(502);
                    ToastManager.getInstance().showToast((byte)0, toastText, 0);
                }
                result = 2;
            } else
            if(freeSpace <= totalSize)
            {
                if(showToasts)
                {
                    ResourceManager.getInstance().ensureLoaded();
                    String toastText = ResourceStrings.getString(502);
                    ToastManager.getInstance().showToast((byte)0, toastText, 0);
                }
                result = 3;
            }
        return result;
    }

    /**
     * Always returns true. For "U3Dl_SmtLm", only global scope and the values "1" or "0" are
     * stored into DownloadSmartLimitDownload, and the follow-up TaskRunnable runs on workHandler,
     * not on the calling thread.
     */
    @Override
    public boolean onUcParamChange(int scope, String key, String value)
    {
        if("proxyadr".equals(key) && serviceClient.isConnected()) 
        	sendDownloadConfig();
        if("U3Dl_SmtLm".equals(key) && ParamScope.GLOBAL == scope)
            if("1".equalsIgnoreCase(value) || "0".equalsIgnoreCase(value))
            {
                SettingModel.setValueByKey("DownloadSmartLimitDownload", value);
                if(workHandler != null)
                {
                    Handler handler = workHandler;
                    Runnable runnable = new TaskRunnable(this);
                    handler.post(runnable);
                }
            }
        return true;
    }



}
