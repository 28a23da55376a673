/*
 * Queues an already built DownloadTask through the manager's DownloadConfig and maps the returned
 * id to its request info in taskMap; extras must hold a Boolean under WifiOnlyExclude or run
 * throws.
 */
package com.uc.browser.download;

import java.util.HashMap;

final class TaskAddRunnable implements Runnable
{
	final DownloadTaskManager2 owner;
	
	final HashMap extras; 
	final DownloadTask task;
	final DownloadTaskInfo info;

	TaskAddRunnable(DownloadTaskManager2 downloadTaskManager, HashMap map, DownloadTask downloadTask, DownloadTaskInfo taskInfo)
	{
		owner = downloadTaskManager;
		
		extras = map;
		task = downloadTask;
		info = taskInfo;
	}

	@Override
	public final void run()
	{
		boolean switch_1 = ((Boolean) extras.get("WifiOnlyExclude")).booleanValue();
		
		int nOptions = owner.downloadConfig.addTask(task, false, switch_1);
		
		owner.taskMap.put(nOptions, info);
	}
}
