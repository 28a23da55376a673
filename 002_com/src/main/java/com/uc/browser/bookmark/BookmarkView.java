/*
 * Shows one bookmark folder as a pull-to-refresh list and routes the user's actions to a
 * BookmarkListener. The constructor builds a BookmarkListView whose rows come from a
 * BookmarkItemPool, so every row is a BookmarkItemView sized by iconSize. addItems turns
 * BookmarkNode records into those rows and ends with refreshTheme, which re-derives each row's
 * icon and colors from the position and state values addItems stored. Toolbar items made in
 * initToolbar carry ids that onToolbarItemClick maps to sort, sync and exit requests. Guide panels
 * are built lazily on first request, and refreshTheme themes them only once they exist.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.IField;
import com.uc.browser.cloudsync.SyncToolbarItem;
import com.uc.customview.BaseView;
import com.uc.customview.container.ListContainer;
import com.uc.customview.refresh.PullRefresher;
import com.uc.framework.WindowContentView;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ThemeResources;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

import java.util.Collection;
import java.util.Iterator;

public final class BookmarkView extends ListContainer implements LoginListener, WindowContentView {
	int sortMode;
	/** The folder whose bookmarks the list shows; the scroll position is kept while it stays. */
	int shownDirKey;
	@IField ("mBookmarkList")
    public BookmarkListView bookmarkList;
	ReturnItemView pathManager;
	/**
	 * Shared with bookmarkList as its content adapter; addItems polls rows from it and casts them
	 * to BookmarkItemView, the type the pool's produce creates.
	 */
	private PullQueue itemPool = new BookmarkItemPool(this);
	private BookmarkListener listener;
	SyncToolbarItem syncButton = null;
	private ToolbarItem menuButton = null;
	private CloudSyncGuideView leftPanel = null;
	private CloudSyncGuideView rightPanel = null;
	private RecoverGuideView folderPanel = null;
	/**
	 * Favicon edge length in pixels, read once in the constructor; each BookmarkItemView reads it
	 * through its owner to size a cached favicon.
	 */
	int iconSize;
	public boolean enabled = true;
    public BookmarkView (Context context, BookmarkListener listener) {
        super(context);
        this.listener = listener;
        ResourceManager.getInstance().getResourceStrings();
        iconSize = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_fav_icon_size);
        bookmarkList = new BookmarkListView(getContext());
        // The list keeps this view as shared state, and setBookmarkListener below hands it the
        // same listener this view calls.
        bookmarkList.sharedState = this;
        bookmarkList.setMode(1);
        bookmarkList.contentAdapter = itemPool;
        bookmarkList.setItemHeight((int)(getContext().getResources().getDimension(R.dimen.bookmarkitem_height)));
        bookmarkList.setBookmarkListener(this.listener);

        pathManager = new ReturnItemView();
        // setList runs last, so the container receives the list with its adapter, item height and
        // listener already in place.
        this.setList(bookmarkList);
    }

	public final void setMode(int mode) {
	    bookmarkList.setMode(mode);
	}
	
	/**
	 * Appends one pooled row per node. A null or empty collection only sets isLocked on the list;
	 * it adds nothing and skips the theme refresh.
	 */
	final void addItems(Collection bookmarks) {
	    if (bookmarks == null || bookmarks.size() == 0) {
            bookmarkList.isLocked = true;
	    } else {
	        // Dimensions and icons are read once per call and shared by every row.
	        ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
            int titleSize = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_title);
            int descSize = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_desc);
            int paddingLeft = Math.round(ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingleft));
            int paddingTop = Math.round(ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingtop));
            int paddingRight = Math.round(ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingright));
            int paddingBottom = Math.round(ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingbottom));
            int iconPartMargin = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_lefticon_margin);
            int iconSize = (int)ResourceStrings.getDimension(R.dimen.bookmarkitem_fav_icon_size);
            Drawable bmIcon = strings.getDrawable("bookmark_item_lefticon.png");
            Drawable folderIcon = strings.getDrawable("bookmark_folderitem_lefticon.png");
            Drawable phoneDirIcon = strings.getDrawable("bookmark_dir_pad.png");
            Drawable computerDirIcon = strings.getDrawable("bookmark_dir_pc.png");
            BookmarkItemView bookmarkItem;
            BookmarkNode node;
            Iterator iter = bookmarks.iterator();
            for (; iter.hasNext(); ) {
                node = (BookmarkNode)iter.next();
                bookmarkItem = (BookmarkItemView)itemPool.poll();
                // reset sets the row's iconLoaded flag again, so a recycled row looks up its
                // favicon afresh on its next draw instead of keeping the previous bookmark's.
                bookmarkItem.reset();
                bookmarkItem.enableFadeBackground();
                bookmarkItem.slot = node.mKey;
                bookmarkItem.width = node.mParentKey;
                bookmarkItem.titleSize = titleSize;
                bookmarkItem.descSize = descSize;
                bookmarkItem.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                bookmarkItem.iconMarginLeft = iconPartMargin;
                bookmarkItem.iconMarginRight = iconPartMargin;
                bookmarkItem.setIconBounds(0, iconSize, iconSize);
                // position and state keep the node's type and property, so refreshTheme can later
                // pick the same icon and colors without the node.
                bookmarkItem.state = node.mProperty;
                bookmarkItem.deviceTypeName = node.mDeviceTypeName;
                // Type 0 rows get a title, a URL and the generic bookmark icon. Type 1 rows get a
                // title and an icon chosen by property: the pad icon for 3, the pc icon for 2, the
                // folder icon otherwise. Rows of any other type get neither label nor icon here.
                if (node.mType == 0) {
                    bookmarkItem.setLabel(node.mTitle);
                    bookmarkItem.setUrl(node.mUrl);
                    bookmarkItem.position = node.mType;
                    bookmarkItem.setIcon(bmIcon);
                } else if (node.mType == 1) {
                    bookmarkItem.setLabel(node.mTitle);
                    bookmarkItem.position = node.mType;
                    if (node.mProperty == 3) {
                        bookmarkItem.setIcon(phoneDirIcon);
                    } else if (node.mProperty == 2) {
                        bookmarkItem.setIcon(computerDirIcon);
                    } else {
                        bookmarkItem.setIcon(folderIcon);
                    }
                }
                bookmarkList.addItem(bookmarkItem);
            }
            // Theming runs after all rows are added, so it reaches the new rows too.
            this.refreshTheme();
	    }
    }
	
	public final void setContentView(BaseView view) {
	    BookmarkListView list = this.bookmarkList;
	    list.contentView = view;
	    list.applyContentView();
	    list.reLayout();
	}
	
	public final void navigateTo(String path) {
	    pathManager.setPath(path);
	}

    @Override
    public final String getTitle() {return ResourceManager.getInstance().getResourceStrings().getString(314);}

    /**
     * Adds sort, sync and return items whose ids 30003, 30006 and 40014 must match the cases in
     * onToolbarItemClick. The sort and sync items are kept in fields so the visibility setters can
     * reach them; those setters do nothing before this has run.
     */
    @Override
	public final void initToolbar(ToolbarItemList itemlist) {
	    Context ct = getContext();
	    ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
	    String sortTitle = strings.getString(320);
	    menuButton = new ToolbarItem(ct, 30003, null, null, sortTitle);
	    itemlist.addItem(menuButton);
        syncButton = SyncToolbarItem.create(mContext, 30006, "immediatelysync.png", ResourceManager.getInstance().getResourceStrings().getString(1384), 17);
        syncButton.updateState();
        itemlist.addItem(syncButton);

        String returnTxt = ResourceManager.getInstance().getResourceStrings().getString(7);
        itemlist.addItem(new ToolbarItem(ct, 40014, null, null, returnTxt));
	}

    @Override
    public final void onEnter() {}
    

    /**
     * INVISIBLE rather than GONE keeps the button's slot in the toolbar.
     */
    public final void setSyncButtonVisible(boolean flag) {
    	if (syncButton != null) {
    		syncButton.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    	}
    }
    public final void setMenuButtonVisible(boolean flag) {
    	if (menuButton != null) {
    		menuButton.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    	}
    }
	/**
	 * Builds a fresh ThemeResources on each call and re-derives every row's look from the position
	 * and state stored by addItems. Position 0 gets the bookmark icon and the plain title color;
	 * position 1 gets the folder icon chosen by state, the folder title color and the more badge;
	 * any other position gets only the group backgrounds.
	 */
	@Override
	public final void refreshTheme() {
	    Drawable d;
	    if (bookmarkList != null) {
	    	ResourceStrings strings = ResourceManager.getInstance().getResourceStrings();
		    ThemeResources theme = new ThemeResources();
		    d = theme.themeManager.getDrawable("pulldownrefresh_normal_bg.xml");
		    bookmarkList.topBackground = d;
		    Drawable[] dd = theme.getGroupBackgrounds();
		    d = theme.getHistoryWindowBackground();
		    bookmarkList.setBackgroundDrawable(d);
		    d = theme.getScrollbarBackground();
		    bookmarkList.setScrollbarDrawable(d);
		    bookmarkList.dividerColor = theme.getDividerColor();
		    if (bookmarkList.getBookmarkPanel() != null) {
		    	bookmarkList.getBookmarkPanel();
		    }
		    BookmarkItem item;
		    int count = bookmarkList.getRowCount();
		    Drawable bmIcon = strings.getDrawable("bookmark_item_lefticon.png");
		    Drawable folderIcon = strings.getDrawable("bookmark_folderitem_lefticon.png");
    		Drawable moreCorner = strings.getDrawable("folder_more.png");
		    Drawable phoneDirIcon = strings.getDrawable("bookmark_dir_pad.png");
		    Drawable computerDirIcon = strings.getDrawable("bookmark_dir_pc.png");
		    int titleColor = theme.getBookmarkTitleColor(false);
            int desColor = theme.getBookmarkDescColor();
		    BaseView temp;
		    for (int i = 0; i < count; i++) {
		    	temp = bookmarkList.getItemAt(i);
		    	// the first two rows are only themed when they are bookmark items
		    	if (i != 0 && i != 1 || temp instanceof BookmarkItem) {
		    		item = (BookmarkItem)temp;
		    	} else {
		    		item = null;
		    	}
                if (item != null) {
                    item.setBackgroundDrawable(dd);
                    int position = item.position;
                    if (position == 0) {
		    	        item.setIcon(bmIcon);
                        item.titleColors[0] = titleColor;
                        item.titleColors[1] = titleColor;
                        item.descColors[0] = desColor;
                        item.descColors[1] = desColor;
                    } else if (position == 1) {
                        if (item.state == 3) {
                            item.setIcon(phoneDirIcon);
                        } else if (item.state == 2) {
                            item.setIcon(computerDirIcon);
                        } else {
                            item.setIcon(folderIcon);
                        }
                        int folderTitleColor = theme.getBookmarkTitleColor(true);
                        item.titleColors[0] = folderTitleColor;
                        folderTitleColor = theme.getBookmarkTitleColor(true);
                        item.titleColors[1] = folderTitleColor;
                        item.descColors[0] = desColor;
                        item.descColors[1] = desColor;
                        item.setBadge(moreCorner, 0);
                    }
                }
		    }
		    // The path manager, header and footer are themed only when present and of the expected
		    // type, and the guide panels only after their getters have created them.
		    if (pathManager != null) {
		        pathManager.applyTheme();
		    }
            if (bookmarkList != null) {
                BookmarkListView list = bookmarkList;
                if (list.headerView != null && list.headerView instanceof ReturnItemView) {
                    ((ReturnItemView) list.headerView).applyTheme();
                }
                if (list.footerView != null && list.footerView instanceof BookmarkLoginItem) {
                    ((BookmarkLoginItem) list.footerView).applyTheme();
                }
		    }
            if (leftPanel != null) {
                leftPanel.applyTheme();
            }
            if (rightPanel != null) {
                rightPanel.applyTheme();
            }
            if (folderPanel != null) {
                folderPanel.refreshTheme();
            }
	    }
	}

    @Override
	public final void onStateChange(byte state) {
		switch (state) {
			// Only state 0 is handled, and it becomes a navigate-up request; other states are
			// ignored.
			case 0: if (listener != null) { listener.onNavigateUp(); }  break;
		}
	}

	@Override
	public final void onLeave() {

	}

	@Override
    public final void onToolbarItemClick (ToolbarItem item) {
	    switch (item.id) {

	    case 30003: listener.onSortRequested(); break;

	    // Sync also records a menu statistics event.
	    case 30006: listener.onSyncRequested(); StatsModel.addMenuStats("a65"); break;

	    case 40014: listener.onWindowExitEvent(true); break;

	    }
    }

    @Override
    public final View getView() {
        return this;
    }

    /**
     * A login click is forwarded as onCloseRequested; with no listener nothing happens.
     */
    @Override
    public final void onLoginClick() {
    	if ( listener != null ) {
    		listener.onCloseRequested();
    	}
    }

	/**
	 * Ends any pull refresh, then re-lays out only when the list is idle and has rows, so a layout
	 * pass never cuts into a scroll, an animation or a drag. Without a list or a pull refresher
	 * nothing happens.
	 */
	public final void relayoutList() {
		if (bookmarkList != null) {
			PullRefresher pullRefresher = bookmarkList.pullRefresher;
			if (pullRefresher != null) {
				pullRefresher.finishRefresh();
				if (!bookmarkList.scrollState.scrolling && !bookmarkList.isAnimating() && !bookmarkList.dragging && bookmarkList.itemCount > 0) {
					bookmarkList.refreshLayout();
				}
			}
		}
	}

	/**
	 * Created on the first call and cached, with 0 passed here and 1 for the right panel;
	 * refreshTheme themes each panel only after it exists.
	 */
	public final CloudSyncGuideView getLeftPanel() {
		if (leftPanel == null) {
			leftPanel = new CloudSyncGuideView(mContext, 0);
		}
		return leftPanel;
	}
	
	public final CloudSyncGuideView getRightPanel() {
		if (rightPanel == null) {
			rightPanel = new CloudSyncGuideView(mContext, 1);
		}
		return rightPanel;
	}

	/**
	 * Same lazy creation as the side panels; refreshTheme reaches it through its own refreshTheme
	 * call once it exists.
	 */
	public final RecoverGuideView getFolderPanel() {
		if (folderPanel == null) {
			folderPanel = new RecoverGuideView(mContext);
		}
		return folderPanel;
	}
}
