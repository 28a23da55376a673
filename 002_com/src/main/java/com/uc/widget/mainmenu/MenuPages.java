/*
 * Holds the menu items as pages, each a list of MenuItemView, along with the GridViews built for
 * them and the per-page tab entries, all indexed by page. addItemToPage grows the page list as
 * needed and sets dirty. The grids are built either by finishPages, which adds only the missing
 * ones, or by MainMenuWindow.setPageManager, which rebuilds all of them when dirty. applyTheme
 * reloads the background, icon and text colour of every item.
 */
package com.uc.widget.mainmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.DrawableAtlas;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MenuPages {
    /**
     * Grids built by MainMenuWindow.setPageManager take their click listener from this field.
     */
    AdapterView.OnItemClickListener itemClickListener;
    public List pages;
    List gridViews;
    List pageEntries;
    Context context;
    private int itemWidth = 0;
    private int itemHeight = 0;
    /**
     * Set when items are added or the pages are emptied; cleared once grids have been built.
     */
    boolean dirty = false;
    int paddingVertical = 0;
    int paddingHorizontal = 0;
    int verticalSpacing = 0;
    /**
     * Fixed column count used by the grids that MainMenuWindow builds; finishPages uses auto-fit
     * columns instead.
     */
    int columnCount = 4;

    public MenuPages(Context context) {
        this.context = context;
        Resources resources = this.context.getResources();
        this.pages = new ArrayList();
        this.gridViews = new ArrayList();
        this.pageEntries = new ArrayList();
        this.paddingVertical = (int) resources.getDimension(R.dimen.mainmenu_grid_padding_vertical);
        this.paddingHorizontal = (int) resources.getDimension(R.dimen.mainmenu_grid_padding_horizontal);
        this.verticalSpacing = (int) resources.getDimension(R.dimen.mainmenu_grid_vertical_spacing);
        if (SettingModel.isInternationalVersion()) {
            this.itemHeight = (int) resources.getDimension(R.dimen.mainmenu_item_height_intl);
            this.itemWidth = (int) resources.getDimension(R.dimen.mainmenu_item_width_intl);
            return;
        }
        this.itemHeight = (int) resources.getDimension(R.dimen.mainmenu_item_height);
        this.itemWidth = (int) resources.getDimension(R.dimen.mainmenu_item_width);
    }

    public final void addItem(MenuItemView menuItemView) {
        addItemToPage(menuItemView, 0);
    }

    /**
     * Missing pages up to the index are created empty; for example, adding to page 2 of an empty
     * manager makes three pages. A null item is ignored. Each item gets the fixed item size as its
     * grid layout params.
     */
    public final void addItemToPage(MenuItemView menuItemView, int i) {
        if (menuItemView != null) {
            while (this.pages.size() < i + 1) {
                this.pages.add(new ArrayList());
            }
            ((List) this.pages.get(i)).add(menuItemView);
            menuItemView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
            this.dirty = true;
        }
    }

    /**
     * Returns null for any index without an entry.
     */
    public final View getPageView(int i) {
        return (i < 0 || i >= this.pageEntries.size()) ? null : ((PageEntry) this.pageEntries.get(i)).view;
    }

    /**
     * A negative index is ignored. An index inside the list replaces the entry, which resets its
     * title to null. An index past the end appends, so index 5 with two entries lands at position
     * 2. An empty page is added only when the index equals the page count.
     */
    public final void setPageView(View view, int i) {
        if (i >= 0) {
            PageEntry pageEntry = new PageEntry(this, view);
            if (i < this.pageEntries.size()) {
                this.pageEntries.set(i, pageEntry);
            } else {
                this.pageEntries.add(pageEntry);
            }
            if (i == this.pages.size()) {
                this.pages.add(new ArrayList());
            }
        }
    }

    /**
     * Pages are searched in order and the first item with the id wins; null when none matches.
     */
    public final MenuItemView findItemById(int i) {
        for (List page : (List<List>) this.pages) {
            Iterator iterator = page.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                MenuItemView menuItemView = (MenuItemView) iterator.next();
                if (menuItemView.itemId == i) {
                    return menuItemView;
                }
            }
        }
        return null;
    }

    /**
     * Each grid's listener and adapter are detached before the list is cleared.
     */
    final void releaseGridViews() {
        for (GridView gridView : (List<GridView>) this.gridViews) {
            gridView.setOnItemClickListener(null);
            gridView.setAdapter(null);
        }
        this.gridViews.clear();
    }

    /**
     * Builds a grid for each page that has none yet, in page order; pages and items added before
     * this call all get shown. Clears the dirty flag.
     */
    public final void finishPages() {
        for (int i = this.gridViews.size(); i < this.pages.size(); i++) {
            GridView gridView = new GridView(this.context);
            gridView.setNumColumns(GridView.AUTO_FIT);
            gridView.setColumnWidth(this.itemWidth);
            gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
            gridView.setVerticalSpacing(this.verticalSpacing);
            gridView.setPadding(this.paddingHorizontal, this.paddingVertical, this.paddingHorizontal, this.paddingVertical);
            gridView.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            gridView.setAdapter(new MenuPageAdapter((List) this.pages.get(i)));
            this.gridViews.add(gridView);
        }
        this.dirty = false;
    }

    /** The items changed: every grid shows its page again. */
    public final void notifyChanged() {
        refreshGridAdapters();
    }

    /**
     * Returns null for an index past the last grid.
     */
    public final View getGridView(int i) {
        return i < this.gridViews.size() ? (View) this.gridViews.get(i) : null;
    }

    /**
     * Released grids and grids without an adapter are skipped; the others redraw their page's
     * current items.
     */
    public final void refreshGridAdapters() {
        int size = this.gridViews.size();
        for (int i = 0; i < size; i++) {
            if (this.gridViews.get(i) != null) {
                MenuPageAdapter menuPageAdapter = (MenuPageAdapter) ((GridView) this.gridViews.get(i)).getAdapter();
                if (menuPageAdapter != null) {
                    menuPageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * For each item, the background is the shared selector copy or is loaded by name, the icon
     * comes from an atlas or by name, and the text colour comes from the built-in list or is
     * loaded by name.
     */
    public void applyTheme() {
        ColorStateList textColor;
        ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
        // Icon atlases are looked up once per group name
        HashMap hashMap = new HashMap();
        for (List page : (List<List>) this.pages) {
            Iterator iterator = page.iterator();
            while (iterator.hasNext()) {
                Drawable drawable;
                MenuItemView menuItemView = (MenuItemView) iterator.next();
                Drawable bgSelector = menuItemView.getBgSelector();
                if (bgSelector == null) {
                    drawable = resourceStrings.getDrawable(menuItemView.bgSelectorName);
                } else {
                    drawable = bgSelector;
                }
                menuItemView.setBackgroundDrawable(drawable);
                String iconGroup = menuItemView.iconGroup;
                String iconName = menuItemView.iconName;
                if (iconGroup == null || iconName == null) {
                    if (iconName != null) {
                        menuItemView.setIcon(resourceStrings.getDrawable(iconName));
                    }
                } else {
                    DrawableAtlas atlas = (DrawableAtlas) hashMap.get(iconGroup);
                    if (atlas == null) {
                        // Each group name must resolve to a DrawableAtlas; the map lives only for
                        // this pass.
                        atlas = (DrawableAtlas) resourceStrings.getDrawable(iconGroup);
                        hashMap.put(iconGroup, atlas);
                    }
                    menuItemView.setIcon(atlas.getDrawable(iconName));
                }
                ColorStateList textColorSelector = menuItemView.getTextColorSelector();
                if (textColorSelector == null) {
                    textColor = ResourceStrings.getColorStateList(menuItemView.textColorSelectorName);
                } else {
                    textColor = textColorSelector;
                }
                menuItemView.setTitleColor(textColor);
            }
        }
    }
}
