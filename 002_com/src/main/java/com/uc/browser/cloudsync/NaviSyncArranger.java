package com.uc.browser.cloudsync;

import com.uc.browser.launcher.model.LauncherItem;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.uidl.gen.NaviSync.NaviSyncItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Applies the cloud's navigation items to the launcher items (LoadTask), then numbers their sort
 * pages and keys and builds the arranged list (ArrangeTask), telling the callback of each step.
 */
public final class NaviSyncArranger {
	private static final int KEY_STEP = 1000000;

	final List syncItems;
	final SyncCallback callback;
	final Comparator pageOrderComparator = new PageOrderComparator();
	SlotOrderComparator slotOrderComparator;
	ArrayList launcherItems = new ArrayList();
	ArrayList arrangedItems = new ArrayList();
	LauncherItem extraItem;
	LauncherAppCenterModel appCenterModel;
	boolean pageLayout;
	int columnCount = 4;
	int rowCount = 2;

	public NaviSyncArranger(List syncItems, SyncCallback callback) {
		this.syncItems = syncItems != null ? syncItems : new ArrayList();
		this.callback = callback;
	}

	/** Items numbered by an earlier sync keep their keys, mended in place; others are numbered afresh. */
	final boolean isLegacyLayout() {
		for (Object entry : launcherItems) {
			if (entry != null && ((LauncherItem) entry).sortKey > 0) {
				return true;
			}
		}
		return false;
	}

	static String buildFolderName(String name, int id) {
		return (name == null ? "" : name) + "_" + id;
	}

	/** A folder's children follow it to its page. */
	static void setSortPage(LauncherItem item, int page) {
		item.sortPage = page;
		synchronized (item.children) {
			for (Object child : item.children) {
				((LauncherItem) child).sortPage = page;
			}
		}
	}

	/** Numbers the keys of one sort page afresh, KEY_STEP apart, in list order. */
	static void respacePage(int page, ArrayList items) {
		int key = 0;
		for (Object entry : items) {
			LauncherItem item = (LauncherItem) entry;
			if (item != null && item.sortPage == page) {
				key += KEY_STEP;
				item.sortKey = key;
			}
		}
	}

	/** A copy of the items in sort page, then sort key order. */
	static ArrayList arrange(ArrayList items) {
		ArrayList arranged = new ArrayList();
		for (Object entry : items) {
			if (entry != null) {
				arranged.add(entry);
			}
		}
		Collections.sort(arranged, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				LauncherItem a = (LauncherItem) lhs;
				LauncherItem b = (LauncherItem) rhs;
				if (a.sortPage != b.sortPage) {
					return a.sortPage < b.sortPage ? -1 : 1;
				}
				return a.sortKey < b.sortKey ? -1 : (a.sortKey == b.sortKey ? 0 : 1);
			}
		});
		return arranged;
	}

	/** The launcher item of that id, at the top level or in a folder, or null. */
	final LauncherItem resolveItem(int id) {
		for (Object entry : launcherItems) {
			LauncherItem item = (LauncherItem) entry;
			if (item == null) {
				continue;
			}
			if (item.id == id) {
				return item;
			}
			synchronized (item.children) {
				for (Object child : item.children) {
					if (((LauncherItem) child).id == id) {
						return (LauncherItem) child;
					}
				}
			}
		}
		return null;
	}

	final void setSlot(LauncherItem item, int type) {
		if (item != null) {
			item.type = type;
			item.dirty = true;
		}
	}

	/** The item of the sync item's id, updated from it, or a new top-level one. */
	private LauncherItem applyItem(NaviSyncItem syncItem, int type) {
		LauncherItem item = resolveItem(syncItem.id);
		if (item == null) {
			item = new LauncherItem();
			item.id = syncItem.id;
			launcherItems.add(item);
		}
		item.type = type;
		item.name = syncItem.title;
		item.uri = syncItem.url;
		item.dirty = true;
		return item;
	}

	static void handleShortcutItem(NaviSyncArranger owner, NaviSyncItem syncItem) {
		owner.applyItem(syncItem, 3);
	}

	/** The folder takes the sync item's children, moved out of wherever they stood. */
	static void handleFolderItem(NaviSyncArranger owner, NaviSyncItem syncItem) {
		LauncherItem folder = owner.applyItem(syncItem, 1);
		folder.isFolder = true;
		for (Object entry : syncItem.children) {
			NaviSyncItem childSync = (NaviSyncItem) entry;
			if (childSync == null) {
				continue;
			}
			LauncherItem child = owner.applyItem(childSync, childSync.type);
			owner.launcherItems.remove(child);
			for (Object other : owner.launcherItems) {
				if (other == null) {
					continue;
				}
				synchronized (((LauncherItem) other).children) {
					((LauncherItem) other).children.remove(child);
				}
			}
			synchronized (folder.children) {
				folder.children.add(child);
			}
		}
	}

	static void handleExtraItem(NaviSyncArranger owner, NaviSyncItem syncItem) {
		if (owner.extraItem == null) {
			owner.extraItem = new LauncherItem();
			owner.extraItem.type = 4;
		}
		owner.extraItem.id = syncItem.id;
		owner.extraItem.name = syncItem.title;
		owner.extraItem.uri = syncItem.url;
	}

	/**
	 * Numbers and arranges the applied items, and keeps them, as navigation items, as the prepared
	 * items of the next sync.
	 */
	static void finishArrange(NaviSyncArranger owner) {
		new ArrangeTask(owner, owner.launcherItems, 0, owner.launcherItems.size()).run();
		ArrayList prepared = new ArrayList();
		for (Object entry : owner.arrangedItems) {
			prepared.add(toSyncItem((LauncherItem) entry));
		}
		NaviSyncProcessor.getInstance().preparedSyncItems = prepared;
	}

	private static NaviSyncItem toSyncItem(LauncherItem item) {
		NaviSyncItem syncItem = new NaviSyncItem();
		syncItem.id = item.id;
		syncItem.type = item.type;
		syncItem.title = item.name;
		syncItem.url = item.uri;
		synchronized (item.children) {
			for (Object child : item.children) {
				syncItem.children.add(toSyncItem((LauncherItem) child));
			}
		}
		return syncItem;
	}
}
