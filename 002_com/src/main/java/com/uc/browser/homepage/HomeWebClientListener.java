/*
 * Forwards web client events to the home page layout's data source and drops them when no data
 * source is set. It also seeds the shared icon cache from received headers.
 */
package com.uc.browser.homepage;

import com.MelvaLor.model.IconCache;
import com.MelvaLor.webkit.MoveCursorArgs;
import com.uc.browser.webwindow.MessageInterceptor;
import com.uc.browser.webwindow.WebClientListener;

import java.util.HashMap;

final class HomeWebClientListener extends WebClientListener {
    final HomePageLayout homepage;

    private HomeWebClientListener(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    /**
     * The byte argument is ignored; it only selects this overload, which delegates to the private
     * constructor.
     */
    HomeWebClientListener(HomePageLayout homePageLayout, byte b) {
        this(homePageLayout);
    }

    @Override // com.uc.browser.webwindow.WebClientListener
    public final void onNodeSelected(MessageInterceptor messageInterceptor) {
        // The data source is read when each event arrives, so events that come before it is set or
        // after it is cleared are dropped.
        if (this.homepage.dataSource != null) {
            this.homepage.dataSource.onAction(messageInterceptor);
        }
    }

    @Override // com.uc.browser.webwindow.WebClientListener
    public final void onHeadersReceived(HashMap hashMap) {
        // Base handling runs first. The cache is updated only while its icon size is 0, so
        // updateAll is skipped once the cache reports a nonzero size.
        super.onHeadersReceived(hashMap);
        if (IconCache.getInstance().getIconSize() == 0) {
            IconCache.getInstance().updateAll(hashMap);
        }
    }

    @Override // com.uc.browser.webwindow.WebClientListener
    public final void onNodeSelectedWithArgs(MessageInterceptor messageInterceptor, String[] strArr) {
        if (this.homepage.dataSource != null) {
            this.homepage.dataSource.onActionWithArgs(messageInterceptor, strArr);
        }
    }

    @Override // com.uc.browser.webwindow.WebClientListener
    public final void onMediaEvent(MoveCursorArgs moveCursorArgs) {
        if (this.homepage.dataSource != null) {
            this.homepage.dataSource.onWebEvent(moveCursorArgs);
        }
    }
}
