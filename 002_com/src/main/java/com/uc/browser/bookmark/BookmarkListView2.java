/*
 * Bookmark management window: a title bar above a scrolling AnimatedBookmarkView, plus a bottom
 * toolbar. The toolbar's add, delete and move clicks go to the BookmarkWindowCallback, and its
 * fourth item starts a list animation. createContentView builds the views once. setItemsWithMode
 * clears the list and refills it through populateItems, which takes BookmarkItem objects from
 * itemFactory and copies BookmarkNode fields into them; applySkin then gives each item drawables
 * and colours by node type and state. Selection queries scan the list children and skip items
 * whose state is 2 or 3. refresh reapplies the theme and runs from the constructor,
 * createContentView and onThemeChange.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.customview.BaseView;
import com.uc.customview.scroll.ScrollContainer;
import com.uc.framework.DefaultWindow;
import com.uc.framework.NamedHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ThemeResources;
import com.uc.widget.toolbar.ItemActionListener;
import com.uc.widget.toolbar.ToolbarContainer;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public final class BookmarkListView2 extends DefaultWindow implements AnimationStateListener {
	AnimatedBookmarkView listView;
	private LinearLayout container;
	private ScrollContainer scrollContainer;
	private ReturnItemView dataSource;
	private BookmarkWindowCallback callback;
	BookmarkTitleBar toolbar;
	/**
	 * Source of BookmarkItem objects for populateItems; the list view also receives it as its
	 * contentAdapter.
	 */
	private PullQueue itemFactory;
	/**
	 * Mode from the last setItemsWithMode call; starts at 0.
	 */
	private int mode;
	/**
	 * Built on the first click of toolbar item 30017 and reused for later clicks.
	 */
	private Handler handler;

	public BookmarkListView2(Context context, BookmarkWindowCallback bookmarkwindowcallback) {

		super(context, bookmarkwindowcallback);
		itemFactory = new ItemPoolFactory(this);
		handler = null;
		callback = bookmarkwindowcallback;
		// Each view is wired to the callback only if it already exists at this point;
		// createContentView is where they are built.
		if (listView != null) {

			listView.contentAdapter = itemFactory;
			listView.setBookmarkListener(callback);
			listView.editListener = callback;
			listView.itemMoveListener = callback;
			listView.editListener = callback;
			listView.layoutDirty = true;
		}
		if (toolbar != null) {

			toolbar.callback = callback;
		}
		if (dataSource != null) {

			dataSource.listener = callback;
		}
		refresh();
	}

	@Override
	protected final View createTitleBar() {

		return null;
	}

	@Override
	protected final View createContentView() {

		// The views are built only while container is null, so later calls reuse the same
		// hierarchy.
		if (container == null) {

			if (listView == null) {

				listView = new AnimatedBookmarkView(mContext);
				listView.setLongClickable(false);
				listView.animationListener = this;
				int i = (int) getContext().getResources().getDimension(R.dimen.bookmarkitem_height);
				listView.setItemHeight(i);
				scrollContainer = new ScrollContainer(getContext());
				scrollContainer.setContent(listView);
				toolbar = new BookmarkTitleBar(getContext());
				container = new LinearLayout(getContext());
				ResourceManager.getInstance().getResources();
				// The title bar row is the tab bar height plus the tab bar cursor height. The
				// scroll container below it is added with -1 (MATCH_PARENT) in both directions and
				// takes the rest.
				int j = (int) ResourceStrings.getDimension(R.dimen.tabbar_height)
						+ (int) ResourceStrings.getDimension(R.dimen.tabbar_cursor_height);
				container.setOrientation(LinearLayout.VERTICAL);
				container.addView(toolbar.titleBar, -1, j);
				container.addView(scrollContainer, -1, -1);
				// This ReturnItemView becomes the list header whenever setItemsWithMode gets a
				// mode other than 0.
				dataSource = new ReturnItemView();
			}
			refresh();
		}
		contentContainer.addView(container, createContentLayoutParams());
		return container;
	}

	/** The window's toolbar: the items of onCreateToolbarItems, whose clicks go to onToolbarItemClick. */
	@Override
	protected final ToolbarContainer createToolbar() {
		ToolbarItemList items = new ToolbarItemList();
		onCreateToolbarItems(items);
		ToolbarContainer bar = new ToolbarContainer(getContext());
		bar.setItemGroup(items);
		bar.setListener(new ItemActionListener() {
			@Override
			public void onItemClick(ToolbarItem item) {
				onToolbarItemClick(item);
			}

			@Override
			public void onItemLongClick() {
			}
		});
		return bar;
	}

	/**
	 * Adds items 30014, 30015, 30016 and 30017 in that order, each labelled from a string
	 * resource. Item 30016 is left out when SettingModel reports the international version, so
	 * that toolbar has three items.
	 */
	protected final void onCreateToolbarItems(ToolbarItemList toolbaritemlist) {

		Context context = mContext;
		ResourceManager.getInstance().getResources();
		String s = ResourceStrings.getString(350);
		ToolbarItem toolbaritem = new ToolbarItem(context, 30014, null, null, s);
		toolbaritemlist.addItem(toolbaritem);
		Context context1 = mContext;
		ResourceManager.getInstance().getResources();
		String s1 = ResourceStrings.getString(351);
		ToolbarItem toolbaritem1 = new ToolbarItem(context1, 30015, null, null, s1);
		toolbaritemlist.addItem(toolbaritem1);
		if (!SettingModel.isInternationalVersion()) {

			Context context2 = mContext;
			ResourceManager.getInstance().getResources();
			String s2 = ResourceStrings.getString(353);
			ToolbarItem toolbaritem2 = new ToolbarItem(context2, 30016, null, null, s2);
			toolbaritemlist.addItem(toolbaritem2);
		}
		Context context2 = mContext;
		ResourceManager.getInstance().getResources();
		String s3 = ResourceStrings.getString(357);
		ToolbarItem toolbaritem3 = new ToolbarItem(context2, 30017, null, null, s3);
		toolbaritemlist.addItem(toolbaritem3);
	}

	/**
	 * Ids 30014, 30015 and 30016 go to the callback's onAdd, onDelete and onMove; unknown ids are
	 * ignored.
	 */
	public final void onToolbarItemClick(ToolbarItem toolbaritem) {

		int i = toolbaritem.id;
		switch (i) {
		case 30016:
			callback.onMove();
			break;

		case 30015:
			callback.onDelete();
			break;

		case 30017:
			// Item 30017 does not reach the callback: it posts a DelayedStartRunnable, so the list
			// animation starts later on the handler's thread rather than inside the click.
			if (handler == null) {

				handler = new NamedHandler((new StringBuilder()).append(getClass().getName()).append("143").toString());
			}
			handler.post(new DelayedStartRunnable(this));
			break;

		case 30014:
			callback.onAdd();
			break;

		default:
			break;
		}
	}

	@Override
	public final void onThemeChange() {

		super.onThemeChange();
		refresh();
	}

	/**
	 * Reskins the list, then themes the return header and the title bar; each part is skipped
	 * while it is not built.
	 */
	private void refresh() {

		applySkin();
		if (dataSource != null) {

			dataSource.applyTheme();
		}
		if (toolbar != null) {

			toolbar.applyTheme();
		}
	}

	public final void setSpacing(int i) {

		listView.spacing = i;
	}

	private void applySkin() {

		// listView and scrollContainer are created together, so this guard also covers
		// scrollContainer.
		if (listView == null) {
			return;
		}
		ResourceStrings resourcestrings = ResourceManager.getInstance().getResources();
		scrollContainer.setBackgroundColor(ResourceStrings.getColor("skin_window_background_color"));
		ThemeResources themeresources = new ThemeResources();
		listView.setBackgroundDrawable(themeresources.getHistoryWindowBackground());
		listView.setItemBackgrounds(themeresources.getScrollbarBackground());
		listView.dividerColor = themeresources.getDividerColor();
		Drawable draggedBackground = resourcestrings.getDrawable("dragged_item_bg.xml");
		Drawable draggedTopShadow = resourcestrings.getDrawable("dragged_item_top_shadow.png");
		Drawable draggedBottomShadow = resourcestrings.getDrawable("dragged_item_bottom_shadow.png");
		listView.draggedItemBackground = draggedBackground;
		listView.draggedItemTopShadow = draggedTopShadow;
		listView.draggedItemBottomShadow = draggedBottomShadow;
		if (listView.getSelectionPanel() != null) {
			listView.getSelectionPanel();
		}
		// Every drawable and colour is loaded once here and shared by all items in the loop below.
		Drawable groupBackgrounds[] = themeresources.getGroupBackgrounds();
		int i = listView.getItemViewCount();
		Drawable checkboxDrawables[] = {
				resourcestrings.getDrawable("filemanager_checkbox_normal.png"), null,
				resourcestrings.getDrawable("filemanager_checkbox_selected.png")
		};
		Drawable folderIcon = resourcestrings.getDrawable("bookmark_folderitem_lefticon.png");
		Drawable dragButtonDrawables[] = {
				resourcestrings.getDrawable("bookmarkitem_drag_button.png"),
				resourcestrings.getDrawable("bookmarkitem_drag_button_pressed.png"), null
		};
		Drawable editButtonDrawables[] = {
				resourcestrings.getDrawable("edit_bookmark_icon.png"),
				resourcestrings.getDrawable("edit_bookmark_icon_pressed.png"), null
		};
		Drawable folderMore = resourcestrings.getDrawable("folder_more.png");
		Drawable padDirIcon = resourcestrings.getDrawable("bookmark_dir_pad.png");
		Drawable pcDirIcon = resourcestrings.getDrawable("bookmark_dir_pc.png");
		int titleColor = themeresources.getBookmarkTitleColor(false);
		int descColor = themeresources.getBookmarkDescColor();
		for (int i1 = 0; i1 < i; i1++) {

			// Child 0 is skipped when it is not a BookmarkItem, as happens when a header view
			// occupies that slot.
			if (i1 == 0 && !(listView.getChild(i1) instanceof BookmarkItem)) {
				continue;
			}
			BookmarkItem bookmarkitem = (BookmarkItem) listView.getChild(i1);
			if (bookmarkitem == null) {
				continue;
			}
			bookmarkitem.setBackgroundDrawable(groupBackgrounds);
			int type = bookmarkitem.position;
			// position holds the node type that populateItems copied in. Type 0 (link) gets
			// checkbox, drag and edit states and the plain title colour in both text slots.
			if (type == 0) {

				bookmarkitem.setIconStates(checkboxDrawables, 0);
				bookmarkitem.setButtonStates(dragButtonDrawables, 0);
				bookmarkitem.setButtonStates(editButtonDrawables, 1);
				bookmarkitem.textColors[0] = titleColor;
				bookmarkitem.textColors[1] = titleColor;
				bookmarkitem.descColors[0] = descColor;
				bookmarkitem.descColors[1] = descColor;
			}
			else
			if (type == 1) {

				// Type 1 items in state 3 or state 2 get only the pad or pc directory icon plus
				// the folder_more button. Other folders also get the checkbox, folder icon, drag
				// and edit buttons.
				if (bookmarkitem.state == 3) {

					bookmarkitem.setIcon(padDirIcon, 0);
					bookmarkitem.setButton(folderMore, 0);
				}
				else
				if (bookmarkitem.state == 2) {

					bookmarkitem.setIcon(pcDirIcon, 0);
					bookmarkitem.setButton(folderMore, 0);
				}
				else {

					bookmarkitem.setIconStates(checkboxDrawables, 0);
					bookmarkitem.setIcon(folderIcon, 1);
					bookmarkitem.setButtonStates(dragButtonDrawables, 0);
					bookmarkitem.setButtonStates(editButtonDrawables, 1);
					bookmarkitem.setButton(folderMore, 2);
				}
				// Folders of every state use the folder variant of the title colour in both text
				// colour slots.
				int j1 = themeresources.getBookmarkTitleColor(true);
				bookmarkitem.textColors[0] = j1;
				int k1 = themeresources.getBookmarkTitleColor(true);
				bookmarkitem.textColors[1] = k1;
				bookmarkitem.descColors[0] = descColor;
				bookmarkitem.descColors[1] = descColor;
			}
			// Every item, of any type, gets listView as its data source.
			bookmarkitem.dataSource = listView;
		}

		// A relayout is needed after the drawables change, because the buttons and icons set here
		// can change item layout.
		listView.reLayout();
	}

	public final void setToolbarIndex(int i) {

		toolbar.updateDeleteCount(i);
	}

	/**
	 * Fills listView from a collection of BookmarkNode. A null or empty collection adds nothing
	 * and only disables the sort button.
	 */
	private void populateItems(Collection collection) {

		if (collection != null && collection.size() > 0) {

			ResourceManager.getInstance().getResources();
			float f = ResourceStrings.getDimension(R.dimen.bookmarkitem_title);
			int titleSize = (int) f;
			float f1 = ResourceStrings.getDimension(R.dimen.bookmarkitem_desc);
			int descSize = (int) f1;
			float f2 = ResourceStrings.getDimension(R.dimen.bookmarkmgntitem_paddingleft);
			int managePaddingLeft = Math.round(f2);
			float f3 = ResourceStrings.getDimension(R.dimen.bookmarkmgntitem_paddingtop);
			int managePaddingTop = Math.round(f3);
			float f4 = ResourceStrings.getDimension(R.dimen.bookmarkmgntitem_paddingright);
			int managePaddingRight = Math.round(f4);
			float f5 = ResourceStrings.getDimension(R.dimen.bookmarkmgntitem_paddingbottom);
			int managePaddingBottom = Math.round(f5);
			float f6 = ResourceStrings.getDimension(R.dimen.bookmarkmgntitem_lefticon_margin);
			int manageIconMargin = (int) f6;
			float f7 = ResourceStrings.getDimension(R.dimen.bookmarkmgntitem_checkbox_width);
			int checkboxWidth = (int) f7;
			float f8 = ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingleft);
			int paddingLeft = Math.round(f8);
			float f9 = ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingtop);
			int paddingTop = Math.round(f9);
			float f10 = ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingright);
			int paddingRight = Math.round(f10);
			float f11 = ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingbottom);
			int paddingBottom = Math.round(f11);
			float f12 = ResourceStrings.getDimension(R.dimen.bookmarkitem_lefticon_margin);
			int iconMargin = (int) f12;
			float f13 = ResourceStrings.getDimension(R.dimen.bookmarkitem_fav_icon_size);
			int favIconSize = (int) f13;
			// The slide offset is the negated right padding; for example, a padding of 12 px gives
			// -12.
			listView.slideOffset = -paddingRight;
			int itemIndex = 0;
			Iterator iterator = collection.iterator();
			do {

				if (!iterator.hasNext()) {
					break;
				}
				BookmarkNode bookmarknode = (BookmarkNode) iterator.next();
				// Each item is reset and given a fade background before the node's fields are
				// copied in.
				BookmarkItem bookmarkitem = (BookmarkItem) itemFactory.poll();
				bookmarkitem.reset();
				bookmarkitem.enableFadeBackground();
				// slot keeps the node key that toggleItemByKey and getSelectedKeys read back; tag
				// is the 0-based position in the collection; width receives the parent key.
				int key = bookmarknode.mKey;
				bookmarkitem.slot = key;
				int nextIndex = itemIndex + 1;
				int k4 = itemIndex;
				bookmarkitem.tag = k4;
				bookmarkitem.width = bookmarknode.mParentKey;
				bookmarkitem.titleTextSize = titleSize;
				bookmarkitem.descTextSize = descSize;
				bookmarkitem.setLongClickable(false);
				int property = bookmarknode.mProperty;
				bookmarkitem.state = property;
				// States other than 2 and 3 use the management padding with a checkbox-sized slot
				// 0. Folders (mType 1) also get a fav-icon-sized slot 1, and their text starts at
				// iconMargin. States 2 and 3 use the plain padding with a fav-icon slot 0.
				if (bookmarkitem.state != 3 && bookmarkitem.state != 2) {

					bookmarkitem.setPadding(managePaddingLeft, managePaddingTop, managePaddingRight, managePaddingBottom);
					bookmarkitem.iconLeftMargin = manageIconMargin;
					bookmarkitem.textLeftMargin = manageIconMargin;
					bookmarkitem.setIconSize(0, checkboxWidth, checkboxWidth);
					if (bookmarknode.mType == 1) {

						bookmarkitem.setIconSize(1, favIconSize, favIconSize);
						bookmarkitem.textLeftMargin = iconMargin;
					}
				}
				else {

					bookmarkitem.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					bookmarkitem.iconLeftMargin = iconMargin;
					bookmarkitem.textLeftMargin = iconMargin;
					bookmarkitem.setIconSize(0, favIconSize, favIconSize);
				}
				// Type 0 nodes get title and URL and are always checkable. Type 1 nodes get only a
				// title and are checkable unless their state is 2 or 3, which also clears
				// dataEnabled. Any other type gets no title and no position.
				if (bookmarknode.mType == 0) {

					String title = bookmarknode.mTitle;
					bookmarkitem.setTitle(title);
					String url = bookmarknode.mUrl;
					bookmarkitem.setUrl(url);
					int type = bookmarknode.mType;
					bookmarkitem.position = type;
					bookmarkitem.checkable = true;
				}
				else
				if (bookmarknode.mType == 1) {

					String title = bookmarknode.mTitle;
					bookmarkitem.setTitle(title);
					int type = bookmarknode.mType;
					bookmarkitem.position = type;
					if (bookmarkitem.state == 3 || bookmarkitem.state == 2) {

						bookmarkitem.checkable = false;
						bookmarkitem.dataEnabled = false;
					}
					else {

						bookmarkitem.checkable = true;
					}
				}
				listView.addItem(bookmarkitem);
				itemIndex = nextIndex;
			} while (true);
			// The sort button is enabled only when at least one node was added.
			if (toolbar != null) {

				toolbar.sortButton.setEnabled(true);
			}
			// The skin is applied after the loop so the new items get their drawables and colours.
			applySkin();
		}
		else
		if (toolbar != null) {

			toolbar.sortButton.setEnabled(false);
		}
	}

	/**
	 * Does nothing until listView exists. Passing the current mode again resets the selection
	 * before clearing, and calls onModeChanged after the relayout; switching to a new mode does
	 * neither. For example, two calls with mode 1: the second resets the selection and notifies.
	 */
	public final void setItemsWithMode(Collection collection, int newMode) {

		boolean sameMode = false;
		if (listView == null) {

			return;
		}
		if (newMode == mode) {

			sameMode = true;
		}
		mode = newMode;
		if (sameMode) {

			listView.resetSelection();
		}
		listView.clearItems();
		// Mode 0 shows the items with no header; any other mode puts the ReturnItemView above
		// them.
		if (newMode == 0) {

			if (listView != null) {

				listView.headerView = null;
			}
			populateItems(collection);
		}
		else {

			if (listView != null) {

				listView.headerView = dataSource;
			}
			populateItems(collection);
		}
		listView.reLayout();
		if (sameMode) {

			listView.onModeChanged();
		}
		postInvalidate();
	}

	/**
	 * Unchecks the select-all box's first child, disables the sort and delete controls and zeroes
	 * the delete count. The title bar must already exist.
	 */
	public final void resetState() {

		BookmarkTitleBar titleBar = toolbar;
		titleBar.selectBox.getChildAt(0).setSelected(false);
		titleBar.sortButton.setEnabled(false);
		titleBar.deleteButton.setEnabled(false);
		titleBar.deleteContainer.setEnabled(false);
		titleBar.updateDeleteCount(0);
	}

	/**
	 * Shows s as the path in the return header; ignored until that header is built.
	 */
	public final void setTitle(String s) {

		if (dataSource != null) {

			dataSource.setPath(s);
		}
	}

	/**
	 * Counts selected BookmarkItem children, skipping state 2 and 3 items and any other view,
	 * under the same rule as getSelectedKeys, so the two agree.
	 */
	public final int getSelectedCount() {

		int count = 0;
		int j = listView.getItemViewCount();
		int k = 0;
		do {

			if (k >= j) {
				break;
			}
			BaseView view = listView.getChild(k);
			if (view instanceof BookmarkItem) {

				BookmarkItem bookmarkitem = (BookmarkItem) view;
				if (bookmarkitem.state != 3 && bookmarkitem.state != 2 && bookmarkitem.isSelected()) {

					count++;
				}
			}
			k++;
		} while (true);
		return count;
	}

	/**
	 * Toggles the first item whose slot equals key, then stops. If no item matches, the scan ends
	 * at the last child with nothing changed; an empty list exits on the first check.
	 */
	public final void toggleItemByKey(int key) {

		boolean toggled = false;
		int j = listView.getItemViewCount();
		int k = 0;
		do {

			if (k >= j) {
				break;
			}
			BaseView view = listView.getChild(k);
			if (view instanceof BookmarkItem) {

				BookmarkItem bookmarkitem = (BookmarkItem) view;
				int slot = bookmarkitem.slot;
				if (key == slot) {

					bookmarkitem.toggleSelection();
					toggled = true;
				}
			}
			k++;
		} while (!toggled);
	}

	/**
	 * Returns the slot values (node keys) of the selected items in list order as Integer; items in
	 * state 2 or 3 never appear.
	 */
	public final Vector getSelectedKeys() {

		Vector vector = new Vector();
		int i = listView.getItemViewCount();
		for (int j = 0; j < i; j++) {

			BaseView view = listView.getChild(j);
			if (view instanceof BookmarkItem) {

				BookmarkItem bookmarkitem = (BookmarkItem) view;
				if (bookmarkitem.isSelected() && bookmarkitem.state != 3 && bookmarkitem.state != 2) {

					int slot = bookmarkitem.slot;
					Integer integer = Integer.valueOf(slot);
					vector.add(integer);
				}
			}
		}

		return vector;
	}

	/**
	 * Sets the select-all box and its first child to the same state so they stay in step.
	 */
	public final void setSelectedAll(boolean selected) {

		BookmarkTitleBar titleBar = toolbar;
		titleBar.selectBox.setSelected(selected);
		titleBar.selectBox.getChildAt(0).setSelected(selected);
	}

	/**
	 * Animation state 2 reported by listView ends the window through the callback with true; every
	 * other state is ignored.
	 */
	@Override
	public final void onStateChanged(int i) {

		if (i == 2) {

			callback.onWindowExitEvent(true);
		}
	}

	/**
	 * Each draw, dispatchDraw, key dispatch, measure and layout pass first sets drawState to 1,
	 * then defers to the superclass.
	 */
	@Override
	public final void draw(Canvas canvas) {

		drawState = 1;
		super.draw(canvas);
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {

		drawState = 1;
		super.dispatchDraw(canvas);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent keyevent) {

		drawState = 1;
		return super.dispatchKeyEvent(keyevent);
	}

	@Override
	protected final void onMeasure(int i, int j) {

		drawState = 1;
		super.onMeasure(i, j);
	}

	@Override
	protected final void onLayout(boolean flag, int i, int j, int k, int l) {

		drawState = 1;
		super.onLayout(flag, i, j, k, l);
	}
}
