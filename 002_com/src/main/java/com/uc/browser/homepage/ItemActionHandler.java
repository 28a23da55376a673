/*
 * Handles clicks on homepage list items. A tap records a statistics action and loads the URL. A
 * long press rebuilds the shared context menu and shows it for that URL.
 */
package com.uc.browser.homepage;

import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.contextmenu.ContextMenu;

final class ItemActionHandler implements ItemActionListener {
    final HomePageLayout homepage;

    ItemActionHandler(HomePageLayout homePageLayout) {
        this.homepage = homePageLayout;
    }

    @Override // com.uc.browser.homepage.ItemActionListener
    public final void onItemClick(String url) {
        FirstActionStatistics.addAction("r08");
        this.homepage.dataSource.loadUrlWithTitle(url, null);
    }

    @Override // com.uc.browser.homepage.ItemActionListener
    public final void onItemLongClick(String url) {
        ContextMenu adapter = this.homepage.dataSource.getContextMenu().adapter;
        // The menu adapter is shared, so its old entries are cleared before new ones are added.
        adapter.clear();
        ResourceManager.getInstance().prepare();
        adapter.addItem(ResourceStrings.getString(618), 20002, null);
        // The second entry is added only in the non-international build, so the menu has one or
        // two items.
        if (!SettingModel.isInternationalVersion()) {
            ResourceManager.getInstance().prepare();
            adapter.addItem(ResourceStrings.getString(619), 20003, null);
        }
        if (adapter.getCount() > 0) {
            // The URL is stored as the adapter tag so that a chosen menu item can find the item it
            // applies to.
            adapter.tag = url;
            this.homepage.dataSource.getContextMenu().show(this.homepage);
            if (this.homepage.contentView != null) {
                // The content view is marked as showing a context menu, but only when that view
                // exists.
                this.homepage.contentView.contextMenuShown = true;
            }
        }
    }
}
