/*
 * Base type for the panel that BookmarkListView.getBookmarkPanel returns as its active view.
 */
package com.uc.browser.bookmark;

import com.uc.customview.panel.BasePanel;

public abstract class BookmarkPanelBase extends BasePanel {

}
