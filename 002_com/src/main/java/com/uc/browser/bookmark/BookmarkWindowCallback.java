/*
 * Window callback combining the edit, click, drag, action, return and window listeners with move,
 * add and delete requests.
 */
package com.uc.browser.bookmark;

import com.uc.framework.WindowListener;

public abstract interface BookmarkWindowCallback extends BookmarkEditListener, BookmarkClickListener, BookmarkDragListener, BookmarkActionListener, ReturnItemListener, WindowListener {

	public abstract void onMove();

	public abstract void onAdd();

	public abstract void onDelete();
}
