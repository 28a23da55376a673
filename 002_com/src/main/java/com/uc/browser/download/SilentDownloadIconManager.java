/*
 * Downloads icons in the background and answers each request with a Message carrying a result
 * Bundle. dispatch takes four event codes. -100 queues a request and starts a DownloadTask2 unless
 * a download for the same URL is already running. 1 and -1 report success or failure to each
 * queued request for a URL, and 0 answers one request found by id. The manager is the listener of
 * every task it starts, so onDownloadFinished and onDownloadFailed feed back into dispatch as
 * codes 1 and -1. dispatch is synchronized, so queue changes from requests and completions do not
 * interleave.
 */
package com.uc.browser.download;

import android.os.Bundle;
import android.os.Message;

import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public final class SilentDownloadIconManager implements DownloadListener {
   
    /**
     * Ids start at 1 and go to every queued request, including those that reuse another request's
     * download.
     */
    private AtomicInteger idCounter = new AtomicInteger(1);
    /**
     * Requests still waiting for a result; each one leaves the list when it is answered.
     */
    private List pendingTasks = new Vector();

    SilentDownloadIconManager() {
    }

    final synchronized void dispatch(byte eventCode, int deferredRequestTime, IconTaskInfo reqObj,
                                     MessageDispatcher dispatcher) {
        switch (eventCode) {
        case -1:
            // Failure: each waiting request for this URL gets result -1 with its own path and
            // name.
            notifyIconResult(reqObj.sourceUrl, null, null, (byte)-1);
            break;
        case 1:
            // Success is reported only while a request that started the download is still queued.
            // Its path and name then go to every request for the URL.
            IconTaskInfo item1 = this.findReadyTask(reqObj.sourceUrl);
            if (item1 != null) {
                this.notifyIconResult(reqObj.sourceUrl, item1.savePath, item1.fileName, (byte) 1);
            }
            break;
        case 0:
            // If the request found started the download, all requests sharing its URL get result
            // 0. A request that only reused another's download is answered alone and removed. An
            // id no longer queued is ignored.
            int index = indexOfId(reqObj.id);
            if (index != -1) {
                IconTaskInfo iconTaskInfo = (IconTaskInfo) pendingTasks.get(index);
                if (iconTaskInfo.iconCreated) {
                    notifyIconResult(iconTaskInfo.sourceUrl, iconTaskInfo.savePath, iconTaskInfo.fileName, (byte) 0);
                } else {
                    // 直接通知该任务的结果，并移出待处理列表
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_silent_download_icon_result", 0);
                    bundle.putString("bundle_download_task_url", iconTaskInfo.taskUrl);
                    bundle.putString("bundle_filechoose_file_path", iconTaskInfo.savePath);
                    bundle.putString("bundle_filechoose_file_name", iconTaskInfo.fileName);
                    bundle.putString("bundle_silent_download_icon_title", iconTaskInfo.title);
                    Message msg = new Message();
                    msg.what = iconTaskInfo.what;
                    msg.obj = bundle;
                    MessageDispatcher.sendMessageDelayed(msg, 0L);
                    pendingTasks.remove(index);
                }
            }
            break;
        case -100:
            String sourceUrl = reqObj.sourceUrl;
            IconTaskInfo item = findReadyTask(sourceUrl);
            if (item == null) {
                // 新建任务，分配编号，没有可重用的任务则下载
                reqObj.iconCreated = true;
                // This request owns the download, marked by iconCreated, so later requests for the
                // same URL join it instead of downloading again.
                reqObj.id = idCounter.getAndIncrement();
                // 以URL的哈希值为名称
                String fileName = null;
                // Named from the URL's hash so the same URL maps to the same file; a hash of
                // -123456 gives "DESK_ICON-123456.png". A null URL falls back to the request id.
                if (sourceUrl != null) {
                    fileName = "DESK_ICON" + sourceUrl.hashCode() + ".png";
                } else {
                    fileName = "DESK_ICON" + reqObj.id + ".png";
                }
                reqObj.fileName = fileName;
                // 同名的文件已经存在的话，删除
                String existPath = SavePathResolver.resolve(reqObj.savePath + File.separator + fileName);
                // An existing file is deleted first because finalizeDownload would otherwise save
                // the new icon under a numbered variant rather than the expected name.
                if (existPath != null && existPath.trim().length() > 0) {
                    File existFile = new File(existPath);
                    if (existFile.exists()) {
                        try {
                            existFile.delete();
                        } catch (Exception e) {
                        }
                    }
                }
                DownloadTask2 dlTask = new DownloadTask2(sourceUrl, reqObj.savePath, reqObj.fileName);
                // Only deferred times of 10000 or more replace the default timeout: 5000 keeps
                // 20000, while 30000 uses 30000.
                if (deferredRequestTime >= 10000) {
                    dlTask.timeout = deferredRequestTime;
                }
                dlTask.listener = this;
                // The dispatcher travels with the task so the completion callbacks can pass it
                // back into dispatch.
                dlTask.setAttribute("msgdispatcher", dispatcher);
                sendIconMessage(reqObj.id, deferredRequestTime);
                // Queued before start(), so the request is in the list before any result can
                // arrive on the main thread.
                pendingTasks.add(reqObj);
                dlTask.start();
            } else {
                // 新建任务，分配编号，并加入待处理列表
                reqObj.id = idCounter.getAndIncrement();
                // 重用另外一个文件
                reqObj.savePath = item.savePath;
                // A reusing request copies the owner's path and name and waits. Its iconCreated
                // stays false, so it never counts as an owner.
                reqObj.fileName = item.fileName;
                sendIconMessage(reqObj.id, deferredRequestTime);
                pendingTasks.add(reqObj);
            }
            break;
        default:
            break;
        }
    }

    // 找出相同URL的待处理任务，进行通知
    private void notifyIconResult(String sourceUrl, String savePath, String fileName, byte result) {

        // Walks backwards so that remove(i) never shifts an entry still to be visited. A null
        // savePath or fileName lets each request report its own, and a null URL matches only a
        // null sourceUrl.
        for (int i = pendingTasks.size() - 1; i >= 0; i--) {
            IconTaskInfo task = (IconTaskInfo) pendingTasks.get(i);
            if (task.sourceUrl == null ? sourceUrl == null : task.sourceUrl.equals(sourceUrl)) {
                Bundle bundle = new Bundle();
                bundle.putInt("bundle_silent_download_icon_result", result);
                bundle.putString("bundle_download_task_url", task.taskUrl);
                bundle.putString("bundle_filechoose_file_path", savePath == null ? task.savePath : savePath);
                bundle.putString("bundle_filechoose_file_name", fileName == null ? task.fileName : fileName);
                bundle.putString("bundle_silent_download_icon_title", task.title);
                Message msg = new Message();
                msg.what = task.what;
                msg.obj = bundle;
                MessageDispatcher.sendMessageDelayed(msg, 0L);
                pendingTasks.remove(i);
            }
        }
    }

    private static void sendIconMessage(int iconId, int deferredRequestTime) {
        // A positive deferred time schedules message 1161 with the request id after that delay.
        // Zero or less schedules nothing, which is the case for the -1 passed by requestIcon and
        // the callbacks.
        if (deferredRequestTime > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_silent_download_icon_id", iconId);
            Message msg = new Message();
            msg.what = 1161;
            msg.obj = bundle;
            MessageDispatcher.sendMessageDelayed(msg, deferredRequestTime);
        }
    }

    private IconTaskInfo findReadyTask(String sourceUrl) {
        // Returns the first queued request for this URL that owns a download, or null.
        for (Iterator iterator = pendingTasks.iterator(); iterator.hasNext();) {
            IconTaskInfo task = (IconTaskInfo) iterator.next();
            if (task.iconCreated && (task.sourceUrl == null ? sourceUrl == null : task.sourceUrl.equals(sourceUrl))) {
                return task;
            }
        }
        return null;
    }

    private int indexOfId(int id) {
        // Linear search by id; returns -1 once the request has been answered and removed.
        for (int i = 0; i < pendingTasks.size(); i++) {
            if (((IconTaskInfo) pendingTasks.get(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    final void requestIcon(String url, MessageDispatcher dispatcher) {
        IconTaskInfo reqObj = new IconTaskInfo(this);
        reqObj.sourceUrl = url;
        // Sends event 1 for the URL with no deferred time. That answers all requests for the URL
        // if their owner is still queued.
        dispatch((byte) 1, -1, reqObj, dispatcher);
    }

    @Override
    public final void onDownloadFinished(DownloadTask2 result) {
        if (result == null) {
            return;
        }
        // Matches on the task's original url rather than currentUrl, so redirects do not break the
        // match with sourceUrl.
        requestIcon(result.url, (MessageDispatcher) result.getAttribute("msgdispatcher"));
        result.setAttribute("msgdispatcher", null);
    }

    @Override
    public final void onDownloadFailed(DownloadTask2 result) {
        String url = result.url;
        MessageDispatcher dispatcher = (MessageDispatcher) result.getAttribute("msgdispatcher");

        IconTaskInfo reqObj = new IconTaskInfo(this);
        reqObj.sourceUrl = url;
        // Every queued request for the task's original url is answered with -1 and removed.
        dispatch((byte) -1, -1, reqObj, dispatcher);
        result.setAttribute("msgdispatcher", null);
    }

}
