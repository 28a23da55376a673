/*
 * A homepage card's callbacks, tied to one HomePageLayout, route card events to that page. URL
 * loads go through its data source, hiding a card's window makes it non-interactive, and
 * navigation requests open a prompt dialog. Intercepted "ext:" requests are rewritten before they
 * are loaded, and layout changes refresh the list's tracked view.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.uc.browser.command.ExtCommandHandler;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.widget.dialog.PromptDialog;

import java.util.Iterator;

final class HomeCardParams extends IndexedCardParams {
    final HomePageLayout homepage;

    private HomeCardParams(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    HomeCardParams(HomePageLayout homePageLayout, byte b) {
        this(homePageLayout);
    }

    @Override // com.uc.browser.homepage.IndexedCardParams
    public final void onWindowHidden() {
        super.onWindowHidden();
        HomeListAdapter homeListAdapter = this.homepage.pageAdapter;
        int i = this.index;
        HomeCardHolder homeCardHolder = null;
        // Scans every adapter view for a FoldingBar that holds the card at this index, and stops
        // at the first one that returns a holder.
        Iterator it = homeListAdapter.views.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            View view = (View) it.next();
            // The assignment runs on each FoldingBar, so homeCardHolder ends up null when no bar
            // matches. That is why the null check below is needed.
            if ((view instanceof FoldingBar) && (homeCardHolder = ((FoldingBar) view).findWebWindow(i)) != null) {
                break;
            }
        }
        if (!(homeCardHolder == null || homeCardHolder.webWindow == null)) {
            homeCardHolder.webWindow.setInteractive(false);
        }
    }

    @Override // com.uc.browser.homepage.IndexedCardParams
    public final boolean shouldOverrideUrl(WebWindowController webWindowController, String url) {
        this.homepage.dataSource.loadUrlWithTitle(url, null);
        // Returning true means the URL always goes to the data source with no title, never to the
        // controller.
        return true;
    }

    @Override // com.uc.browser.homepage.IndexedCardParams
    public final boolean onInterceptRequest(String source, String url) {
        String description;
        // This runs for every intercepted URL, before the prefix check, so URLs that are not
        // "ext:" ones also reach the handler.
        new ExtCommandHandler(null).handleUrl(null, url, this.homepage.context, 1);
        if (!url.startsWith("ext:as:") && !url.startsWith("ext:es:") && !url.startsWith("ext:a:") && !url.startsWith("ext:e:")) {
            return false;
        }
        // Drop the segment after "ext:as:"/"ext:es:" and keep a market:// link if present
        if (url.startsWith("ext:as:") || url.startsWith("ext:es:")) {
            url = url.substring(0, 5) + url.substring(url.indexOf(":", 7));
            int indexOf = url.indexOf("market://");
            if (indexOf != -1) {
                url = url.substring(indexOf);
            }
        }
        // The page description, if a web window exists, becomes the title of the load; with no
        // window the title is null.
        WebWindowController webWindow = this.homepage.getWebWindow();
        if (webWindow != null) {
            description = webWindow.getPageDescription();
        } else {
            description = null;
        }
        this.homepage.dataSource.loadUrlWithTitle(url, description);
        return true;
    }

    @Override // com.uc.browser.homepage.IndexedCardParams
    public final void onNavigationTriggered(String str) {
        PromptDialog dialog = new PromptDialog(this.homepage.context, true, str);
        // The handler is given this object, so the dialog's result can reach the same homepage.
        dialog.listener = new PromptInputHandler(this);
        dialog.show();
    }

    @Override // com.uc.browser.homepage.IndexedCardParams
    public final void onColorChanged(int scrollX, int scrollY, int addViewHeight) {
        new StringBuilder("scrollX=").append(scrollX).append(",scrollY=").append(scrollY).append(",addViewHeight=").append(addViewHeight);
        // The tracked view is refreshed only when the added view height is non-zero.
        if (addViewHeight != 0) {
            HomepageListView homepageListView = this.homepage.contentView;
            View view = homepageListView.getTrackedView();
            if (view != null) {
                homepageListView.updateView(view);
            }
        }
    }

    @Override // com.uc.browser.homepage.IndexedCardParams
    public final void onSyncResult(IGenenalSyncResult iGenenalSyncResult) {
        this.homepage.dataSource.onSyncResult(iGenenalSyncResult);
    }
}
