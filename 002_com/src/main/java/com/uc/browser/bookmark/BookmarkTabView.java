/*
 * Tab content that stacks a bookmark list view and a hidden BookmarkEmptyView at full size in one
 * RelativeLayout, both built with the same action callback. It adds one toolbar item with id
 * 40014, and a click on that id is the only toolbar event acted on, calling
 * onWindowExitEvent(true) on the callback. Theme changes are passed to both children, while tab
 * state, show and hide events do nothing.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.framework.TabContent;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

public final class BookmarkTabView extends RelativeLayout implements TabContent {
    BookmarkListView3 contentView;
    BookmarkEmptyView topicView;
    private BookmarkActionListener2 windowCallback;
    /**
     * One instance is shared by both children.
     */
    private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    public BookmarkTabView(Context context, BookmarkActionListener2 windowCallback) {
        super(context);
        this.windowCallback = windowCallback;
        contentView = new BookmarkListView3(mContext, this.windowCallback, 0);
        addView(contentView, layoutParams);
        topicView = new BookmarkEmptyView(mContext, this.windowCallback, "http://apps.example/appstore/AppCenter/index?param_str=einibicppfmive#!/topic/34");
        // The empty view starts hidden and this class never changes its visibility; topicView is
        // package-visible.
        topicView.setVisibility(View.GONE);
        addView(topicView, layoutParams);
    }

    @Override
    public void onTabStateChange(byte b) {
    }

    @Override
    public void onTabShow() {
    }

    @Override
    public void onToolbarItemClick(ToolbarItem item) {
        switch (item.id) {
            case 40014:
                windowCallback.onWindowExitEvent(true);
                break;
            default:
                break;
        }
    }

    @Override
    public String getTabTitle() {
        ResourceManager.getInstance().getResources();
        return ResourceStrings.getString(314);
    }

    @Override
    public void onCreateToolbar(ToolbarItemList toolbarItems) {
        Context context = getContext();
        ResourceManager.getInstance().getResources();
        String str = ResourceStrings.getString(7);
        // This id must match the case in onToolbarItemClick for the click to be handled; the item
        // carries only a label, with null for the two other arguments.
        toolbarItems.add(new ToolbarItem(context, 40014, null, null, str));
    }

    @Override
    public void onTabHide() {
    }

    @Override
    public void onThemeChange() {
        contentView.applyTheme();
        topicView.refreshView();
    }

    @Override
    public View getTabView() {
        return this;
    }
}
