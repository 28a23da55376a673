/*
 * Shows bookmark nodes as a themed grid of items inside a window, with a toolbar cancel action and
 * a title picked by mode. setData clears the grid, sets or removes the return-item header by key,
 * and fills the grid through populateItems, which takes items from a pool, copies node fields onto
 * them and then calls applyTheme. applyTheme rebuilds the add and open right-icon drawables and
 * assigns icons, colours and display modes to each item, so it does nothing until data has been
 * loaded once. Item taps go to BookmarkItemClickHandler, which reads callback, itemList and
 * openButtons from this view.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import com.MelvaLor.cmcc.R;
import com.uc.customview.BaseView;
import com.uc.customview.container.ContainerView;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowContent;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ThemeResources;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

import java.util.Collection;
import java.util.Iterator;

public final class BookmarkListView3 extends ContainerView implements WindowContent {

	/**
	 * Selects the title string; the constructor accepts only 0 or 1 and keeps 0 for anything else.
	 */
	private int mode = 0;
	/**
	 * Set by populateItems; applyTheme skips all work while it is false.
	 */
	boolean hasData = false;

	BookmarkActionListener2 callback;
	BookmarkGridView itemList;
	ReturnItemView itemDecorator;
	
	/**
	 * Three drawables per button, built in applyTheme for states 0, 1 and 2; state 0 has no
	 * pressed background.
	 */
	private Drawable[] addButtons = new Drawable[3];
	/**
	 * Package visible so the click handler can switch a newly added item to the open buttons.
	 */
	Drawable[] openButtons = new Drawable[3];

	/**
	 * Recycles BookmarkIconItem objects between setData calls instead of creating new ones each
	 * time.
	 */
	private PullQueue itemPool = new BookmarkItemFactory(this);
	private BookmarkIconItemListener itemClickHandler = new BookmarkItemClickHandler(this);
	
	public BookmarkListView3(Context context, BookmarkActionListener2 callback, int mode) {
		super(context);
		this.callback = callback;
		// Out-of-range modes leave the default 0; for example mode 5 gives the mode 0 title.
		if(0 <= mode && 1 >= mode)
			this.mode = mode;
		this.itemList = new BookmarkGridView();
		// The grid uses the same pool that populateItems polls, so items it releases can be
		// reused.
		this.itemList.itemPool = itemPool;
		this.itemList.itemListener = itemList;
		this.itemList.selectionListener = callback;
		this.itemList.setItemHeight((int)getContext().getResources().getDimension(R.dimen.bookmarkitem_height));

		this.itemDecorator = new ReturnItemView();
		// The return header reports its clicks straight to the callback.
		this.itemDecorator.listener = callback;

		setContentView(itemList);
	}
	
	/**
	 * curKey 0 shows the list without the return header; any other key puts itemDecorator at the
	 * top.
	 */
	public final void setData(Collection items, int curKey) {
        if(null == itemList)
            return;
        // Clearing first keeps items from a previous call out of the new list.
        itemList.clearItems();
        if(0 == curKey) {
            itemList.headerView = null;
            populateItems(items);
        } else {
        	itemList.headerView = this.itemDecorator;
            populateItems(items);
        }
        // Items and header changed since the last layout, so the grid lays out again;
        // postInvalidate queues the redraw and also works off the UI thread.
        itemList.reLayout();
        postInvalidate();
    }
	
	private void populateItems(Collection items) {
	    ResourceStrings strings = ResourceManager.getInstance().getResources();
	    // Null items or unloaded resources leave the list cleared and hasData unchanged, so
	    // applyTheme is not run from here.
	    if(null == items || null == strings)
	        return;
	    
	    // Dimensions are read once before the loop and shared by every item.
	    final int titleSize = (int) ResourceStrings.getDimension(R.dimen.bookmarkitem_title);
	    final int descSize = (int) ResourceStrings.getDimension(R.dimen.bookmarkitem_desc);
	    final int paddingLeft = (int) ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingleft);
	    final int paddingTop = (int) ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingtop);
	    final int paddingRight = (int) ResourceStrings.getDimension(R.dimen.bookmark_item_righticon_margin_right);
	    final int paddingBottom = (int) ResourceStrings.getDimension(R.dimen.bookmarkitem_paddingbottom);
	    final int leftIconMargin = (int) ResourceStrings.getDimension(R.dimen.bookmarkitem_lefticon_margin);
	    final int leftIconWidth = (int) ResourceStrings.getDimension(R.dimen.bookmarkitem_lefticon_width);
	    final int rightIconMargin = (int) ResourceStrings.getDimension(R.dimen.bookmark_item_righticon_margin_left);
	    
	    for(Iterator iter = items.iterator(); iter.hasNext(); ) {
	        // Every element must be a BookmarkNode; anything else fails with a ClassCastException.
	        BookmarkNode node = (BookmarkNode)iter.next();
	        BookmarkIconItem item = (BookmarkIconItem) itemPool.poll();
	        // A pooled item may hold state from earlier use, so it is reset before any field is
	        // set.
	        item.reset();
	        item.enableFadeBackground();
	        
	        // The node key goes into index and the parent key into flags, so the item carries its
	        // place in the tree.
	        item.index = node.mKey;
	        item.flags = node.mParentKey;
	        item.titleSize = titleSize;
	        item.descSize = descSize;
	        item.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	        item.leftIconMarginLeft = leftIconMargin;
            item.leftIconMarginRight = leftIconMargin;
            item.leftIconWidth = leftIconWidth;
            item.rightIconMarginLeft = rightIconMargin;
            
            item.listener = this.itemClickHandler;
            
            // mProperty is compared to 3 and 2 later in applyTheme to choose a folder's left icon.
            item.sortOrder = node.mProperty;
	        // Type 0 is a link with title and url; type 1 is a folder with no url. Other types get
	        // no title or iconMode here.
	        if(node.mType == 0) {
	            item.setTitle(node.mTitle);
	            // setText also keeps the raw url as the item's iconName, which opens it.
	            item.setText(node.mUrl);

	            item.iconMode = node.mType;
	        } else if(node.mType == 1) {
	            item.setTitle(node.mTitle);
	            // Folders clear the url; applyTheme passes the url to isBookmarked only for
	            // iconMode 0.
	            item.setUrl((String) null);
	            
	            item.iconMode = node.mType;
	        }
	        
	        itemList.addItem(item);
	    }
	    // Set even for an empty collection, so applyTheme still themes the grid background.
	    this.hasData = true;
	    applyTheme();
	}
	
	/**
	 * Builds one right-hand button for type add or open; state 0 omits the pressed background and
	 * other states use it. An unknown type or unloaded resources give null.
	 */
	private RightIconDrawable createRightIcon(String type, int state) {
        RightIconDrawable ret = null;
        ResourceStrings strings = ResourceManager.getInstance().getResources();
        if (strings != null) {
            Drawable background = strings.getDrawable("bookmark_item_righticon_pressed_bg.9.png");
            if ("add".equals(type)) {
                Drawable icon = strings.getDrawable("bookmark_item_add.png");
                String name = ResourceManager.getInstance().getResources().getString(1163);
                if (state == 0){
                    ret = new RightIconDrawable(this, null, icon, name);
                } else {
                    ret = new RightIconDrawable(this, background, icon, name);
                }
            } else if ("open".equals(type)) {
                Drawable icon = strings.getDrawable("bookmark_item_open.png");
                String name = ResourceManager.getInstance().getResources().getString(1164);
                if (state == 0){
                    ret = new RightIconDrawable(this, null, icon, name);
                } else {
                    ret = new RightIconDrawable(this, background, icon, name);
                }
            }
            if (ret != null) {
                // Padding, gap and text size come from the Android dimension resources, while the
                // text colour comes from the theme.
                int paddingLeft = mContext.getResources().getDimensionPixelSize(R.dimen.bookmark_item_righticon_padding_left);
                int paddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.bookmark_item_righticon_padding_top);
                int paddingRight = mContext.getResources().getDimensionPixelSize(R.dimen.bookmark_item_righticon_padding_right);
                int interval = mContext.getResources().getDimensionPixelSize(R.dimen.bookmark_item_righticon_interval);
                int textColor = ResourceStrings.getColor("bookmark_item_righticon_text_color");
                float textSize = mContext.getResources().getDimension(R.dimen.bookmark_item_righticon_text_size);
                
                ret.paddingLeft = paddingLeft;
                ret.paddingTop = paddingTop;
                ret.paddingRight = paddingRight;
                // Bottom padding reuses the top value, so space above and below the icon is equal.
                ret.paddingBottom = paddingTop;
                ret.interval = interval;
                ret.paint.setColor(textColor);
                ret.paint.setTextSize(textSize);
                // Width is the text width plus left and right padding, the icon-text gap and the
                // icon width; for example 40 px text, 8 and 8 padding, a 4 px gap and a 24 px icon
                // give 84.
                ret.width = (int) ret.paint.measureText(ret.text) + ret.paddingLeft + ret.paddingRight + ret.interval + ret.icon.getIntrinsicWidth();
                // Height counts only the padding and the icon height, not the text height.
                ret.height = ret.paddingTop + ret.paddingBottom + ret.icon.getIntrinsicHeight();
                ret.setBounds(0, 0, ret.width, ret.height);
                if(null != ret.background) {
                    // The background fills the whole drawable, while the icon below sits inside
                    // the left and top padding.
                    ret.background.setBounds(ret.getBounds());
                }
                ret.icon.setBounds(ret.paddingLeft, ret.paddingTop, ret.paddingLeft + ret.icon.getIntrinsicWidth(), ret.paddingTop + ret.icon.getIntrinsicHeight());
            }
        }
        
        return ret;
    }
	
	@Override
	public final void onStateChanged() {}

	@Override
	public final void onToolbarItemClick(ToolbarItem item) {
		if(null == callback)
			return;
		
		// Only 40014, the cancel item added by fillToolbar, is handled. It exits the window the
		// list shows in through that window's listener (the callback's in most visited, the
		// bookmark controller's in the bookmark window's history tab).
		switch(item.id) {
		case 40014:
			// Walks up the parent chain until a BaseWindow is found.
			ViewParent window = getParent();
			while (!(window instanceof BaseWindow))
				window = window.getParent();
			((BaseWindow) window).listener.onWindowExitEvent(true);
			break;
		default:
			break;
		}
	}
	
	@Override
	public final String getTitle() {
        String str = null;
        // Modes 0 and 1 each map to their own title string; any other value returns null.
        switch(mode) {
        case 0:
            str = ResourceManager.getInstance().getResources().getString(314);
            break;
        case 1:
            str = ResourceManager.getInstance().getResources().getString(1158);
            break;
        default:
            break;
        }
        
        return str;
	}

	@Override
	public final void fillToolbar(ToolbarItemList toolbar) {
		Context context = this.getContext();
		String cancel = ResourceManager.getInstance().getResources().getString(7);
		// The id 40014 is the one onToolbarItemClick handles.
		toolbar.addItem(new ToolbarItem(context, 40014, null, null, cancel));
	}

	@Override
	public final void onPageChanged(byte p) {}

	@Override
	public final void onHide() {}

	@Override
	public final void applyTheme() {
	    if(false == this.hasData)
	        return;
	    
	    ResourceStrings strings = ResourceManager.getInstance().getResources();
	    if(null == strings || null == this.itemList)
	        return;
	    
	    // Grid background, scrollbar, divider colour, item backgrounds and text colours all come
	    // from this helper.
	    ThemeResources theme = new ThemeResources();
	    this.itemList.setBackgroundDrawable(theme.getHistoryWindowBackground());
        this.itemList.setScrollbarBackground(theme.getScrollbarBackground());
        this.itemList.dividerColor = theme.getDividerColor();
        
        int titleColor;
        int descColor;
        Drawable[] backgrounds = theme.getBookmarkFocusedBackgrounds();
        final int count = this.itemList.getItemCount();
        Drawable leftIcon = strings.getDrawable("bookmark_item_lefticon.png");
        Drawable folderLeftIcon = strings.getDrawable("bookmark_folderitem_lefticon.png");
        Drawable folderRight = strings.getDrawable("folder_more.png");
        Drawable padIcon = strings.getDrawable("bookmark_dir_pad.png");
        Drawable pcIcon = strings.getDrawable("bookmark_dir_pc.png");
        
        // Both button sets are rebuilt on each theme pass so they follow the current theme; items
        // set below and later add clicks pick them up.
        this.addButtons[0] = createRightIcon("add", 0);
        this.addButtons[1] = createRightIcon("add", 1);
        this.addButtons[2] = createRightIcon("add", 2);
        this.openButtons[0] = createRightIcon("open", 0);
        this.openButtons[1] = createRightIcon("open", 1);
        this.openButtons[2] = createRightIcon("open", 2);
        
        Drawable separator = strings.getDrawable("bookmark_item_righticon_separator.png");
        titleColor = theme.getBookmarkTitleColor(false);
        descColor = theme.getBookmarkDescColor();
        
        // 前两项可能不是书签项（如返回项），需跳过
        BaseView item;
        for(int i=0; i<count; i++) {
        	item = this.itemList.getItemAt(i);
            if(((0 == i || 1 == i) && false == (item instanceof BookmarkIconItem)))
                continue;
            BookmarkIconItem bi = (BookmarkIconItem)item;
            if(null != bi) {
            	bi.setBackgroundDrawable(backgrounds);
                // iconMode 0 items are links and get add or open buttons plus a separator;
                // iconMode 1 items are folders with a single arrow icon.
                if(0 == bi.iconMode) {
                    bi.setLeftIcon(leftIcon);
                    
                    // add上关注的站点管理，显示不一样
                    ResourceStrings rs = ResourceManager.getInstance().getResources();
                	if (bi != null && rs != null) {
                		if (callback != null) {
                			// isBookmarked sets the starting display mode: 1 with open buttons if
                			// already saved, otherwise 0 with add buttons, matching what the click
                			// handler expects.
                			if (callback.isBookmarked(bi.url, bi.iconName)) {
                				bi.setRightIcons(this.openButtons, 0);
                				// Icon size is taken from the state 0 drawable, whose width and
                				// height createRightIcon computed.
                				bi.setIconSize(((RightIconDrawable)this.openButtons[0]).width, ((RightIconDrawable)this.openButtons[0]).height);
                				bi.setDisplayMode(1);
                			} else {
                				bi.setRightIcons(addButtons, 0);
                				bi.setIconSize(((RightIconDrawable)addButtons[0]).width, ((RightIconDrawable)addButtons[0]).height);
                				bi.setDisplayMode(0);
                			}
                		}
                	}
                    
                    // The separator goes into right icon slot 1, beside the button in slot 0.
                    bi.setRightIcon(separator, 1);
                    // Both colour slots get the same value, so title and description keep one
                    // colour in each state.
                    bi.titleColors[0] = titleColor;
                    bi.titleColors[1] = titleColor;
                    bi.descColors[0] = descColor;
                    bi.descColors[1] = descColor;
                } else if(1 == bi.iconMode) {
                    // sortOrder holds the node's mProperty: 3 and 2 pick their own folder icons,
                    // other values the default folder icon.
                    if(bi.sortOrder == 3) {
                        bi.setLeftIcon(padIcon);
                    } else if(bi.sortOrder == 2) {
                        bi.setLeftIcon(pcIcon);
                    } else {
                        bi.setLeftIcon(folderLeftIcon);
                    }
                    
                    int folderTitleColor = theme.getBookmarkTitleColor(true);
                    bi.titleColors[0] = folderTitleColor;
                    folderTitleColor = theme.getBookmarkTitleColor(true);
                    bi.titleColors[1] = folderTitleColor;
                    bi.descColors[0] = descColor;
                    bi.descColors[1] = descColor;
                    // Folder rows size their right icon to the arrow's intrinsic size.
                    bi.setIconSize(folderRight.getIntrinsicWidth(), folderRight.getIntrinsicHeight());
                    
                    // Only slot 0 holds the arrow; slots 1 and 2 stay empty.
                    bi.setRightIcons(new Drawable[]{folderRight, null,  null}, 0);
                }
            }
        }
        // The return header is themed too, whether or not it is currently shown.
        if (itemDecorator != null) {
        	itemDecorator.applyTheme();
        }
	}
	
	@Override
	public final View getView() {
		return this;
	}
	
}
