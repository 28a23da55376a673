/*
 * One entry in a WebWindowList describing a browser window: its title, URL, icon, loading state
 * and whether it is the current one. setCurrent(true) clears the flag on the list's other items.
 * remove and notifyChanged report the item through the list's applyTabChange.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;

import java.util.Iterator;

public final class WebWindowItem {

	///单个数据项，详细对应的保存了此条目的各种数据信息

	private Bitmap snapShot;

	public Bitmap favIcon;								//此条目网页的ico
	public int index;									//此条目在列表的所在索引，为方便使用
	public String title;								//此条目的网页标题
	public String url;									//此条目网页的URL

	public boolean isCurrent;							///标记是否为当前选中条目，注意前景后景概念
	public boolean isLoading;							///标记此窗口内的页面是否正在加载中
	/** The window this item stands for, as WebWindowController2 numbers it. */
	public int windowId;
	boolean pinned;

	boolean alive;
	String displayName;
	/**
	 * The owning list: setCurrent scans its items, and change reports go through it.
	 */
	final WebWindowList windowList;
	
	String extraInfo;

	public WebWindowItem(WebWindowList webwindowlist) {
		windowList = webwindowlist;		
		isCurrent = false;
		isLoading = false;
		alive = true;
	}

	public final void setCurrent(boolean newOne) {
		// Only a switch from not current to current scans the list. For example, with A current,
		// B.setCurrent(true) calls A.setCurrent(false), which clears A without scanning, and then
		// marks B.
		if (newOne && isCurrent != newOne) {
			WebWindowList windowList1 = windowList;
			for (int i = 0; i < windowList1.items.size(); i++) {
				WebWindowItem item =  (WebWindowItem) windowList1.items
						.get(i);
				if (item.isCurrent){
					WebWindowItem item1 =  (WebWindowItem) windowList1.items
							.get(i);
					item1.setCurrent(false);
				}
			}
		}
		isCurrent = newOne;
	}

	public final void remove() {
		for (Iterator iterator = windowList.observers.iterator(); iterator
				.hasNext(); iterator.next());

		windowList.toString();
		WebWindowList windowList1 = windowList;
		// The position is found by identity; -1 is passed when this item is not in the list.
		int i = -1;
		for (int j = 0; j < windowList1.items.size(); j++)
			if (windowList1.items.get(j) == this) {
				i = j;
				break;
			}

		windowList1
				.applyTabChange(2, i, this);
	}

	/** Tells the list's listeners that this item's title, url or icon changed (change kind 2). */
	public final void notifyChanged() {
		windowList.applyTabChange(2, windowList.items.indexOf(this), this);
	}

	public String toString() {
		// Produces, for example,
		// "[WebWindowItem,Title=t,URL=u,IsCurrentWindow=false,IsLoading=false,FavIcon=null,SnapShot=null]".
		return (new StringBuffer(String.valueOf((new StringBuffer("["))
				.append(getClass().getSimpleName())
				.append(",").toString()))).append("Title=").append(title)
				.append(",").toString()
				+ ((new StringBuffer("URL=")).append(url)
						.append(",").toString())
				+ ((new StringBuffer("IsCurrentWindow=")).append(isCurrent)
						.append(",").toString())
				+ ((new StringBuffer("IsLoading=")).append(isLoading)
						.append(",").toString())
				+ ((new StringBuffer("FavIcon=")).append(favIcon)
						.append(",").toString())
				+ ((new StringBuffer("SnapShot=")).append(snapShot)
						.append("]").toString());
	}
}
