/*
 * Re-applies theme resources to every menu item across all pages of the owning toolbar panel.
 * applyTheme first reloads the owner's panel images, but only once the menu is built. It then sets
 * each item's background, icon, title colour and, for items with an update tip, the tip drawable.
 * Icons come from the owner's drawableMap, keyed by each item's iconName.
 */
package com.uc.framework;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.mainmenu.MenuItemView;
import com.uc.widget.mainmenu.MenuPages;

import java.util.Iterator;
import java.util.List;

final class ThemeRefreshMenu extends MenuPages {
    final ToolbarMenuPanel owner;

    public ThemeRefreshMenu(ToolbarMenuPanel panel, Context context) {
        super(context);
        this.owner = panel;
    }

    @Override
    public final void applyTheme() {
        MenuItemView menuItemView;
        ResourceStrings resources = ResourceManager.getInstance().getResourceStrings();
        // Images load only after the owner has built its menu, so a theme change before that skips
        // the reload.
        if (this.owner.menuBuilt) {
            this.owner.loadPanelImages();
        }
        // Each page is treated as a List of MenuItemView, and every element is cast without a
        // check.
        for (Object page : this.pages) {
            Iterator itemIterator = ((List) page).iterator();
            while (itemIterator.hasNext()) {
                menuItemView = (MenuItemView) itemIterator.next();
                // A selector set on the item wins; otherwise the drawable named by bgSelectorName
                // is fetched from the current theme.
                Drawable bgSelector = menuItemView.getBgSelector();
                if (bgSelector == null) {
                    bgSelector = resources.getDrawable(menuItemView.bgSelectorName);
                }
                menuItemView.setBackgroundDrawable(bgSelector);
                String str = menuItemView.iconName;
                // Items without an iconName keep their current icon. Otherwise the icon is
                // replaced by whatever drawableMap holds for that name.
                if (str != null) {
                    menuItemView.setIcon((Drawable) this.owner.drawableMap.get(str));
                }
                ColorStateList textColorSelector = menuItemView.getTextColorSelector();
                // The text colour follows the same rule: the item's own selector first, then the
                // named colour state list.
                if (textColorSelector == null) {
                    textColorSelector = ResourceStrings.getColorStateList(menuItemView.textColorSelectorName);
                }
                menuItemView.setTitleColor(textColorSelector);
                if (menuItemView.hasUpdateTip) {
                    // Item 10024 gets the panel variant of the tip. On tablet screens both
                    // variants use the unscaled 720p image, while other screens use the scaled
                    // drawable.
                    if (menuItemView.itemId == 10024) {
                        menuItemView.tipDrawable = ViewUtils.isTabletScreen() ? resources.getUnscaledDrawable("update_tip_panel.720p.png") : resources.getDrawable("update_tip_panel.png");
                    } else {
                        menuItemView.tipDrawable = ViewUtils.isTabletScreen() ? resources.getUnscaledDrawable("update_tip.720p.png") : resources.getDrawable("update_tip.png");
                    }
                }
            }
        }
    }
}
