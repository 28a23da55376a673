/*
 * While the download overlay shows and less than 5 percent of storage is free, shows bubble guide
 * panel 13 over the owner's anchor view. The panel is placed at the view's top edge near its right
 * side and spans the view's width less the margins.
 */
package com.uc.browser.download;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.uc.browser.guide.BubbleGuidePanel;
import com.uc.framework.PanelListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class StorageUsageGuideRunnable implements Runnable {
    final DownloadConfig owner;

    StorageUsageGuideRunnable(DownloadConfig downloadConfig) {
        this.owner = downloadConfig;
    }

    @Override
    public final void run() {
        if (this.owner.isOverlayShowing()) {
            long freeSpace = StorageStatus.getInstance().freeSpace;
            long totalSpace = StorageStatus.getInstance().totalSpace;
            // Show the guide when less than 5% of the storage is free
            if (0L != totalSpace && (100L * freeSpace) / totalSpace < 5L) {
                BubbleGuidePanel bubbleGuidePanel = (BubbleGuidePanel) DownloadConfig.mPanelManager.getPanel(13, (PanelListener) null);
                View view = this.owner.guideHolder.anchorView;
                // Without an anchor view the panel is fetched but never positioned or shown.
                if (view != null) {
                    ResourceManager.getInstance().refresh();
                    int marginLeft = (int) ResourceStrings.getDimension(R.dimen.file_storage_usage_guide_margin_left);
                    int marginRight = (int) ResourceStrings.getDimension(R.dimen.file_storage_usage_guide_margin_right);
                    int[] location = new int[2];
                    Rect rect = new Rect();
                    view.getLocationInWindow(location);
                    view.getWindowVisibleDisplayFrame(rect);
                    // Subtracting the visible frame's top from the window y gives a position
                    // relative to the visible area. The x value is the view's right edge pulled in
                    // by the right margin.
                    bubbleGuidePanel.anchor = new Point((location[0] + view.getWidth()) - marginRight, location[1] - rect.top);
                    bubbleGuidePanel.setDirection(1);
                    bubbleGuidePanel.arrowPosition = 3;
                    // For example, a view 720 wide with margins of 24 and 24 gives a bubble 672
                    // wide.
                    bubbleGuidePanel.width = (view.getWidth() - marginLeft) - marginRight;
                    bubbleGuidePanel.scale = 1.0f;
                    bubbleGuidePanel.show();
                    DownloadConfig.mPanelManager.setVisible(13, true);
                }
            }
        }
    }
}
