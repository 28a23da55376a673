/*
 * Looks up theme drawables and colors for list, bookmark and history views by fixed resource
 * names. Drawables come through the ResourceStrings instance taken from ResourceManager, and
 * colors come through the static ResourceStrings.getColor. The background getters return
 * three-slot arrays.
 */
package com.uc.util.ui;

import android.graphics.drawable.Drawable;

import android.graphics.drawable.ColorDrawable;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class ThemeResources {
    /**
     * Set once when the object is built; the drawable getters all read through this instance.
     */
    public ResourceStrings themeManager = ResourceManager.getInstance().getResources();

    /**
     * The first slot loads baselist_group_bg_normal.xml, the second loads the pressed file, and
     * the third stays null.
     */
    public final Drawable[] getGroupBackgrounds() {
        return new Drawable[]{this.themeManager.getDrawable("baselist_group_bg_normal.xml"), this.themeManager.getDrawable("baselist_group_bg_pressed.xml"), null};
    }

    public final Drawable[] getBookmarkItemBackgrounds() {
        return new Drawable[]{this.themeManager.getDrawable("bookmark_item_normal_bg.xml"), this.themeManager.getDrawable("bookmark_item_focused_bg.xml"), null};
    }

    public final int getFoldingBarTextColor() {
        ResourceStrings resourceStrings = this.themeManager;
        return ResourceStrings.getColor("baselist_foldingbar_text_default_color");
    }

    public final int getFoldingBarFocusedTextColor() {
        ResourceStrings resourceStrings = this.themeManager;
        return ResourceStrings.getColor("baselist_foldingbar_text_focused_color");
    }

    public final int getDividerColor() {
        ResourceStrings resourceStrings = this.themeManager;
        return ResourceStrings.getColor("baselist_divider_color");
    }

    public final int getFoldingBarDividerColor() {
        ResourceStrings resourceStrings = this.themeManager;
        return ResourceStrings.getColor("baselist_foldingbar_divider_color");
    }

    public final Drawable getScrollbarBackground() {
        return this.themeManager.getDrawable("baselist_scrollbar_bg.xml");
    }

    /**
     * True picks the directory title color and false the item title color; for example,
     * getBookmarkTitleColor(true) resolves bookmark_dir_title_color.
     */
    public final int getBookmarkTitleColor(boolean isBookmark) {
        return isBookmark ? ResourceStrings.getColor("bookmark_dir_title_color") : ResourceStrings.getColor("bookmark_item_title_color");
    }

    public final int getBookmarkDescColor() {
        ResourceStrings resourceStrings = this.themeManager;
        return ResourceStrings.getColor("bookmark_item_desc_color");
    }

    /**
     * Wraps the resolved color in a new ColorDrawable on each call, so callers never share an
     * instance.
     */
    public final Drawable getHistoryWindowBackground() {
        ResourceStrings resourceStrings = this.themeManager;
        return new ColorDrawable(ResourceStrings.getColor("history_window_background_color"));
    }

    /**
     * Uses the same slot layout as getBookmarkItemBackgrounds, but the first slot is null, so only
     * the focused background is set.
     */
    public final Drawable[] getBookmarkFocusedBackgrounds() {
        return new Drawable[]{null, this.themeManager.getDrawable("bookmark_item_focused_bg.xml"), null};
    }
}
