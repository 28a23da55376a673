package com.uc.browser.ad;

import java.util.ArrayList;

/**
 * Feeds the share platform window: the targets it lists, the one the user picks, and the news that
 * the window closed.
 */
public interface PlatformDataSource {
    ArrayList getShareTargets();

    void onPlatformSelected(ShareInfo shareInfo);

    void onPanelClosed();
}
