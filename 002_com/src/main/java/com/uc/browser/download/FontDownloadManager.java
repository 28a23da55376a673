/*
 * Keeps a queue of language codes that need a font, fed by NOTIFY_LANGUAGE_FONT_NEEDED
 * notifications and by codes saved at the previous stop. enqueueLanguage checks whether a finished
 * download already exists for a code. If one does, it drops the head and moves on through
 * installNextFont; otherwise it sends an upgrade request for the font product. When download event
 * 9 carries a task with a language code, the file is copied into a font folder on external
 * storage, WebKit is told the download finished and message 1518 is posted. savePendingFontCodes
 * writes the queue back for the next start.
 */
package com.uc.browser.download;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.sdk.remote.protocol.StringUtil;
import com.uc.browser.WebKitProvider;
import com.uc.browser.upgrade.core.UpgradeRequest;
import com.uc.browser.upgrade.core.UpgradeStats;
import com.uc.browser.download.service.DownloadObserver;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.DialogBuilder2;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
*  字体兼容列表触发的WebFont下载逻辑
 */
public final class FontDownloadManager implements DownloadObserver, Observer {

    /**
     * 下载任务管理类
     */
    public DownloadTaskManager taskManager = null;
    
    /**
     *  待安装字体列表
     */
    public Queue pendingLanguages = new LinkedList();
    
    /**
     * 消息处理器
     */
    private MessageDispatcher messageHandler;
    
    /**
     * 全局上下文
     */
    public Context context;

    /**
     * 勾选了“不再提示”时，记录该语种并统计
     */
    static void addNeverTip(DialogBuilder2 dialog, int checkBoxId, String languageCode) {
        // The lookup may find nothing or a view of another class; either case, or an unchecked
        // box, leaves the setting untouched.
        View checkBox = dialog.findViewById(checkBoxId);
        if (checkBox != null && checkBox instanceof CheckBox && ((CheckBox) checkBox).isChecked()) {
            StatsModel.addCustomStats("bl_16");
            String codeList = SettingFlags.getStringValue("flag_font_install_never_tip_code_list");
            // Each code is appended after a bar, so an empty list plus a becomes |a, and adding b
            // then gives |a|b; the same code can be appended more than once.
            SettingFlags.setStringValue("flag_font_install_never_tip_code_list",
                    (StringUtils.isEmpty(codeList) ? "" : codeList) + "|" + languageCode);
        }
    }

	public FontDownloadManager(Context context, MessageDispatcher messageHandler) {
	    taskManager = new DownloadTaskManager(context, this);
	    taskManager.setFilter(0);
	    this.messageHandler = messageHandler;
	    this.context = context;
	    // Codes still waiting when the browser last stopped are queued again.
	    String saved = SettingFlags.getStringValue("font_pending_codes");
	    if (!StringUtils.isEmpty(saved)) {
	        // Codes are restored in their saved order, and empty pieces from leading or doubled
	        // bars are skipped, so |a|b gives the two entries a and b.
	        for (String code : saved.split("\\|")) {
	            if (code.length() > 0) {
	                pendingLanguages.offer(code);
	            }
	        }
	    }

	    NotificationCenter.getInstance();
	    // Each NOTIFY_LANGUAGE_FONT_NEEDED message with a String payload queues that language code.
	    NotificationCenter.addListener(this, NotificationCenter.NOTIFY_LANGUAGE_FONT_NEEDED);
	}

	@Override
	public final void onTaskEvent(int type, int result, DownloadTask taskInfo) {
    }


    @Override
    public final void onEvent(int eventType, Object notice) {
        // Only event type 9 with a DownloadTask payload does any work; every other event is
        // ignored.
        switch (eventType) {
            case 9:
                if (notice instanceof DownloadTask) {
                    DownloadTask taskInfo = (DownloadTask) notice;
                    // A task without a language_code property is not treated as a font and is left
                    // alone.
                    String codeList = taskInfo.getProperty("language_code");

                    if (StringUtils.isEmpty(codeList) == false) {
                        try {
                            //安装字体
                            File fromfile = new File(taskInfo.getString("download_taskpath") +
                                taskInfo.getString("download_taskname"));
                            // The source path joins the task path and name directly, so the stored
                            // path must end with a separator; the copy goes into a fixed font
                            // folder on external storage.
                            File desFile = new File(Environment.getExternalStorageDirectory().getPath() + "/UCDownloads/font/");
                            FileUtils.copyFiles(new File[] { fromfile }, desFile);

                            //通知字体安装完毕
                            new StringBuilder("updateObserver  languageCode = ").append(codeList).
                            append(", copy font finish. notity WebCore downloadFinish = ").append(taskInfo.getString("download_taskpath"));
                            // WebKit is told only after the copy returns; if the copy or anything
                            // after it throws, the catch skips both this notice and message 1518.
                            WebKitProvider.getWebKit().downloadFinish(100, true);

                            Message tmp = Message.obtain();
                            tmp.what = 1518;
                            // A zero delay still queues the message on the dispatcher instead of
                            // handling it inside this call.
                            messageHandler.sendMessageDelayed(tmp, 0L);
                            
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     *  通知响应
     */
	@Override
	public final void notify(Message2 message) {
        // Only messages with this id and a String payload are queued; other ids and payload types
        // are ignored.
        if (NotificationCenter.NOTIFY_LANGUAGE_FONT_NEEDED == message.id && message.data != null && message.data instanceof String) {
            String code = (String) message.data;
            enqueueLanguage(code);
        }
    }

    /**
     * 下载字体
     * @param language
     */
    private void enqueueLanguage(String language) {
        //加入待下载队列
        synchronized (pendingLanguages) {

            // Queue rules: an empty queue takes the code and checks it at once; a new code behind
            // others is queued and waits; a code already queued is not added again but is checked
            // now, which is how installNextFont restarts the head. Example: with an empty queue, a
            // arrives and is checked; b then arrives, the queue becomes a, b, and b waits.
            if (pendingLanguages.isEmpty()) {
                pendingLanguages.offer(language);
            } else if (pendingLanguages.contains(language) == false) {//排队等待前面的语种处理完
                pendingLanguages.offer(language);
                return;
            }
        }

        //判断是否下载过
        boolean isDownload = false;
        // A null or empty code skips the search, so isDownload stays false and an upgrade request
        // is sent for it.
        if (StringUtil.isEmpty(language) == false) {

            Iterator it = DownloadTaskManager.getTaskList(taskManager.taskStore).iterator();

            while (it.hasNext()) {
                DownloadTask element = (DownloadTask) it.next();

                // A task counts as downloaded for this language only in state 1003 with a matching
                // language_code property.
                if (element != null && element.getInt("download_state") == 1003 &&
                        language.equals(element.getProperty("language_code"))) {
                    isDownload = true;
                    break;
                }

            }
        }

        // poll removes the head, and installNextFont then checks the new head, so several
        // already-finished languages drain one after another in a single call chain.
        if (isDownload) {
        	//已下载过，出队并处理下一个
            pendingLanguages.poll();
            installNextFont();
        } else {
            // The code stays in the queue here; it is removed only once a finished download for it
            // is found.
            UpgradeRequest request = new UpgradeRequest();
            request.productName = "ucfont";
            request.languageCode = language;
            UpgradeStats.getInstance().request(request);
        }

    }

    /** Stores the waiting language codes, "|" between them, for the next start. */
    public final void savePendingFontCodes() {
        // Joins the queue in order with a bar only between codes, so a then b is saved as a|b,
        // which the constructor splits back into the same queue.
        StringBuilder codes = new StringBuilder();
        for (Iterator it = pendingLanguages.iterator(); it.hasNext();) {
            if (codes.length() > 0) {
                codes.append('|');
            }
            codes.append(it.next());
        }
        SettingFlags.setStringValue("font_pending_codes", codes.toString());
    }

    /**
     * 安装下一个字体
     */
    public final void installNextFont() {
        // Peeks without removing the code; a present head goes to enqueueLanguage, which finds it
        // already queued and checks it again. An empty queue gives null and nothing happens.
        String langCode = (String) pendingLanguages.peek();

        if (StringUtils.isNotEmpty(langCode)) {
            enqueueLanguage(langCode);
        }
    }
}
