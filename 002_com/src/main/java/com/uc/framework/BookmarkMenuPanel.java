/*
 * Builds a one-page menu window with four items and hides itself when the hide-menu notification
 * arrives. Every item uses the same background drawable name. Each item's label comes from
 * ResourceStrings by index.
 */
package com.uc.framework;

import android.content.Context;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.mainmenu.MainMenuWindow;
import com.uc.widget.mainmenu.MenuItemView;
import com.uc.widget.mainmenu.MenuPages;

public final class BookmarkMenuPanel extends MainMenuWindow {
    public BookmarkMenuPanel(Context context) {
        super(context);
        Context pageContext = getContext();
        // All four items go into this MenuPages instance, which is installed only at the end by
        // setPageManager, after every item has been added.
        MenuPages menuPages = new MenuPages(pageContext);
        Context itemContext = this.mContext;
        ResourceManager.getInstance().getResourceStrings();
        MenuItemView menuItemView = new MenuItemView(itemContext, 10039, "menu_addtobookmark", "panel_bookmark_patchdrawable.xml", ResourceStrings.getString(189));
        // iconName repeats the icon key passed to the constructor. Theme code that extends
        // MenuPages, such as ThemeRefreshMenu.applyTheme, reads iconName to fetch the item's icon
        // again when the theme changes.
        menuItemView.iconName = "menu_addtobookmark";
        menuItemView.alignTextTop();
        // Each item is added to page 0, in order, so the window has one page holding the four
        // items in this sequence.
        menuPages.addItemToPage(menuItemView, 0);
        itemContext = this.mContext;
        ResourceManager.getInstance().getResourceStrings();
        menuItemView = new MenuItemView(itemContext, 10036, "menu_sendtonavi", "panel_bookmark_patchdrawable.xml", ResourceStrings.getString(191));
        menuItemView.iconName = "menu_sendtonavi";
        menuItemView.alignTextTop();
        menuPages.addItemToPage(menuItemView, 0);
        itemContext = this.mContext;
        ResourceManager.getInstance().getResourceStrings();
        menuItemView = new MenuItemView(itemContext, 10037, "menu_sendtodesktop", "panel_bookmark_patchdrawable.xml", ResourceStrings.getString(192));
        menuItemView.iconName = "menu_sendtodesktop";
        menuItemView.alignTextTop();
        menuPages.addItemToPage(menuItemView, 0);
        itemContext = this.mContext;
        ResourceManager.getInstance().getResourceStrings();
        menuItemView = new MenuItemView(itemContext, 10040, "menu_refresh", "panel_bookmark_patchdrawable.xml", ResourceStrings.getString(194));
        menuItemView.iconName = "menu_refresh";
        menuItemView.alignTextTop();
        menuPages.addItemToPage(menuItemView, 0);
        setPageManager(menuPages);
    }

    @Override
    public final void notify(Message2 event) {
        // The superclass handles every event first; this override only adds the hide behaviour for
        // one event id.
        super.notify(event);
        // Only HIDE_MENU hides the window, and it does so with hide(false); other ids get just the
        // superclass handling.
        if (event.id == NotificationCenter.HIDE_MENU) {
            hide(false);
        }
    }
}
