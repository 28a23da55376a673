/*
 * Keeps the rail's current page in step with grid scrolling.
 */
package com.uc.browser.mediaplayer;

import android.widget.AbsListView;

final class GridScrollListener implements AbsListView.OnScrollListener {
    final DramaListPanel panel;

    GridScrollListener(DramaListPanel dramaListPanel) {
        this.panel = dramaListPanel;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // If the visible cells lie on one page, that page becomes current unless it already is. If
        // they span two pages, the later page wins. For example, with 10 per page and cells 5..14
        // visible, pages 0 and 1 give page 1, and the rail scrolls to it.
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        int pageSize = this.panel.getPageSize();
        if (pageSize > 0) {
            int page = firstVisibleItem / pageSize;
            int lastPage = lastVisibleItem / pageSize;
            int current = this.panel.currentGroup;
            if (page == lastPage) {
                if (current == page) {
                    page = -1;
                }
            } else {
                page = Math.max(page, lastPage);
            }
            if (page >= 0 && page >= 0 && page < this.panel.getPageCount() && this.panel.currentGroup != page) {
                this.panel.currentGroup = page;
                this.panel.scrollRailToCurrent();
            }
        }
    }
}
