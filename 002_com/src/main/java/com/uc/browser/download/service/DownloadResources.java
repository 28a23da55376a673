/*
 * Holds two parallel lookup tables that pair download status and notification string keys with
 * integer ids.
 */
package com.uc.browser.download.service;

public final class DownloadResources {
	/**
	 * Index i here pairs with index i in taskStateIds, so both arrays must keep the same length
	 * (26) and order whenever entries are added or moved.
	 */
	public static final String taskStateLabels[] = {"downloading", "download_n_seconds_left",
			"download_n_minutes_left", "download_n_hours_left", "download_n_days_left", "download_more_n_days_left", "download_success",
			"download_fail", "download_paused", "download_connecting_n_times", "download_fail_with_n_times_retry", "no_connecting_trying",
			"resume_download", "download_mgmt_dlg_msg_filesize_default", "download_notification_pause",
			"download_notification_continue", "download_notification_retry", "download_notification_install",
			"download_notification_play", "download_notification_open", "download_notification_use",
			"download_notification_decompress", "download_video_click_preview_tips_text", "download_video_notification_downloading",
			"download_video_notification_waiting", "download_video_notification_download_complete"};
	/**
	 * The ids are not in index order. For example, download_success (index 6) maps to 1208 and
	 * download_paused (index 8) maps to 1207, so lookups must go by index.
	 */
	public static final int taskStateIds[] = {1201, 1202, 1203, 1204, 1205, 1206, 1208, 1209, 1207, 1210,
			1211, 1212, 1213, 1177, 483, 484, 485, 486, 487, 488, 489, 490, 499, 2098,
			2125, 2100};
}
