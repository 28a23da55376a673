/*
 * Turns a validated save dialog into a queued download. run reads the URL, name and save path held
 * by the owning SavePathValidateTask and the request details in the dialog's DownloadTaskInfo,
 * then builds a DownloadTask. It queues the task through the manager's DownloadConfig and records
 * the returned id in taskMap. It also bumps statistics counters and updates the manager's
 * lastReferUrl and lastPageUrl. Only dialog types 90 and 91 do anything.
 */
package com.uc.browser.download;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;
import com.uc.widget.toast.ToastManager;

import java.util.HashMap;

final class CreateTaskRunnable implements Runnable
{
	final SavePathValidateTask owner;
	
	/**
	 * Must map WifiOnlyExclude to a Boolean; a missing entry makes the unboxing in run throw.
	 */
	final HashMap extras;

	CreateTaskRunnable(SavePathValidateTask task, HashMap map)
	{
		owner = task;
		
		extras = map;
	}

	@Override
	public final void run()
	{
		switch (owner.owner.dialogType)
		{
		case 90:
		case 91:
			// A blank URL, file name or save path, including one of only whitespace, shows a toast
			// and creates no task.
			if (owner.url == null || owner.url.trim().equalsIgnoreCase("")
					|| owner.fileName == null
							|| owner.fileName.trim().equalsIgnoreCase("")
							|| owner.savePath == null
							|| owner.savePath.trim().equalsIgnoreCase("")) {
				ToastManager toastManager = ToastManager.getInstance();
				ResourceManager.getInstance().getTheme();
				toastManager.show((byte) 0,
							ResourceStrings.getString(442), 0);
			}
			else
			{
				// The name is cleaned with the manager's file-name filter before the task is
				// created.
				String safefileName = FileUtils.normalizeFileName(owner.fileName,
							owner.owner.owner.fileNameFilter);
				DownloadTask task = DownloadTask.create(owner.url,
							owner.savePath, safefileName, owner.owner.info.sourceType,
							owner.owner.info.flags);
				task.setMimeType(owner.owner.info.mimeType);
				task.setContentDisposition(owner.owner.info.contentDisposition);
				task.putExtra("download_post_body", owner.owner.info.postBody);
				String cookies = owner.owner.info.cookies;
				String taskRefUri = owner.owner.info.referer;
				// Cookies and referer are added only when non-empty, while post body and user
				// agent are always put.
				if (!StringUtils.isEmpty(cookies)) {
					task.putExtra("download_cookies", cookies);
				}
				if (!StringUtils.isEmpty(taskRefUri)) {
					task.putExtra("download_taskrefuri", taskRefUri);
				}
				task.putExtra("download_user_agent", owner.owner.info.userAgent);
				task.setFileSize((long) owner.owner.info.fileSize);
				
				boolean switch_1 = ((Boolean) extras.get("WifiOnlyExclude"))
							.booleanValue();

				// The id returned by addTask keys the taskMap entry, which links the queued task
				// back to its request info.
				int nOptions = owner.owner.owner.downloadConfig.addTask(task, false, switch_1);
				owner.owner.owner.taskMap.put(nOptions, owner.owner.info);

				if (!owner.fileName
						.equals(owner.owner.owner.lastReferUrl)) {
					StatsModel
							.addCustomStats("dl_4");
				}
				owner.owner.owner.lastReferUrl = null;
				// With no page URL remembered, the save path is stored first, so the comparison
				// below finds them equal and dl_5 is not counted.
				if (owner.owner.owner.lastPageUrl == null) {
					owner.owner.owner.lastPageUrl = owner.savePath;
				}

				if (!owner.savePath.equals(owner.owner.owner.lastPageUrl)) {
					StatsModel
							.addCustomStats("dl_5");
					owner.owner.owner.lastPageUrl = null;
				}
				StatsModel.addCustomStats("dl_1");
				if (owner.owner.owner.isNewTask) {
					StatsModel
							.addCustomStats("dl_new");
				}
			}

		default:
			break;
		}
	}
}
