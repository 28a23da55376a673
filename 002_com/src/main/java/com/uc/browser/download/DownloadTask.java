package com.uc.browser.download;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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

	/** Set by the client when a created task is held back on a mobile network. */
	public boolean networkPaused;

	/** Values of the task's own callers (app name, upgrade urls...), kept in the bundle too. */
	private Bundle extras() {
		Bundle extras = mBundle.getBundle("download_extras");
		if (extras == null) {
			extras = new Bundle();
			mBundle.putBundle("download_extras", extras);
		}
		return extras;
	}

	public String getExtra(String key) {
		return extras().getString(key);
	}

	public void putExtra(String key, String value) {
		extras().putString(key, value);
	}

	public void setExtra(String key, String value) {
		putExtra(key, value);
	}

	public String getProperty(String key) {
		return getString(key);
	}

	public void setProperty(String key, String value) {
		putString(key, value);
	}

	public void setValue(String key, String value) {
		putString(key, value);
	}

	public void setString(String key, String value) {
		putString(key, value);
	}

	/** The extras as "key=value" lines, as the store keeps them under download_external_map. */
	public String getExternalMap() {
		StringBuilder sb = new StringBuilder();
		Bundle extras = extras();
		for (String key : extras.keySet()) {
			sb.append(key).append('=').append(extras.getString(key)).append('\n');
		}
		return sb.toString();
	}

	public void setExternalMap(String map) {
		for (String line : map.split("\n")) {
			int eq = line.indexOf('=');
			if (eq > 0) {
				putExtra(line.substring(0, eq), line.substring(eq + 1));
			}
		}
	}

	/** Request headers for the download, kept as extras named "header:NAME". */
	public void setHeaders(Map headers) {
		if (headers != null) {
			for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				putExtra("header:" + entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
	}

	public Map getHeaders() {
		HashMap headers = new HashMap();
		Bundle extras = extras();
		for (String key : extras.keySet()) {
			if (key.startsWith("header:")) {
				headers.put(key.substring(7), extras.getString(key));
			}
		}
		return headers;
	}

	/** Other request parameters, kept as extras under their own names. */
	public void setParams(Map params) {
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			}
		}
	}

	public void setMimeType(String mimeType) {
		putExtra("download_mimetype", mimeType);
	}

	public void setContentDisposition(String disposition) {
		putExtra("download_content_disposition", disposition);
	}

	public long getTotalSize() {
		return mBundle.getLong("download_totalsize");
	}

	public long getFileSize() {
		return getTotalSize();
	}

	public void setFileSize(long size) {
		mBundle.putLong("download_totalsize", size);
	}

	public long getDownloadedSize() {
		return mBundle.getLong("download_currentsize");
	}

	public long getCurrentSize() {
		return getDownloadedSize();
	}

	public void setDownloadedSize(long size) {
		mBundle.putLong("download_currentsize", size);
	}

	/** Whether the server answered a range request, so a paused download goes on where it stopped. */
	public boolean isResumable() {
		return mBundle.getInt("download_resumable") == 1;
	}

	/** An upgrade package that patches the installed build rather than replacing it. */
	public boolean isIncremental() {
		return "0".equals(getExtra("download_mode"));
	}

	/** Takes every value of other; returns whether any plain value (not the extras) changed. */
	public boolean mergeFrom(DownloadTask other) {
		if (other == null || other == this) {
			return false;
		}
		boolean changed = false;
		for (String key : other.mBundle.keySet()) {
			Object theirs = other.mBundle.get(key);
			if (!(theirs instanceof Bundle) && !java.util.Objects.equals(mBundle.get(key), theirs)) {
				changed = true;
			}
		}
		mBundle.putAll(other.mBundle);
		return changed;
	}
}
