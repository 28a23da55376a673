/*
 * Ordered list of browser windows that also serves the window list panel through WindowSource.
 * applyTabChange is the path for change reports: it passes kind, position and item to every
 * WindowChangeListener. Then, when ThumbnailStore.syncEnabled, it mirrors the change into
 * "data_cloudsync_tab" records under this device's folder, each tagged with a tab-position. Kind 0
 * hands off to ThumbnailStore.addTab, kind 2 updates or creates the record at the position, and
 * kind 1 deletes that record and closes the gap.
 */
package com.uc.browser.webwindow;

import com.ucweb.data.DataManager;
import com.uc.browser.cloudsync.ThumbnailStore;
import com.uc.util.device.DeviceInfo;
import com.uc.util.device.DeviceType;

import com.uc.widget.multiwindowlist.WindowSource;

import java.util.ArrayList;
import java.util.Iterator;

public final class WebWindowList implements WindowSource {

	
	ArrayList observers;
	public ArrayList items;
	/**
	 * Receivers of applyTabChange, called in insertion order before any sync work.
	 */
	public ArrayList windowListeners = new ArrayList();
	
	public WebWindowList() {
		observers = new ArrayList();
		items = new ArrayList();
	}

	public final WebWindowItem getWindow(int index) {
		// ArrayList.get throws IndexOutOfBoundsException for an index outside 0..size-1.
		return (WebWindowItem) items.get(index);
	}


	final void clearPending() {
		for (Iterator iterator = observers.iterator(); iterator.hasNext(); iterator
				.next());

		toString();
	}

	final void applyTabChange(int i, int j, WebWindowItem windowitem) {

		for (Iterator iterator = windowListeners.iterator(); iterator.hasNext();) {
			WindowChangeListener windowlistener = (WindowChangeListener) iterator.next();
			windowlistener.onWindowChanged(i, j, windowitem);
		}
		if (ThumbnailStore.syncEnabled) {
			DataManager datamanager;
			int folderId;
			
			// Kinds other than 0, 1 and 2 reach only the listeners.
			switch (i) {

			case 0:
				ThumbnailStore.addTab(j, windowitem);
				break;

			case 2:
				// A null item gives nothing to write, so kind 2 stops here.
				if (windowitem == null)
					break;

				datamanager = DataManager.getInstance();
				folderId = ThumbnailStore.getDeviceFolderId(DeviceInfo.getDeviceId());

				// -1 means there is no folder for this device, so nothing is synced.
				if (-1 == folderId){
					break;
				}
				// Looks up the record by tab-position; -1 means no record holds position j yet.
				int existingId = datamanager.findChild("data_cloudsync_tab", folderId,
						"tab-position", j);
				if (existingId == -1) {
					int newId = datamanager.createChild("data_cloudsync_tab", folderId);
					// A negative id from createChild means no record was made, so nothing is
					// written or saved.
					if (newId >= 0) {
						int syncId = ThumbnailStore.nextSyncId();
						datamanager.setInt("data_cloudsync_tab",
								"tab_itemtype", 3, newId);
						datamanager.setInt("data_cloudsync_tab",
								"tab-cloudsync-id", syncId, newId);
						datamanager.setString("data_cloudsync_tab",
								"tab-url", windowitem.url, newId);
						datamanager.setString("data_cloudsync_tab",
								"tab-device-id",
								DeviceInfo.getDeviceId(), newId);
						datamanager.setInt("data_cloudsync_tab",
								"tab-position", j, newId);
						datamanager.setString("data_cloudsync_tab",
								"tab-platformtype",
								"android", newId);
						datamanager.setString("data_cloudsync_tab",
								"tab-devicetype", "phone", newId);


						DeviceType.getInstance();
						datamanager.setString("data_cloudsync_tab",
								"tab-bundle-id", DeviceType.getBundleId(), newId);
						datamanager.setString("data_cloudsync_tab",
								"tab-title", windowitem.title, newId);
						datamanager.setString("data_cloudsync_tab",
								"tab-device-id",
								DeviceInfo.getDeviceId(), newId);
						datamanager.setString("data_cloudsync_tab",
								"tab-icon", windowitem.url, newId);

						datamanager.save("data_cloudsync_tab");
					}
					break;
				} else{
					// An existing record keeps its id, sync id and position; only its title, url
					// and icon fields are rewritten.
					datamanager.setString("data_cloudsync_tab",
							"tab-title", windowitem.title, existingId);
					datamanager.setString("data_cloudsync_tab",
							"tab-url", windowitem.url, existingId);
					datamanager.setString("data_cloudsync_tab",
							"tab-icon", windowitem.url, existingId);
					datamanager.save("data_cloudsync_tab");
				}
				break;

			case 1:
				DataManager datamanager1 = DataManager.getInstance();
				int parentId = ThumbnailStore.getDeviceFolderId(DeviceInfo.getDeviceId());
				if (-1 == parentId)
					break;

				int childCount = datamanager1.getChildCount("data_cloudsync_tab", parentId);
				// Only the first child at position j is deleted. Negative ids are skipped.
				// 0xffffffff is -1 as an int, so records without a position never match a j of 0
				// or more.
				for (int index = 0; index < childCount; index++) {
					int childId = datamanager1.getChildId("data_cloudsync_tab", index,
							parentId);
					if (childId < 0
							|| datamanager1.getInt("data_cloudsync_tab", "tab-position",
											childId, 0xffffffff) != j)
						continue;

					datamanager1.delete("data_cloudsync_tab", childId);
					break;
				}
				int remainingCount = datamanager1.getChildCount("data_cloudsync_tab", parentId);
				int index = 0;
				// Closes the gap left by the delete. For example, with records at positions 0, 1,
				// 2 and 3 and j=1, position 1 is removed, 2 becomes 1 and 3 becomes 2. Positions
				// below j, and records without a position (-1), stay as they are.
				while (index < remainingCount) {
					int childId = datamanager1.getChildId("data_cloudsync_tab", index, parentId);
					if (childId >= 0) {
						int position = datamanager1.getInt("data_cloudsync_tab", "tab-position", childId, 0xffffffff);
						if (position > j) {
							position = position - 1;
							datamanager1.setInt("data_cloudsync_tab", "tab-position", position,
									childId);
						}
					}
					index++;
				}
				// One save covers both the delete and the shifted positions.
				datamanager1.save("data_cloudsync_tab");
				break;

			}
		}
		toString();
	}
	
	public String toString() {
		StringBuffer stringbuffer = new StringBuffer("{");

		// Each item's toString is followed by a comma, so two items print as "{[..],[..],}" and an
		// empty list as "{}".
		for (Iterator iterator = items.iterator(); iterator.hasNext(); stringbuffer
				.append(((WebWindowItem) iterator.next()) + ","));

		stringbuffer.append("}");
		return stringbuffer.toString();
	}

	// The window list panel reads the open windows through WindowSource.

	@Override
	public final int getWindowCount() {
		return items.size();
	}

	/** A row's window id is the window's position, which the panel's listener switches to or closes. */
	@Override
	public final int getWindowId(int index) {
		return index;
	}

	@Override
	public final String getWindowTitle(int index) {
		return getWindow(index).title;
	}

	@Override
	public final String getWindowUrl(int index) {
		return getWindow(index).url;
	}
}
