/*
 * Builds and shows the home page context menu on a long press, using the web window controller's
 * hit-test data. Hit types 1, 7 and 8 get one or two open-in-new-window items, the second only
 * outside the international version. Type 9 first copies the system clipboard into the app
 * clipboard and then gets a fixed set of items, some conditional. Other nonzero types get no
 * items. HomePageLayout.onContextMenuItemClick acts on the chosen ids.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.webwindow.HitTestData;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.contextmenu.ContextMenu;

final class HomePageLongClickListener implements View.OnLongClickListener {
    final HomePageLayout layout;

    HomePageLongClickListener(HomePageLayout l)
    {
        this.layout = l;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        int type;
        HitTestData hitData;
        ContextMenu std;
        WebWindowController wwc = this.layout.getWebWindow();
        if (wwc != null) {
            hitData = wwc.getHitTestData();
            if (hitData != null) {
                type = hitData.getType();
                // Type 0 builds no menu and leaves image loading as it was.
                if (type != 0) {
                    std = layout.dataSource.getContextMenu().menu;
                    // The shared menu is cleared first, so items from an earlier long press never
                    // carry over.
                    std.clear();
                    if (type != 7 && type != 1 && type != 8) {
                        if (type == 9) {
                            ClipboardModel.getInstance().addSystemClipboardDataToUcClipboard();
                            // Item 20019 is added only when the app clipboard holds at least one
                            // entry after the copy above.
                            if (ClipboardModel.getInstance().getItemCount() > 0) {
                                ResourceManager.getInstance().refresh();
                                std.addItem(ResourceStrings.getString(0x278), 20019, null);
                            }
                            if (SettingFlags.getFlag("flag_addon_clipboard_enabled")) {
                                ResourceManager.getInstance().refresh();
                                std.addItem(ResourceStrings.getString(0x279), 20020, null);
                            }
                            ResourceManager.getInstance().refresh();
                            std.addItem(ResourceStrings.getString(0x27a), 20021, null);
                            ResourceManager.getInstance().refresh();
                            std.addItem(ResourceStrings.getString(0x27b), 20081, null);
                            ResourceManager.getInstance().refresh();
                            std.addItem(ResourceStrings.getString(0x27c), 20022, null);
                            ResourceManager.getInstance().refresh();
                            std.addItem(ResourceStrings.getString(0x27d), 20023, null);
                        }
                    } else {
                        ResourceManager.getInstance().refresh();
                        std.addItem(ResourceStrings.getString(0x26a), 20002, null);
                        if (!SettingModel.isInternationalVersion()) {
                            ResourceManager.getInstance().refresh();
                            std.addItem(ResourceStrings.getString(0x26b), 20003, null);
                        }
                    }
                    if (std.getCount() > 0) {
                        // The hit data travels with the menu and returns as the data argument of
                        // onContextMenuItemClick; swallowingTouch is cleared again in
                        // onContextMenuHide.
                        std.hitData = hitData;
                        layout.dataSource.getContextMenu().show(layout);
                        if (layout.contentView != null) {
                            layout.contentView.swallowingTouch = true;
                        }
                    }
                    wwc.setImageLoadingEnabled(true);
                }
            }
        }
        // Returns true even when no menu was shown, so every long press counts as consumed.
        return true;
    }
}
