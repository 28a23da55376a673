package com.uc.browser.download;

import android.os.Bundle;

/**
 * One download as the download service and its clients pass it around: a Bundle of "download_*"
 * values (ints and strings), which is also what travels in messages between the processes.
 */
public final class DownloadTask {
	/** The string values a task keeps when it is stored. */
	public static final String[] STRING_KEYS = { "download_taskname", "download_taskpath",
			"download_taskuri", "download_taskrefuri", "download_title", "download_cookies",
			"download_errortype", "download_product_name", "download_proxy_url",
			"download_browser_ua", "download_user_agent", "download_post_body",
			"download_task_start_time_double", "download_sys_imei", "download_sys_sn" };

	/** The int values a task keeps when it is stored. */
	public static final String[] INT_KEYS = { "download_taskid", "download_state", "download_type",
			"download_group", "download_speed", "download_task_level", "download_task_wifi_only",
			"download_retry_if_dl_fail", "download_mode" };

	public final Bundle mBundle;

	private DownloadTask(Bundle bundle) {
		mBundle = bundle;
	}

	/** Wraps the bundle itself, so changes to the task show in the bundle. */
	public static DownloadTask fromBundle(Bundle bundle) {
		return new DownloadTask(bundle != null ? bundle : new Bundle());
	}

	/** A new task fetching url into path + name, of the given type and group. */
	public static DownloadTask create(String url, String path, String name, int type, int group) {
		DownloadTask task = new DownloadTask(new Bundle());
		task.putString("download_taskuri", url);
		task.putString("download_taskpath", path);
		task.putString("download_taskname", name);
		task.putInt("download_type", type);
		task.putInt("download_group", group);
		return task;
	}

	public int getInt(String key) {
		return mBundle.getInt(key);
	}

	public String getString(String key) {
		return mBundle.getString(key);
	}

	public void putInt(String key, int value) {
		mBundle.putInt(key, value);
	}

	public void putString(String key, String value) {
		mBundle.putString(key, value);
	}
}
