/*
 * Single listener type that BookmarkView needs: the combined row, menu, return, guide, refresh and
 * window callbacks, plus the navigate-up, close, sync and sort requests the view raises.
 */
package com.uc.browser.bookmark;

import com.uc.customview.refresh.PullRefreshListener;
import com.uc.framework.WindowListener;

public interface BookmarkListener extends BookmarkClickListener, BookmarkMenuListener, ReturnItemListener, GuideClickListener, PullRefreshListener, WindowListener {
    
    public void onNavigateUp();
    public void onCloseRequested();
    public void onSyncRequested();
    public void onSortRequested();
}
