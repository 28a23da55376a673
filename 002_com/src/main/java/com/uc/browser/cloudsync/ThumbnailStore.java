package com.uc.browser.cloudsync;

import com.uc.browser.webwindow.WebWindowItem;
import com.uc.util.device.DeviceInfo;
import com.uc.util.device.DeviceType;
import com.ucweb.data.DataManager;

/**
 * The open tabs of this device as the cloud tab sync keeps them: one folder a device in the
 * "data_cloudsync_tab" table, one record a tab under it, matched by tab-position.
 */
public final class ThumbnailStore {
	static final String TABLE = "data_cloudsync_tab";
	/** Whether the cloud tab sync is switched on (sync setting 2). */
	public static boolean syncEnabled;
	/** Whether this device's folder has been written from the open windows since it was emptied. */
	public static boolean enabled;

	private ThumbnailStore() {
	}

	/** The folder of that device, or -1 when it has none. */
	public static int getDeviceFolderId(String deviceId) {
		return DataManager.getInstance().selectString(TABLE, 0, "tab-device-id", deviceId);
	}

	/** One more than the highest sync id any record holds. */
	public static int nextSyncId() {
		DataManager dm = DataManager.getInstance();
		int max = 0;
		int rows = dm.getRowCount(TABLE);
		for (int i = 0; i < rows; i++) {
			max = Math.max(max, dm.getInt(TABLE, "tab-cloudsync-id", dm.getRowId(TABLE, i), 0));
		}
		return max + 1;
	}

	/** A tab opened at position: the tabs from there on move up one, and the new one is written. */
	public static void addTab(int position, WebWindowItem item) {
		DataManager dm = DataManager.getInstance();
		int folderId = obtainDeviceFolder(dm);
		if (folderId < 0 || item == null) {
			return;
		}
		int count = dm.getChildCount(TABLE, folderId);
		for (int i = 0; i < count; i++) {
			int childId = dm.getChildId(TABLE, i, folderId);
			int tabPosition = dm.getInt(TABLE, "tab-position", childId, -1);
			if (childId > 0 && tabPosition >= position) {
				dm.setInt(TABLE, "tab-position", tabPosition + 1, childId);
			}
		}
		write(dm, dm.createChild(TABLE, folderId), position, item);
		dm.save(TABLE);
	}

	/** The window at position shows item: its record is written, or made when there is none. */
	public static void put(int position, WebWindowItem item) {
		DataManager dm = DataManager.getInstance();
		int folderId = obtainDeviceFolder(dm);
		if (folderId < 0 || item == null) {
			return;
		}
		int id = dm.findChild(TABLE, folderId, "tab-position", position);
		write(dm, id == -1 ? dm.createChild(TABLE, folderId) : id, position, item);
		dm.save(TABLE);
	}

	/** Drops every tab record of this device, so that the open windows can be written afresh. */
	static void clearDeviceTabs() {
		DataManager dm = DataManager.getInstance();
		int folderId = getDeviceFolderId(DeviceInfo.getDeviceId());
		if (folderId < 0) {
			return;
		}
		for (int i = dm.getChildCount(TABLE, folderId) - 1; i >= 0; i--) {
			int childId = dm.getChildId(TABLE, i, folderId);
			if (childId > 0) {
				dm.delete(TABLE, childId);
			}
		}
		dm.save(TABLE);
	}

	private static int obtainDeviceFolder(DataManager dm) {
		String deviceId = DeviceInfo.getDeviceId();
		int folderId = getDeviceFolderId(deviceId);
		if (folderId == -1) {
			folderId = dm.createChild(TABLE, 0);
			if (folderId >= 0) {
				dm.setString(TABLE, "tab-device-id", deviceId, folderId);
				dm.setString(TABLE, "tab-platformtype", "android", folderId);
				dm.setString(TABLE, "tab-devicetype", "phone", folderId);
			}
		}
		return folderId;
	}

	private static void write(DataManager dm, int id, int position, WebWindowItem item) {
		if (id < 0) {
			return;
		}
		if (dm.getInt(TABLE, "tab-cloudsync-id", id, 0) == 0) {
			dm.setInt(TABLE, "tab_itemtype", 3, id);
			dm.setInt(TABLE, "tab-cloudsync-id", nextSyncId(), id);
			dm.setString(TABLE, "tab-device-id", DeviceInfo.getDeviceId(), id);
			dm.setString(TABLE, "tab-platformtype", "android", id);
			dm.setString(TABLE, "tab-devicetype", "phone", id);
			DeviceType.getInstance();
			dm.setString(TABLE, "tab-bundle-id", DeviceType.getBundleId(), id);
		}
		dm.setInt(TABLE, "tab-position", position, id);
		dm.setString(TABLE, "tab-title", item.title, id);
		dm.setString(TABLE, "tab-url", item.url, id);
		dm.setString(TABLE, "tab-icon", item.url, id);
	}
}
