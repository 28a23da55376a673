package com.uc.browser.homepage;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;

/**
 * Sizes of the home page as a whole.
 */
final class HomepageMetrics {
    private HomepageMetrics() {
    }

    /**
     * The height the home page's list has: the screen less the title bar and the toolbar.
     */
    static int getPageHeight() {
        int height = DeviceInfo.screenHeight - (int) ResourceStrings.getDimension(R.dimen.titlebar_height)
                - (int) ResourceStrings.getDimension(R.dimen.toolbar_height);
        return Math.max(height, 0);
    }
}
