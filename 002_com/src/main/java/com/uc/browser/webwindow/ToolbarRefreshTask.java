/*
 * Switches a window's toolbar from its cached bitmap back to live items, once: after one run
 * bitmapMode is false, so later runs do nothing.
 */
package com.uc.browser.webwindow;

import com.uc.browser.splash.SnapshotCache;
import com.uc.widget.toolbar.ToolbarContainer;
import com.uc.widget.toolbar.ToolbarItemList;

final class ToolbarRefreshTask implements Runnable {
    final WebWindow window;

    ToolbarRefreshTask(WebWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        ToolbarContainer toolbar = this.window.getToolbar();
        // leave the cached bitmap mode and switch back to the live toolbar items
        if (toolbar.bitmapMode) {
            ToolbarItemList itemGroup = toolbar.getItemGroup();
            this.window.bindToolbarItems(itemGroup);
            // The current window's index is marked selected on the rebound items.
            itemGroup.setSelectedState(this.window.windowHost.getCurrentWindowIndex(), false);
            toolbar.bitmapMode = false;
            if (toolbar.cachedBitmap != null) {
                toolbar.cachedBitmap.recycle();
                toolbar.cachedBitmap = null;
            }
            toolbar.paint = null;
            toolbar.bitmapRect = null;
            // The bitmap is recycled before its reference is cleared, and the stored toolbar
            // snapshot is deleted along with the paint and rect.
            SnapshotCache.deleteToolbarCache();
            // Layout stays suspended while the items are rebuilt, then a single layout pass and a
            // state refresh follow.
            toolbar.layoutSuspended = true;
            toolbar.rebuildItems(true);
            toolbar.layoutSuspended = false;
            ToolbarContainer.applyLayout(toolbar);
            this.window.refreshToolbarState();
        }
    }
}
