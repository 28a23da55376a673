/*
 * A bookmark list that swaps in a view for its mode through setMode and can overlay one
 * activeView. While activeView is set, that view replaces normal item drawing and takes part in
 * measuring, layout and hit testing. Row events from the list framework (click, long click, move)
 * and from BookmarkItem callbacks become calls on the click, menu, edit and drag listeners, each
 * passing the row's fields. Removed rows are handed to contentAdapter. getSelectionPanel and
 * refreshHeader stay null until setMode has built the matching view.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Canvas;

import com.uc.customview.AdapterCallback;
import com.uc.customview.BaseView;
import com.uc.customview.HitTarget;
import com.uc.customview.ItemClickListener;
import com.uc.customview.ItemLongClickListener;
import com.uc.customview.list.BaseListView;
import com.uc.customview.list.ItemMoveListener;
import com.uc.customview.list.ListModeView;

import java.util.ArrayList;

public class BookmarkListView extends BaseListView implements BookmarkItemListener,
		ItemMoveListener, ItemClickListener, ItemLongClickListener {
	/**
	 * Starts at -1, so the first call to setMode(0) or setMode(1) always builds and applies a
	 * view.
	 */
	private int currentMode = -1;

	/**
	 * Handed to the login item only when that item is created, so a later change here does not
	 * reach an existing item.
	 */
	LoginListener sharedState = null;

	boolean isLocked = false;
	/** The folder shown and whether it is being edited, as the bookmark window last set them. */
	int dirKey;
	boolean inEditMode;
	/** The pull-to-refresh header, and whether the list shows it (normal mode). */
	CloudSyncRefreshMenu refreshHeader;
	boolean refreshHeaderEnabled;

	private Context context;

	ListModeView normalModeView;
	ListModeView editModeView;

	PullQueue contentAdapter;

	private int savedScrollY;

	BookmarkMenuListener menuListener;

	BookmarkEditListener editListener;

	BookmarkDragListener itemMoveListener;

	private BookmarkClickListener bookmarkListener;

	BaseView activeView;

	public int selectionIndex;

	/** What the manager window's theme gives a row while it is dragged. */
	Drawable draggedItemBackground;
	Drawable draggedItemTopShadow;
	Drawable draggedItemBottomShadow;

	public BookmarkListView(Context context) {
		this.context = context;
		menuTarget = this;
	}

	public final void setMode(int mode) {
		// Calling again with the current mode does nothing, so views are not rebuilt or laid out
		// again.
		if (mode != currentMode) {
			ListModeView modeView = null;

			// Any value other than 0 or 1 leaves modeView null: currentView is cleared while
			// currentMode still takes the new value.
			switch (mode) {
			case 0:
				// Each mode view is created on first use and kept across mode switches.
				if (normalModeView == null) {
					normalModeView = new CloudSyncRefreshMenu(context);
				}
				modeView = normalModeView;
				break;
			case 1:
				if (editModeView == null) {
					editModeView = new BookmarkLoginItem(context);
					BookmarkLoginItem item = (BookmarkLoginItem) editModeView;
					// 只是将目标传递进去
					item.loginListener = sharedState;
				}
				modeView = editModeView;
				break;
			}

			currentMode = mode;
			// refreshHeader always points at the normal-mode view, even in edit mode, and stays
			// null until mode 0 has been set once; refreshHeaderEnabled tells whether it is
			// showing.
			refreshHeader = (CloudSyncRefreshMenu) normalModeView;
			refreshHeaderEnabled = mode == 0;

			currentView = modeView;
			super.refreshLayout();
		}
	}

	private boolean hasActiveView() {
		return activeView != null;
	}

	/**
	 * Copies the list's adapter callback into the active view; call this after setting activeView
	 * so the new view gets it.
	 */
	final void applyAdapterCallback() {
		if (activeView != null) {
			activeView.setAdapterCallback(mAdapterCallback);
		}
	}

	@Override
	public void setAdapterCallback(AdapterCallback d) {
		super.setAdapterCallback(d);
		applyAdapterCallback();
	}

	@Override
	protected void drawContent(Canvas canvas) {
		// The overlay is drawn at its own position, shifted down by scrollY, before the base
		// content.
		if (hasActiveView()) {
			BaseView baseview = activeView;
			if (baseview != null) {
				int i = baseview.getX();
				int j = baseview.getY() + scrollY;
				canvas.save();
				canvas.translate(i, j);
				baseview.draw(canvas);
				canvas.restore();
			}
		}
		super.drawContent(canvas);
	}

	@Override
	protected final void drawItems(Canvas canvas) {
		// Rows are skipped while an overlay is set, so the overlay takes their place on screen.
		if (!hasActiveView()) {
			super.drawItems(canvas);
		}
	}

	@Override
	public boolean onMeasure(int i, int j) {
		boolean flag = super.onMeasure(i, j);
		if (hasActiveView()) {
			BaseView baseview = activeView;
			if (baseview != null) {
				// An overlay that does not measure itself (returns false) is stretched to the
				// list's full size.
				if (!baseview.onMeasure(i, j))
					baseview.setSize(getWidth(), getHeight());
			}
		}
		return flag;
	}

	@Override
	protected final void onLayoutItems() {
		super.onLayoutItems();
		if (hasActiveView()) {
			BaseView baseview = activeView;
			if (baseview != null) {
				// The overlay is placed at the list's padding origin.
				baseview.setPosition(0 + getPaddingLeft(), 0 + getPaddingTop());
				baseview.onLayout();
			}
		}
	}

	@Override
	public final BaseView findViewAt(int i, int j) {
		BaseView baseview;
		if (hasActiveView()) {
			baseview = activeView;
			if (baseview != null) {
				// The overlay gets touches only below the header, or anywhere if there is no
				// header. For example, with header height 100 and scrollY 0, a touch at y 60 goes
				// to the base list and a touch at y 150 goes to the overlay. A HitTarget overlay
				// gets the touch only when its hitTest finds something; otherwise the base list
				// handles it.
				BaseView baseview1 = headerView;
				if (baseview1 == null
						|| baseview1 != null
						&& j > baseview1.getHeight() + scrollY) {
					if (!(baseview instanceof HitTarget)) {
						return baseview;
					}
					int k = toLocalX(baseview, i);
					int l = toLocalY(baseview, j);
					if (((HitTarget) baseview).hitTest(k, l) != null)
						return baseview;
				}
			}
		}
		baseview = super.findViewAt(i, j);
		return baseview;
	}

	@Override
	public final void removeItem(int i) {
		// The row is fetched before removal, because after super.removeItem the index no longer
		// refers to it.
		BaseView baseview = getItemView(i);
		super.removeItem(i);
		if (contentAdapter != null) {
			contentAdapter.offer(baseview);
		}
	}

	@Override
	public final void removeAllItems() {
		if (contentAdapter != null) {
			// All rows are handed over before the base class clears the list.
			ArrayList arraylist = items;
			contentAdapter.addAll(arraylist);
		}
		super.removeAllItems();
	}

	@Override
	public final void onItemMoved(int i, int j) {
		if (itemMoveListener != null) {
			// The row is cast to BookmarkItem, so every row must be one.
			BookmarkItem item = (BookmarkItem) getItemView(i);
			if (item != null) {
				BookmarkDragListener listener =itemMoveListener;
				int k = item.width;
				int l = item.tag;
				listener.onItemDragged(k, l, j);
			}
		}
	}

	/** The view shown in the items' place for the current mode (refresh or login), or null. */
	final ListModeView getSelectionPanel() {
		return currentView;
	}

	final void resetSelection() {
		selectionIndex = -1;
	}

	/** Lays the list out again with the view of its mode. */
	final void onModeChanged() {
		refreshLayout();
	}

	/**
	 * Pairs with restoreScroll, which puts the position back and redraws.
	 */
	public final void saveScroll() {
		savedScrollY = scrollY;
	}

	public final void restoreScroll() {
		scrollY = savedScrollY;
		callInvalidate();
	}

	@Override
	public final void onItemClick(BookmarkItem item) {
		if (editListener != null) {
			BookmarkEditListener listener = editListener;
			int i = item.slot;
			listener.onCleared();
		}
	}

	@Override
	public final void onItemSelected(BookmarkItem item) {
		if (bookmarkListener != null) {
			BookmarkClickListener clickListener = bookmarkListener;
			int position = item.position;
			int slot = item.slot;
			int itemState = item.state;
			String title = item.title;
			String url = item.url;
			String deviceTypeName = item.deviceTypeName;
			clickListener.onItemClicked(position, slot, title, url, itemState, deviceTypeName);
		}
	}

	@Override
	public final void onItemDeselected(BookmarkItem item) {
		if (editListener != null) {
			BookmarkEditListener listener = editListener;
			int position = item.position;
			int slot = item.slot;
			String title = item.title;
			String url = item.url;
			String s2 = item.url;
			listener.onItemEdited(position, slot, title, url, s2);
		}
	}

	public final void setBookmarkListener(BookmarkClickListener clicklistener) {
		// Setting a click listener also makes this list the listOwner.
		listOwner = this;
		bookmarkListener = clicklistener;
	}

	@Override
	public final void onViewClick(BaseView baseview, int i, BaseView baseview1) {
		// Clicks on views that are not BookmarkItem rows are ignored.
		if (bookmarkListener != null && (baseview instanceof BookmarkItem)) {
			BookmarkItem item = (BookmarkItem) baseview;
			BookmarkClickListener clickListener = bookmarkListener;
			int position = item.position;
			int slot = item.slot;
			int itemState = item.state;
			String title = item.title;
			String url = item.url;
			String deviceTypeName = item.deviceTypeName;
			clickListener.onItemClicked(position, slot, title, url, itemState, deviceTypeName);
		}
	}

	@Override
	public final boolean onViewLongClick(BaseView baseview, int i, BaseView baseview1) {
		boolean handled;
		// Returns true only when a menu listener exists and the row is a BookmarkItem; false lets
		// the framework handle the long click.
		if (menuListener != null && (baseview instanceof BookmarkItem)) {
			BookmarkItem item = (BookmarkItem) baseview;
			BookmarkMenuListener listener = menuListener;
			int position = item.position;
			int slot = item.slot;
			String title = item.title;
			String url = item.url;
			String s2 = item.url;
			int itemState = item.state;
			String deviceTypeName = item.deviceTypeName;
			listener.onItemMenu(position, slot, title, url, s2, itemState, deviceTypeName);
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}
	
	public final BookmarkPanelBase getBookmarkPanel() {
		// The cast throws ClassCastException unless activeView is a BookmarkPanelBase.
		if (activeView != null) {
			return (BookmarkPanelBase) activeView;
		} else {
			return null;
		}
	}
}
