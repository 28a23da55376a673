/*
 * Shows the menu as a panel at the bottom of the screen: a TabWidget whose pages are grids of
 * MenuItemView cells, supplied by a MenuPages. The constructor reads the dimensions, styles the
 * tab widget and sizes the panel. setPageManager then themes the items, builds the GridViews when
 * the item lists changed, and adds one tab per grid. calculateHeight adds the grid rows to
 * whichever cursor, tab bar and indicator heights are turned on, and updateLayout places a panel
 * of that height above the toolbar. A tap on a cell hides the panel and hands the MenuItemView to
 * the MenuItemListener; release tears everything down and leaves the window unusable.
 */
package com.uc.widget.mainmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.Panel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.widget.TabChangeListener;
import com.uc.widget.TabWidget;

import java.util.List;

public class MainMenuWindow extends Panel implements AdapterView.OnItemClickListener, TabChangeListener {
    /**
     * Created in the constructor and set to null by release, so every method that reaches through
     * it must run before release.
     */
    protected TabWidget tabWidget;
    private int tabBarHeight = 0;
    private int cursorHeight = 0;
    /**
     * Number of grid rows that calculateHeight reserves; setSingleRow lowers it to 1.
     */
    private int rowCount = 2;
    private int itemHeight = 0;
    private int gridPaddingVertical = 0;
    private int gridSpacingVertical = 0;
    /**
     * Together with showCursor and hasIndicator, this decides which extra heights calculateHeight
     * adds on top of the grid.
     */
    private boolean showTabBar = true;
    private boolean showCursor = true;
    private boolean hasIndicator;
    public MenuPages pageManager;
    /**
     * When set, this theme drawable name replaces the theme background colour in applyTabBarStyle.
     */
    private String backgroundName;
    /**
     * Receives the tapped cell from onItemClick; the same object is also kept as the Panel's
     * panelListener.
     */
    private MenuItemListener listener;

    public MainMenuWindow(Context context) {
        super(context);
        Resources resources = getResources();
        // These two fields size the tab widget here, but calculateHeight reads the same dimensions
        // again from the theme rather than using the fields.
        this.tabBarHeight = (int) resources.getDimension(R.dimen.mainmenu_tabbar_height);
        this.cursorHeight = (int) resources.getDimension(R.dimen.mainmenu_cursor_height);
        if (SettingModel.isInternationalVersion()) {
            this.itemHeight = (int) resources.getDimension(R.dimen.mainmenu_item_height_intl);
        } else {
            this.itemHeight = (int) resources.getDimension(R.dimen.mainmenu_item_height);
        }
        this.gridPaddingVertical = (int) resources.getDimension(R.dimen.mainmenu_grid_padding_vertical);
        this.gridSpacingVertical = (int) resources.getDimension(R.dimen.mainmenu_grid_vertical_spacing);
        this.tabWidget = new TabWidget(context);
        // Styling runs before the bar sizes are set. backgroundName is still null at this point,
        // so the widget starts with the theme background colour.
        applyTabBarStyle();
        this.tabWidget.setTabBarBackground((Drawable) null);
        this.tabWidget.setTabBarHeight(this.tabBarHeight);
        if (SettingModel.isInternationalVersion()) {
            this.tabWidget.setTabTextSize((int) resources.getDimension(R.dimen.mainmenu_tabbar_textsize_intl));
        } else {
            this.tabWidget.setTabTextSize((int) resources.getDimension(R.dimen.mainmenu_tabbar_textsize));
        }
        this.tabWidget.setTabPadding(0);
        this.tabWidget.setCursorPadding((int) resources.getDimension(R.dimen.mainmenu_cursor_padding));
        this.tabWidget.setCursorHeight(this.cursorHeight);
        this.tabWidget.pager.cacheEnabled = false;
        this.tabWidget.pager.setDrawingCacheEnabled(false);
        // The window receives tab events, but the three tab callbacks below do nothing.
        this.tabWidget.setTabChangeListener(this);
        setContentView(this.tabWidget);
        // Size and position are set once here. Later row or bar changes take effect only on the
        // next updateLayout or refresh.
        updateLayout();
    }

    public final TabWidget getTabWidget() {
        return this.tabWidget;
    }

    /** The panel layer lays its panels out again: the menu takes its place anew. */
    @Override
    public void refresh() {
        updateLayout();
    }

    /**
     * Width is always the full screen width, and y is screen height minus toolbar height minus
     * panel height plus panelMargin, so the panel overlaps the toolbar by the margin. Example:
     * with a 1280 screen, a 100 toolbar, a 300 panel and a margin of 10, y is 890.
     */
    public void updateLayout() {
        int calculateHeight = calculateHeight();
        setSize(DeviceInfo.screenWidth, calculateHeight);
        ResourceManager.getInstance().getResourceStrings();
        int toolbarHeight = (int) ResourceStrings.getDimension(R.dimen.toolbar_height);
        int panelMargin = (int) ResourceStrings.getDimension(R.dimen.toolbar_panel_margin);
        // The panel sits just above the toolbar
        setPosition(0, DeviceInfo.screenHeight - toolbarHeight - calculateHeight + panelMargin);
    }

    /**
     * Every colour and drawable is read from the current theme, which is why this runs both at
     * construction and on each theme change. Text colour slot 0 gets the default tab text colour
     * and slot 1 the selected one.
     */
    private void applyTabBarStyle() {
        ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
        if (this.backgroundName != null) {
            this.tabWidget.setBackgroundDrawable(resourceStrings.getDrawable(this.backgroundName));
        } else {
            this.tabWidget.setBackgroundColor(ResourceStrings.getColor("mainmenu_background_color"));
        }
        this.tabWidget.setCursorColor(ResourceStrings.getColor("mainmenu_cursor_color"));
        this.tabWidget.cursorBar.setBackgroundDrawable(resourceStrings.getDrawable("menu_indicator_bg.fixed.9.png"));
        this.tabWidget.setTabTextColor(0, ResourceStrings.getColor("mainmenu_tab_text_default_color"));
        this.tabWidget.setTabTextColor(1, ResourceStrings.getColor("mainmenu_tab_text_selected_color"));
        this.tabWidget.setShadowDrawables(resourceStrings.getDrawable("tab_shadow_left.png"), resourceStrings.getDrawable("tab_shadow_left.png"));
        this.tabWidget.setCursorBarBackground(resourceStrings.getDrawable("menu_indicator_bg.fixed.9.png"));
        this.tabWidget.setCursorDrawable(resourceStrings.getDrawable("indicator_cursor.9.png"));
    }

    @Override
    public void onThemeChanged() {
        // Both null checks matter because release sets tabWidget and pageManager to null.
        if (this.tabWidget != null) {
            applyTabBarStyle();
        }
        if (this.pageManager != null) {
            this.pageManager.applyTheme();
        }
    }

    public final MenuPages getPageManager() {
        return this.pageManager;
    }

    /**
     * The menu always opens on the first page: when another page is current, the tab is switched
     * back without animation before Panel's show runs.
     */
    @Override
    public final void show(boolean animated) {
        if (this.tabWidget.pager.getCurrentIndex() != 0) {
            this.tabWidget.setCurrentTab(0, false);
        }
        super.show(animated);
    }

    /**
     * The grid takes item rows plus spacing between rows plus padding above and below; the
     * widget's own top and bottom padding, then cursor, tab bar and indicator heights, are added
     * when each is on. Example: itemHeight 80, two rows, padding 8 and spacing 10 give 160 + 16 +
     * 10 = 186; a cursor of 6 and a tab bar of 40 bring it to 232 before the widget padding.
     */
    public final int calculateHeight() {
        ResourceManager.getInstance().getResourceStrings();
        int i = this.itemHeight;
        int i2 = this.rowCount;
        int i3 = (this.gridSpacingVertical * (this.rowCount - 1)) + ((this.gridPaddingVertical * 2) + (i * i2));
        i2 = this.tabWidget.getPaddingBottom() + (this.tabWidget.getPaddingTop() + i3);
        if (this.showCursor) {
            i = (int) ResourceStrings.getDimension(R.dimen.mainmenu_cursor_height);
        } else {
            i = 0;
        }
        i += i2;
        if (this.showTabBar) {
            i2 = (int) ResourceStrings.getDimension(R.dimen.mainmenu_tabbar_height);
        } else {
            i2 = 0;
        }
        float f = (float) (i + i2);
        // The indicator height is a float dimension, and the sum is truncated to an int only once,
        // at the return.
        f = this.hasIndicator ? f + ResourceStrings.getDimension(R.dimen.tabbar_indicator_container_height) : f;
        return (int) f;
    }

    public final void selectThirdTab() {
        this.tabWidget.setCurrentTab(2, true);
    }

    public final void setTabSelected(int index, boolean animated) {
        this.tabWidget.setCurrentTab(index, animated);
    }

    /**
     * MenuItemListener extends PanelListener, so one object gets both panel events and item taps.
     * Grids that the attached page manager builds after this point send their taps to this window.
     */
    public final void setListener(MenuItemListener menuItemListener) {
        this.panelListener = menuItemListener;
        this.listener = menuItemListener;
        if (this.pageManager != null) {
            this.pageManager.itemClickListener = this;
        }
    }

    /**
     * Null only clears the field; tabs added earlier stay. The tabs are added on each call without
     * removing any first.
     */
    public final void setPageManager(MenuPages menuPages) {
        this.pageManager = menuPages;
        if (this.pageManager != null) {
            menuPages = this.pageManager;
            menuPages.applyTheme();
            // This must be set before the build below, because each new grid takes its click
            // listener from this field.
            menuPages.itemClickListener = this;
            // Grid views are rebuilt only after items changed
            if (menuPages.dirty) {
                // The old grids are detached and dropped first, so the list ends up holding one
                // fresh grid per page.
                menuPages.releaseGridViews();
                int size = menuPages.pages.size();
                for (int i = 0; i < size; i++) {
                    List list = (List) menuPages.pages.get(i);
                    GridView gridView = new GridView(menuPages.context, null, 0);
                    gridView.setGravity(Gravity.CENTER);
                    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    gridView.setOnItemClickListener(menuPages.itemClickListener);
                    gridView.setAdapter(new MenuPageAdapter(list));
                    gridView.setNumColumns(menuPages.columnCount);
                    gridView.setPadding(menuPages.paddingHorizontal, menuPages.paddingVertical, menuPages.paddingHorizontal, menuPages.paddingVertical);
                    gridView.setVerticalSpacing(menuPages.verticalSpacing);
                    menuPages.gridViews.add(gridView);
                }
                menuPages.dirty = false;
            }
            // Tabs follow the grid count, so a page with no grid gets no tab.
            int pageCount = menuPages.gridViews.size();
            for (int i = 0; i < pageCount; i++) {
                String title;
                // The tab label is the entry's title when set, otherwise the entry's custom view,
                // otherwise an empty string; a page without an entry also gets the empty label.
                if (i < 0 || i >= this.pageManager.pageEntries.size()) {
                    title = null;
                } else {
                    title = ((PageEntry) this.pageManager.pageEntries.get(i)).title;
                }
                View pageView = this.pageManager.getPageView(i);
                if (title != null) {
                    this.tabWidget.addTab(this.pageManager.getGridView(i), title);
                } else if (pageView != null) {
                    this.tabWidget.addTab(this.pageManager.getGridView(i), this.pageManager.getPageView(i));
                } else {
                    this.tabWidget.addTab(this.pageManager.getGridView(i), "");
                }
            }
            setTabSelected(0, false);
        }
    }

    /**
     * Turns on the indicator container and makes calculateHeight count its height; the panel is
     * resized only by the next updateLayout.
     */
    public final void showTabBar() {
        this.hasIndicator = true;
        this.tabWidget.showIndicatorContainer();
    }

    /**
     * With one row, calculateHeight drops one item height and one row spacing.
     */
    public final void setSingleRow() {
        this.rowCount = 1;
        requestLayout();
    }

    /**
     * Clearing the flag removes the tab bar height from calculateHeight as well as hiding the bar.
     */
    public final void hideTabBar() {
        this.showTabBar = false;
        this.tabWidget.tabBar.setVisibility(View.GONE);
    }

    public final void hideCursor() {
        this.showCursor = false;
        this.tabWidget.cursorBar.setVisibility(View.GONE);
    }

    /**
     * Hides the whole header in one step and drops both heights from calculateHeight.
     */
    public final void hideTabAndCursor() {
        this.showTabBar = false;
        this.showCursor = false;
        this.tabWidget.headerView.setVisibility(View.GONE);
    }

    /**
     * The new drawable is applied at once only when the tab widget already has a background.
     * Otherwise it waits for the next applyTabBarStyle, which runs on a theme change.
     */
    public final void setBackgroundName(String name) {
        this.backgroundName = name;
        if (this.backgroundName != null && this.tabWidget != null && this.tabWidget.getBackground() != null) {
            this.tabWidget.setBackgroundDrawable(ResourceManager.getInstance().getResourceStrings().getDrawable(this.backgroundName));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Releasing the menu key closes the panel
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // The menu key release is consumed even when the panel is not showing. The key-down
            // and all other keys go on to Panel.
            if (this.showing) {
                hide(true);
            }
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onTabClicked(int i) {
    }

    @Override
    public final void onTabChanged(int i, int i2) {
    }

    @Override
    public void onTabScrolled(int i, int i2) {
    }

    /**
     * The panel hides without animation before the listener runs. The cast holds because
     * MenuPageAdapter returns the stored MenuItemView itself as each grid cell.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        hide(false);
        if (this.listener != null) {
            this.listener.onMenuItemClick((MenuItemView) view);
        }
    }

    /**
     * Teardown runs in order: the animation is stopped, the pages are emptied and their grids
     * detached, the animation listeners are unhooked, the references are dropped and the child
     * views are removed. Setting dirty makes a reused MenuPages rebuild its grids. Afterwards
     * tabWidget is null, so show, calculateHeight, updateLayout and the tab setters can no longer
     * be used.
     */
    public void release() {
        stopPanelAnimation();
        if (this.pageManager != null) {
            MenuPages menuPages = this.pageManager;
            menuPages.pageEntries.clear();
            for (List page : (List<List>) menuPages.pages) {
                page.clear();
            }
            menuPages.dirty = true;
            menuPages.releaseGridViews();
            this.pageManager = null;
        }
        if (this.openAnimation != null) {
            this.openAnimation.setAnimationListener(null);
            this.openAnimation = null;
        }
        if (this.closeAnimation != null) {
            this.closeAnimation.setAnimationListener(null);
            this.closeAnimation = null;
        }
        this.tabWidget = null;
        this.listener = null;
        this.panelListener = null;
        clearAnimation();
        removeAllViews();
    }
}
