/*
 * Connects a download service to the native download core in both directions. Outgoing calls
 * register the library and a dispatcher, and they push attributes such as DNS answers or numbered
 * messages under the "download" key. Incoming dispatchNativeMessage calls look up the task by id,
 * update the service's listeners and stats, and forward a Message carrying the task's bundle to
 * bound clients. The class also answers native queries for free disk space and starts DNS lookups
 * whose results go to a UcdnsCallback bound to the service and the task.
 */
package com.MelvaLor.jnibridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.service.RemoteDownloadService;
import com.uc.browser.download.service.StateChecker;
import com.uc.browser.download.service.UcdnsCallback;
import com.uc.dns.UcdnsClient;
import com.uc.dns.UcdnsRequest;
import com.uc.util.file.ApkUtils;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.TimeoutTimer;

import java.io.UnsupportedEncodingException;

public class RemoteDownloadServiceBridge {

    /**
     * Namespace for every setAttribute call below; it is encoded with the platform default
     * charset.
     */
    private static final byte[] DOWNLOAD = "download".getBytes();

    private RemoteDownloadService mService = null;

    public RemoteDownloadServiceBridge(RemoteDownloadService srv){
        mService = srv;
    }

    // The native side of these calls is the stand-in NativeServices.
    public boolean nativeRegisterSo(Handler handler, byte[] bytelibPath) {
        return NativeServices.registerSo("download", handler);
    }

    public void nativeUnregisterSo() {
        NativeServices.unregisterSo("download");
    }

    public void nativeConstructEventDispatcher() {
        NativeServices.registerDispatcher(this);
    }

    /** Hands the DNS answer (ip) for a host to the download core. */
    public void nativeDnsCallback(byte[] ipString, byte[] dnsString) {
        NativeServices.setAttribute(DOWNLOAD, dnsString, ipString);
    }

    public void dumpCrashLog(){
    }

    /** Hands a message (such as 20000, the proxy "host:port") to the download core. */
    public void sendNativeMessage(int msgId, int taskId, byte[] data) {
        // The key is the decimal text of msgId; for example, 20000 becomes the bytes of "20000".
        NativeServices.setAttribute(DOWNLOAD, String.valueOf(msgId).getBytes(), data);
    }

	public void dispatchNativeMessage(int msgId, int taskId, byte[] data){
		// With no service there is nowhere to deliver events, so every message is dropped.
		if(mService == null){
			return;
		}
		new StringBuilder("dispatchNativeMessage : message id = ").append(Integer.toString(msgId))
				.append(" , arg =").append(Integer.toString(taskId));
		switch (msgId) {
		// Task state changed: listeners are told first, then clients get message 1020 with the
		// task's bundle.
		case 10004: {
			DownloadTask task = mService.taskManager.getTask(taskId);
			mService.dispatchTaskStateChange(task);
			Message msg = Message.obtain(null, 1020);
			msg.setData(task.mBundle);
			mService.sendToClients(msg);
			DownloadTask finishedTask = mService.taskManager.getTask(taskId);
			// A download_state of 1005 is counted as a success; the task is fetched again after
			// the dispatch.
			if (finishedTask.getInt("download_state") == 1005) {
				mService.taskManager.addStats("dl_success");
				// no client bound: the download finished in the background
				if (mService.clients.size() == 0) {
					mService.taskManager.addStats("Bkgrd_dl_right");
					mService.taskManager.addStats("dl_apk_4");
					// Checks whether the saved file, path plus name, parses as a package: dl_apk_5
					// is recorded when it does and dl_apk_6 when it does not.
					if (ApkUtils.getPackageInfo(mService,
							finishedTask.getString("download_taskpath") + finishedTask.getString("download_taskname")) == null) {
						mService.taskManager.addStats("dl_apk_6");
					} else {
						mService.taskManager.addStats("dl_apk_5");
					}
				}
			}
			break;
		}
		case 10005:
			// When a StateChecker is attached, group 3 tasks are sent through it at once, and
			// other tasks are kept in its tasks map under their id, so a later event for the same
			// id replaces the entry.
			if (mService.loader != null) {
				StateChecker checker = mService.loader;
				DownloadTask task = RemoteDownloadService.getTaskManager(checker.service).getTask(taskId);
				if (task.getInt("download_group") == 3) {
					RemoteDownloadService.sendTaskData(checker.service, task);
				} else {
					checker.tasks.put(taskId, task);
				}
			}
			mService.dispatchTaskUpdate(mService.taskManager.getTask(taskId), false);
			break;
		// 10006 and 10008 both send 1009 to clients; they differ only in the flag passed to
		// dispatchTaskUpdate.
		case 10006: {
			DownloadTask task = mService.taskManager.getTask(taskId);
			mService.dispatchTaskUpdate(task, true);
			Message msg = Message.obtain(null, 1009);
			msg.setData(task.mBundle);
			mService.sendToClients(msg);
			break;
		}
		case 10007: {
			DownloadTask task = mService.taskManager.getTask(taskId);
			// After the removal, clients get 1017, and then the service may stop itself if it is
			// idle.
			mService.dispatchTaskRemoved(task);
			Message msg = Message.obtain(null, 1017);
			msg.setData(task.mBundle);
			mService.sendToClients(msg);
			mService.stopIfIdle();
			break;
		}
		case 10008: {
			DownloadTask task = mService.taskManager.getTask(taskId);
			mService.dispatchTaskUpdate(task, false);
			Message msg = Message.obtain(null, 1009);
			msg.setData(task.mBundle);
			mService.sendToClients(msg);
			break;
		}
		case 10019:
			// Reference-counted: only the step from 0 to 1 takes the wake lock and enters the
			// foreground, and the count is raised even if that step throws.
			mService.refCount++;
			try {
				if (mService.refCount == 1) {
					mService.wakeLock.acquire();
					mService.setForegroundState(true);
				}
			} catch (Throwable e) {
			}
			break;
		case 10020:
			mService.release();
			break;
		case 10021: {
			// The payload is UTF-8 stats text; when it is empty, 1026 is sent with an empty bundle
			// that has no StatsData key.
			String stats = "";
			try {
				stats = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			Bundle bundle = new Bundle();
			if (!stats.equals("")) {
				bundle.putString("StatsData", stats);
			}
			Message msg = Message.obtain(null, 1026);
			msg.setData(bundle);
			mService.sendToClients(msg);
			break;
		}
		case 10044:
			// The removed id goes to clients as arg1 of message 1019.
			mService.removeTask(taskId);
			mService.sendToClients(Message.obtain(null, 1019, taskId, 0));
			break;
		default:
			break;
		}
	}

    public long getFreeDiskSpace(byte[] pathBytes){
        String filePath = null;
        try {
            filePath = new String(pathBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // -1 is returned when the path bytes cannot be decoded.
        long freespace = -1;
        if(filePath != null){
            freespace = FileUtils.getFreeSpace(filePath);
        }
        return freespace;
    }

    public void ucdnsQuery(int taskId, byte[] hostBytes, byte[] ucidBytes){
        String host = null;
        String strUcid = null;
        try {
            // A null array leaves its string null, and decoding errors are swallowed in the same
            // way.
            if (hostBytes != null)
                host = new String(hostBytes, "UTF-8");
            if (ucidBytes != null)
                strUcid = new String(ucidBytes, "UTF-8");
        } catch (Exception e) {
        }

        netQuery(host, strUcid, taskId);
    }

    private void netQuery(String name, String ucid, int taskId){
        TimeoutTimer qt = TimeoutTimer.getInstance();
        // Starts the shared TimeoutTimer with 20000 before the host is checked.
        qt.start(20000L);
        UcdnsClient dnsWorker = UcdnsClient.getInstance();
        UcdnsCallback ichf = new UcdnsCallback(mService, taskId);
        // An empty or null host ends the query without sending a request.
        if(StringUtils.isEmpty(name))
            return;
        UcdnsRequest dnsRequest = new UcdnsRequest(dnsWorker, (byte) 0);
        dnsRequest.host = name;
        dnsRequest.ucid = ucid;
        dnsRequest.callback = ichf;
        // The request goes to the DNS client's own handler as what 1, so the lookup runs on that
        // handler's thread.
        Message msg = dnsWorker.mHandler.obtainMessage(1, dnsRequest);
        dnsWorker.mHandler.sendMessage(msg);
    }
}
