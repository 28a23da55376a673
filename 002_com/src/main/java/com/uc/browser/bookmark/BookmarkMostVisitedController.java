/*
 * Controller for a two-tab window: a bookmark folder browser and a list of up to eight
 * most-visited history pages. Message 1349 builds the TabWindow lazily and pushes it.
 * onWindowStateChange refreshes both tabs when the window appears, and drops every reference on
 * states 4 and 5 so the next 1349 rebuilds them. Folder navigation keeps currentDirKey and
 * folderNavigator's path in step through onItemSelected and onReturn. Opening, adding and bookmark
 * checks are forwarded to message dispatch or the launcher model.
 */
package com.uc.browser.bookmark;

import android.os.Bundle;
import android.view.View;
import android.os.Message;

import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.HistoryModel;
import com.uc.browser.history.HistoryItemData;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.framework.AbstractWindow;
import com.uc.framework.LoadRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.TabWindow;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BookmarkMostVisitedController extends AbstractWindow implements
		BookmarkActionListener2, WindowListener {
	/**
	 * Key of the folder shown in the bookmark tab; 0 is the root.
	 */
	private int currentDirKey;
	private TabWindow window;
	private BookmarkTabView panel;
	private BookmarkListView3 listView;
	private BookmarkPath folderNavigator;

	public BookmarkMostVisitedController() {
		ResourceManager.getInstance().getResources();
		String path = ResourceStrings.getString(367);
		folderNavigator = new BookmarkPath(path);
		folderNavigator.listener = this;
		currentDirKey = 0;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1349) {
			// The tabs are created once per window; tab 0 is the folder panel and tab 1 the
			// most-visited list.
			if (window == null) {
				window = new TabWindow(mContext, this);
				window.setTag("BookmarkMostVisitedWindow");

				if (panel == null) {
					panel = new BookmarkTabView(mContext, this);
				}
				window.addTab(panel);

				if (listView == null) {
					listView = new BookmarkListView3(mContext, this, 1);
				}
				window.addTab(listView);

				window.setInitialTab(0);
			}
			window.onThemeChange();
			mWindowMgr.pushWindow(window, true);
		}
	}

	@Override
	public final void onWindowStateChange(byte b) {
		super.onWindowStateChange(b);
		switch (b) {
		case 0:
		case 2:
			if (window != null && panel != null) {
				// On states 0 and 2 the window returns to tab 0 and reloads from the root folder.
				if (window.tabHost.tabBar.getCurrentIndex() != 0)
					window.switchTab(0);
				int i = BookmarkModel.getCurDirBookmarkNodes(0).size();
				BookmarkTabView booktabview = panel;
				// An empty root shows topicView in place of the bookmark content.
				if ((i > 0 ? 0 : 1) != 0) {
					booktabview.topicView.setVisibility(View.VISIBLE);
					booktabview.contentView.setVisibility(View.GONE);
				} else {
					booktabview.topicView.setVisibility(View.GONE);
					booktabview.contentView.setVisibility(View.VISIBLE);
				}
				// A non-empty root resets the key to 0, restores the root path text and scroll
				// position, and shows the root nodes.
				if (i != 0) {
					currentDirKey = 0;
					if (folderNavigator != null) {
						BookmarkPath bookmarkpath = folderNavigator;
						ResourceManager.getInstance().getResources();
						bookmarkpath.setPath(ResourceStrings.getString(367));
					}
					BookmarkListView3 booklistview = panel.contentView;
					if (booklistview.itemList != null)
						booklistview.itemList.resetScroll();
					ArrayList bookmarknodes = BookmarkModel.getCurDirBookmarkNodes(currentDirKey);
					int k = currentDirKey;
					showBookmarks(bookmarknodes);
				}
			}
			if (window != null && panel != null) {
				List mostVisited = HistoryModel.getInstance().getMostRecentVistedHistoryDataList();
				ArrayList mostVisitedList = new ArrayList();
				if (mostVisited != null) {
					// At most eight entries are taken, and each node's key is its history index.
					// With 10 entries, keys are 0 to 7; a null entry at index 3 is skipped, so key
					// 3 goes unused. A null history list leaves the tab as it was.
					for (int l = 0; l < (mostVisited.size() > 8 ? 8 : mostVisited.size()); l++) {
						BookmarkNode bookmarknode = new BookmarkNode();
						HistoryItemData historyitemdata = (HistoryItemData) mostVisited.get(l);
						if (historyitemdata != null) {
							bookmarknode.mType = 0;
							bookmarknode.mKey = l;
							bookmarknode.mTitle = historyitemdata.getName();
							bookmarknode.mUrl = historyitemdata.getOriginalUrl();
							mostVisitedList.add(bookmarknode);
						}
					}
					// An emptied history empties the most-visited tab.
					listView.setData(mostVisitedList, 0);
				}
			}
			break;

		// Dropping the references makes the next message 1349 build a fresh window and tabs.
		case 4:
		case 5:
			if (panel != null)
				panel.contentView.hasData = false;
			if (listView != null)
				listView.hasData = false;
			window = null;
			panel = null;
			listView = null;
			break;

		default:
			break;
		}
	}

	@Override
	public final void onItemSelected(int mode, int key, String title) {
		// Only type 1 clicks navigate; key becomes the new folder key. The path is pushed even when
		// the panel is gone.
		if (mode == 1) {
			folderNavigator.pushPart(title);
			if (panel != null) {
				currentDirKey = key;
				// The selected folder's children are loaded with its key and replace the panel
				// content.
				List list = BookmarkModel.getCurDirBookmarkNodes(key);
				int k = currentDirKey;
				showBookmarks(list);
			}
		}
	}

	private void showBookmarks(Collection collection) {
		BookmarkTabView booktabview = panel;
		int dirKey = currentDirKey;
		booktabview.contentView.setData(collection, dirKey);
	}

	@Override
	public final void onPathChanged(String path) {
		// Shows the path text in the content view's header; nothing happens after the panel is
		// released.
		if (panel != null)
			panel.contentView.itemDecorator.setPath(path);
	}

	@Override
	public final void onReturn() {
		// Loads the parent folder's nodes. The new key is taken from the first node's mParentKey,
		// and an empty result leaves both the path and the key unchanged.
		Collection collection = BookmarkModel
				.getParentDirBookmarkNodes(currentDirKey);
		if (panel != null && collection != null && collection.size() > 0) {
			folderNavigator.popPart();
			currentDirKey = ((BookmarkNode) collection.iterator().next()).mParentKey;
			int i = currentDirKey;
			showBookmarks(collection);
		}
	}

	/**
	 * Sends title and url with id and screen_index both -1 through message 1338.
	 */
	@Override
	public final void addBookmark(String url, String title) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putInt("id", -1);
		bundle.putInt("screen_index", -1);
		MessageDispatcher.sendMessage(1338, 0, 0, bundle);
	}

	@Override
	public final void openBookmark(String url) {
		// The window is left before the URL is loaded synchronously through message 1142.
		onWindowExitEvent(true);
		LoadRequest loadrequest = new LoadRequest();
		loadrequest.url = url;
		loadrequest.flag = false;
		mDispatcher.sendMessageSync(1142, 0, 0, loadrequest);
	}

	/**
	 * The answer comes only from the launcher app-center record for url.
	 */
	@Override
	public final boolean isBookmarked(String url, String title) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		return LauncherAppCenterModel.hasRecordForUrl(url);
	}
}
