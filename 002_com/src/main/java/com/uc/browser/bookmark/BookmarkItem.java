/*
 * A selectable list row that keeps the raw URL it is given and displays a normalized form of it.
 * Touch actions drive its state: action 0 toggles between selected (state 2) and unselected (state
 * 0) and fires a click, and finishing an action reports selection or deselection. These reports go
 * to the parent view, which is cast to BookmarkItemListener when the row is attached. Content
 * count, offsets and width come from the data source and fall back to 0 when there is none or
 * dataEnabled is false.
 */
package com.uc.browser.bookmark;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.customview.BaseView;

public class BookmarkItem extends com.uc.customview.widget.ListItemView implements
		com.uc.customview.widget.ListItem {

	int slot;

	int width;

	int position;
	
	boolean checkable;

	private BookmarkItemListener listener;

	boolean dataEnabled;

	BookmarkDataSource dataSource;

	int state;

	int tag;

	private boolean pressed;

	public BookmarkItem() {
		checkable = true;
		pressed = false;
		dataEnabled = true;
		touchable = true;
	}
	
	// Every new touch-down clears the flag; it is set again once action 0 starts.
	@Override
	public boolean onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = false;
		}
		return super.onTouch(event);
	}
	
	@Override
	protected final void onActionStarted(int action) {
		super.onActionStarted(action);
		if (action == 0) {
			this.pressed = true;
		}
	}

	@Override
	protected final boolean isActionHit(int action, Rect rect, int x) {
		if (action == 0)
			return (rect != null) && (x >= rect.left);
		return super.isActionHit(action, rect, x);
	}

	@Override
	public final void setText(String str) {
		// The unmodified string is kept in url, while the visible text goes through
		// URLUtil.getValidUrl.
		this.url = str;
		super.setText(URLUtil.getValidUrl(str));
	}

	@Override
	public final boolean isActionStarted() {
		return this.pressed;
	}

	/**
	 * Deselecting always writes 0, so state 3 is also replaced by 0.
	 */
	public final void setSelected(boolean selected) {
		if (selected)
			this.setState(2);
		else
			this.setState(0);
	}

	@Override
	public boolean isSelected() {
		return this.getState() == 2;
	}

	@Override
	protected final void onActionPerformed(int action) {
		super.onActionPerformed(action);
		if (action == 0)
			toggleSelection();
		callInvalidate();
	}

	protected final void toggleSelection() {
		boolean bSelected = !isSelected();
		setSelected(bSelected);
		if (listener != null)
			listener.onItemClick(this);
	}

	@Override
	protected final void onActionFinished(int action) {
		super.onActionFinished(action);
		if (action == 1) {
			clearAction();
			if ((this.listener != null) && (this.state != 3)
					&& (this.state != 2))
				this.listener.onItemDeselected(this);
		}
		if (((this.state == 3) || (this.state == 2)) && (this.listener != null))
			this.listener.onItemSelected(this);
		callInvalidate();
	}

	@Override
	protected void onAttachedToParent() {
		BaseView parent = getParent();
		if (parent != null)
			this.listener = (BookmarkItemListener) parent;
	}

	@Override
	public final boolean isCheckable() {
		return this.checkable;
	}

	@Override
	public final int getItemTag() {
		return this.tag;
	}

	@Override
	protected final int getContentOffset(int index) {
		if ((this.dataSource != null) && (this.dataEnabled))
			return this.dataSource.getItemOffset(index);
		return 0;
	}

	@Override
	protected final int getContentCount() {
		if ((this.dataSource != null) && (this.dataEnabled))
			return this.dataSource.getItemCount();
		return 0;
	}

	@Override
	protected final int getContentWidth() {
		if ((this.dataSource != null) && (this.dataEnabled))
			return this.dataSource.getItemWidth(this.position);
		return 0;
	}

	@Override
	public final void setItemTag(int tag) {
		this.tag = tag;
	}

	@Override
	public void reset() {
		this.dataEnabled = true;
		super.reset();
	}
}
