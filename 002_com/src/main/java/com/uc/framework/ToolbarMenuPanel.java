/*
 * Builds and maintains a tabbed main-menu panel whose item icons are cut from four sprite sheets,
 * with one item set for the international build and another for the rest. The constructor slices
 * the sheets into drawableMap and fills the first page and the tab labels; buildSecondaryPages,
 * with addWindowItems, later adds the remaining pages from drawableMap and the current settings,
 * then notifies menuListener and sets menuBuilt. The update methods and onThemeChanged rewrite
 * existing items in place by id when a setting or the theme changes, so drawableMap and
 * pageManager must be ready before any of them runs. Animation, draw and tab callbacks feed usage
 * and frame-rate statistics, with clickCount and skipNextStat shared between the tab and hide
 * callbacks.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.FirstActionStatistics;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.SmartNoImageModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.PageOneShownTask;
import com.uc.browser.webwindow.PageTwoShownTask;
import com.uc.browser.webwindow.WebWindowSettings;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.SpriteDrawable;
import com.uc.util.device.DeviceInfo;
import com.uc.util.hook.MenuOpenHook;
import com.uc.util.hook.MenuStateHook;
import com.uc.util.timing.TimestampRecorder;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.TabWidget;
import com.uc.widget.mainmenu.MenuItemView;
import com.uc.widget.mainmenu.MenuPages;
import com.uc.widget.mainmenu.MainMenuWindow;
import com.uc.widget.toolbar.TipTextView;

import java.util.HashMap;

public final class ToolbarMenuPanel extends MainMenuWindow {
    /**
     * Static, so one handler instance is shared by all panels; applyTabBarStyle registers it as an
     * idle handler and each loadPanelImages call unregisters it before loading the images itself.
     */
    private static MessageQueue.IdleHandler idleLoadHandler = new IdleCleanupHandler();
    private static final Interpolator interpolator = new BackOutInterpolator();
    /**
     * Receives onMenuBuilt after buildSecondaryPages has laid out the later pages; release sets it
     * to null so no callback reaches a released owner.
     */
    public MenuPanelListener menuListener;
    /** Told when the panel is put on screen, so the window current then takes it as its menu. */
    public Dismissable attachListener;
    /**
     * Each row pairs an icon name, used both as the drawableMap key and as the item's iconName,
     * with its rect on the standard sheet panel_common.png, measured in pixels at 240 dpi;
     * sliceSprites scales it to the device density.
     */
    private Object[][] commonPanelSprites = {
            new Object[] { "menu_bookmarkhistory", new Rect(0, 0, 48, 48) },
            new Object[] { "menu_refresh", new Rect(48, 48, 96, 96) },
            new Object[] { "menu_download", new Rect(96, 48, 144, 96) },
            new Object[] { "menu_addtobookmark", new Rect(0, 96, 48, 144) },
            new Object[] { "menu_share", new Rect(48, 96, 96, 144) },
            new Object[] { "menu_exit", new Rect(96, 96, 144, 144) } };
    /**
     * Same names as commonPanelSprites, with rects on the tablet sheet panel_common.720p.png
     * measured at 320 dpi; only one of the two tables is sliced per load, and both write the same
     * drawableMap keys.
     */
    private Object[][] commonPanelSpritesHd = {
            new Object[] { "menu_bookmarkhistory", new Rect(0, 0, 72, 72) },
            new Object[] { "menu_refresh", new Rect(72, 0, 144, 72) },
            new Object[] { "menu_download", new Rect(144, 0, 216, 72) },
            new Object[] { "menu_addtobookmark", new Rect(0, 72, 72, 144) },
            new Object[] { "menu_share", new Rect(72, 72, 144, 144) },
            new Object[] { "menu_exit", new Rect(144, 72, 216, 144) } };
    /**
     * Rects on panel_setting.png at 240 dpi; holds both faces of the two-state items (night and
     * day, enter and exit fullscreen, enter and exit private) so the update methods can swap icons
     * without reloading a sheet.
     */
    private Object[][] settingPanelSprites = {
            new Object[] { "menu_nightmode", new Rect(0, 0, 48, 48) },
            new Object[] { "menu_daymode", new Rect(48, 96, 96, 144) },
            new Object[] { "menu_setting", new Rect(48, 0, 96, 48) },
            new Object[] { "menu_skinmanage", new Rect(96, 0, 144, 48) },
            new Object[] { "menu_fullscreen", new Rect(48, 48, 96, 96) },
            new Object[] { "menu_exitfullscreen", new Rect(96, 48, 144, 96) },
            new Object[] { "menu_pagemode", new Rect(96, 96, 144, 144) },
            new Object[] { "menu_portrait", new Rect(96, 144, 144, 192) },
            new Object[] { "menu_fitscreen", new Rect(0, 192, 48, 240) },
            new Object[] { "menu_zoommode", new Rect(96, 192, 144, 240) },
            new Object[] { "menu_privatemode", new Rect(48, 240, 96, 288) },
            new Object[] { "menu_exitprivatemode", new Rect(0, 240, 48, 288) } };
    /**
     * Tablet counterpart of settingPanelSprites for panel_setting.720p.png at 320 dpi; positions
     * are not a plain 1.5 scale of the standard sheet (menu_fitscreen sits at the top-left column
     * on both but at different rows), so each sheet keeps its own table.
     */
    private Object[][] settingPanelSpritesHd = {
            new Object[] { "menu_nightmode", new Rect(0, 0, 72, 72) },
            new Object[] { "menu_daymode", new Rect(72, 144, 144, 216) },
            new Object[] { "menu_setting", new Rect(72, 0, 144, 72) },
            new Object[] { "menu_skinmanage", new Rect(144, 0, 216, 72) },
            new Object[] { "menu_fullscreen", new Rect(72, 72, 144, 144) },
            new Object[] { "menu_exitfullscreen", new Rect(144, 72, 216, 144) },
            new Object[] { "menu_pagemode", new Rect(144, 144, 216, 216) },
            new Object[] { "menu_portrait", new Rect(144, 216, 216, 288) },
            new Object[] { "menu_fitscreen", new Rect(0, 72, 72, 144) },
            new Object[] { "menu_zoommode", new Rect(0, 144, 72, 216) },
            new Object[] { "menu_privatemode", new Rect(72, 216, 144, 288) },
            new Object[] { "menu_exitprivatemode", new Rect(0, 216, 72, 288) } };
    /**
     * Rects on panel_toolbar.png at 240 dpi, including both picture-mode faces, menu_nopic and
     * menu_haspic, that updateNoPicItem swaps between.
     */
    private Object[][] toolbarPanelSprites = {
            new Object[] { "menu_cloudsync", new Rect(0, 0, 48, 48) },
            new Object[] { "menu_nopic", new Rect(48, 144, 96, 192) },
            new Object[] { "menu_haspic", new Rect(96, 144, 144, 192) },
            new Object[] { "menu_brightness", new Rect(48, 0, 96, 48) },
            new Object[] { "menu_savepage", new Rect(96, 0, 144, 48) },
            new Object[] { "menu_searchinpage", new Rect(48, 48, 96, 96) },
            new Object[] { "menu_checkupdate", new Rect(96, 48, 144, 96) },
            new Object[] { "menu_screenshot_graffiti", new Rect(0, 144, 48, 192) },
            new Object[] { "menu_feedback", new Rect(96, 96, 144, 144) },
            new Object[] { "menu_traffic", new Rect(0, 96, 48, 144) },
            new Object[] { "menu_reportsite", new Rect(0, 48, 48, 96) },
            new Object[] { "menu_help", new Rect(48, 96, 96, 144) } };
    /**
     * Tablet table for panel_toolbar.720p.png at 320 dpi, keyed by the same names as the standard
     * one.
     */
    private Object[][] toolbarPanelSpritesHd = {
            new Object[] { "menu_cloudsync", new Rect(0, 0, 72, 72) },
            new Object[] { "menu_nopic", new Rect(72, 216, 144, 288) },
            new Object[] { "menu_haspic", new Rect(144, 216, 216, 288) },
            new Object[] { "menu_brightness", new Rect(72, 0, 144, 72) },
            new Object[] { "menu_savepage", new Rect(144, 0, 216, 72) },
            new Object[] { "menu_searchinpage", new Rect(72, 72, 144, 144) },
            new Object[] { "menu_checkupdate", new Rect(144, 72, 216, 144) },
            new Object[] { "menu_screenshot_graffiti", new Rect(0, 216, 72, 288) },
            new Object[] { "menu_feedback", new Rect(144, 144, 216, 216) },
            new Object[] { "menu_traffic", new Rect(0, 144, 72, 216) },
            new Object[] { "menu_reportsite", new Rect(0, 72, 72, 144) },
            new Object[] { "menu_help", new Rect(72, 144, 144, 216) } };
    /**
     * Rects on menu_panel_ext.png at 240 dpi; the quick-mode and read-mode pairs each keep one
     * item id, so only the icon chosen at build time shows the state.
     */
    private Object[][] extPanelSprites = {
            new Object[] { "menu_novel_bookshelf", new Rect(48, 0, 96, 48) },
            new Object[] { "menu_my_video", new Rect(0, 0, 48, 48) },
            new Object[] { "menu_quick_mode_on", new Rect(0, 48, 48, 96) },
            new Object[] { "menu_quick_mode_off", new Rect(96, 0, 144, 48) },
            new Object[] { "menu_read_mode_on", new Rect(96, 48, 144, 96) },
            new Object[] { "menu_read_mode_off", new Rect(48, 48, 96, 96) },
            new Object[] { "menu_plugin", new Rect(0, 96, 48, 144) },
            new Object[] { "menu_account", new Rect(48, 96, 96, 144) } };
    /**
     * Tablet table for menu_panel_ext.720p.png at 320 dpi.
     */
    private Object[][] extPanelSpritesHd = {
            new Object[] { "menu_novel_bookshelf", new Rect(72, 0, 144, 72) },
            new Object[] { "menu_my_video", new Rect(0, 0, 72, 72) },
            new Object[] { "menu_quick_mode_on", new Rect(0, 72, 72, 144) },
            new Object[] { "menu_quick_mode_off", new Rect(144, 0, 216, 72) },
            new Object[] { "menu_read_mode_on", new Rect(144, 72, 216, 144) },
            new Object[] { "menu_read_mode_off", new Rect(72, 72, 144, 144) },
            new Object[] { "menu_plugin", new Rect(0, 144, 72, 216) },
            new Object[] { "menu_account", new Rect(72, 144, 144, 216) } };
    /**
     * Set by the first onShowAnimationEnd and never cleared in this class, so refreshRunnable is
     * posted at most once per panel.
     */
    private boolean refreshScheduled = false;
    /**
     * Kept in a field so release can take it off the view's queue with removeCallbacks if it has
     * not run yet.
     */
    private Runnable refreshRunnable = new UpdateRunnable(this);
    /**
     * Becomes true at the end of a buildSecondaryPages call that found a page manager; it stays
     * false if that call found none.
     */
    boolean menuBuilt = false;
    /**
     * Set by onTabClicked and cleared by the next onTabScrolled, so the scroll caused by a tab tap
     * is not counted as a swipe.
     */
    private boolean skipNextStat = false;
    /**
     * Swipes counted since the menu was shown or a tab was last tapped; onHideAnimationStart
     * reports exactly one and two or more under different stats.
     */
    private int clickCount = 0;
    /**
     * Frames drawn since the latest animation start; onAnimationEnd divides it by the open
     * animation's duration to get a frame rate.
     */
    private int frameCount = 0;
    /**
     * Icon name to SpriteDrawable, filled by sliceSprites; the initial capacity is the 6 + 12 + 12
     * + 8 = 38 standard names. A name whose sheet failed to load is absent, so get returns null
     * for it and the item receives a null icon.
     */
    public HashMap drawableMap = new HashMap(
            commonPanelSprites.length + settingPanelSprites.length
                    + toolbarPanelSprites.length + extPanelSprites.length);
    /**
     * Label view of the third tab (index 2) in the domestic menu, kept so onThemeChanged can
     * redraw its upgrade badge; it stays null in the international build.
     */
    public TipTextView updateTipView;

    /**
     * Appends the pages after the first to the panel's existing page manager, picking each
     * two-state item's id and icon from the current settings, then finishes the pages and
     * relayouts. Items are appended on every call; if the panel has no page manager nothing is
     * added and menuBuilt is left as it was.
     */
    static void buildSecondaryPages(ToolbarMenuPanel panel) {
        if (SettingModel.isInternationalVersion()) {
            MenuPages pageManager = panel.pageManager;
            if (pageManager != null) {
                ResourceStrings resStrings = ResourceManager.getInstance().getResourceStrings();

                // Page 1 of the international build holds seven items in this order: settings,
                // update check, layout, page mode, picture mode, feedback and help.
                MenuItemView settingItem = new MenuItemView(panel.mContext, 10011,
                        (Drawable) panel.drawableMap.get("menu_setting"),
                        ResourceStrings.getString(203));
                settingItem.iconName = "menu_setting";
                pageManager.addItemToPage(settingItem, 1);

                MenuItemView updateItem = new MenuItemView(panel.mContext, 10024,
                        (Drawable) panel.drawableMap.get("menu_checkupdate"),
                        ResourceStrings.getString(216));
                updateItem.iconName = "menu_checkupdate";
                updateItem.background = resStrings.getDrawable("update_tip_panel.png");
                // The update item is selected only while the upgrade flag is set; otherwise it is
                // explicitly deselected, so a rebuilt item never keeps an old selection.
                if (SettingFlags.getFlag("flag_upgrade_has_new_ucbrowser")) {
                    updateItem.select();
                } else {
                    updateItem.deselect();
                }
                pageManager.addItemToPage(updateItem, 1);

                MenuItemView layoutItem;
                // Zoom model shows the fit-screen item (10013) and adapted screen shows the
                // zoom-mode item (10014); these are the two faces updateZoomItem later swaps
                // between.
                if (SettingModel.isZoomModel()) {
                    layoutItem = new MenuItemView(panel.mContext, 10013,
                            (Drawable) panel.drawableMap.get("menu_fitscreen"),
                            ResourceStrings.getString(205));
                    layoutItem.iconName = "menu_fitscreen";
                } else if (SettingModel.isAdaptedScreen()) {
                    layoutItem = new MenuItemView(panel.mContext, 10014,
                            (Drawable) panel.drawableMap.get("menu_zoommode"),
                            ResourceStrings.getString(207));
                    layoutItem.iconName = "menu_zoommode";
                } else {
                    // When neither check holds, building the menu writes "1" under LayoutStyle as
                    // a side effect and then shows the same fit-screen item as the zoom-model
                    // case.
                    SettingModel.setValueByKey("LayoutStyle", "1");
                    layoutItem = new MenuItemView(panel.mContext, 10013,
                            (Drawable) panel.drawableMap.get("menu_fitscreen"),
                            ResourceStrings.getString(205));
                    layoutItem.iconName = "menu_fitscreen";
                }
                pageManager.addItemToPage(layoutItem, 1);

                MenuItemView pageModeItem = new MenuItemView(panel.mContext, 10015,
                        (Drawable) panel.drawableMap.get("menu_pagemode"),
                        ResourceStrings.getString(209));
                pageModeItem.iconName = "menu_pagemode";
                pageManager.addItemToPage(pageModeItem, 1);

                MenuItemView picItem;
                // Smart no-image on gives id 10016 with the no-picture icon, off gives 10017 with
                // the has-picture icon; both share title 210, and updateNoPicItem switches between
                // them later.
                if (SmartNoImageModel.isEnableSmartNoImage()) {
                    picItem = new MenuItemView(panel.mContext, 10016,
                            (Drawable) panel.drawableMap.get("menu_nopic"),
                            ResourceStrings.getString(210));
                    picItem.iconName = "menu_nopic";
                } else {
                    picItem = new MenuItemView(panel.mContext, 10017,
                            (Drawable) panel.drawableMap.get("menu_haspic"),
                            ResourceStrings.getString(210));
                    picItem.iconName = "menu_haspic";
                }
                pageManager.addItemToPage(picItem, 1);

                MenuItemView feedbackItem = new MenuItemView(panel.mContext, 10026,
                        (Drawable) panel.drawableMap.get("menu_feedback"),
                        ResourceStrings.getString(217));
                feedbackItem.iconName = "menu_feedback";
                pageManager.addItemToPage(feedbackItem, 1);

                MenuItemView helpItem = new MenuItemView(panel.mContext, 10029,
                        (Drawable) panel.drawableMap.get("menu_help"),
                        ResourceStrings.getString(220));
                helpItem.iconName = "menu_help";
                pageManager.addItemToPage(helpItem, 1);
                // In this build the tools items and the window items both go to page 2, which
                // makes it the last page, five items long.
                addWindowItems(panel, pageManager, 2, 2);

                // Pages are finished and the change announced before relayout is requested, and
                // the listener hears onMenuBuilt only after every new item is in place; menuBuilt
                // is set last.
                pageManager.finishPages();
                pageManager.notifyChanged();
                panel.requestLayout();
                if (panel.menuListener != null) {
                    panel.menuListener.onMenuBuilt();
                }
                panel.menuBuilt = true;
            }
        } else {
            MenuPages pageManager = panel.pageManager;
            if (pageManager != null) {
                ResourceStrings resStrings = ResourceManager.getInstance().getResourceStrings();

                // Page 1 of the domestic build: settings, skin, layout, share, picture mode, read
                // mode, fullscreen and quick mode, eight items in the order added.
                MenuItemView settingItem = new MenuItemView(panel.mContext, 10011,
                        (Drawable) panel.drawableMap.get("menu_setting"),
                        ResourceStrings.getString(203));
                settingItem.iconName = "menu_setting";
                pageManager.addItemToPage(settingItem, 1);

                MenuItemView skinItem = new MenuItemView(panel.mContext, 10012,
                        (Drawable) panel.drawableMap.get("menu_skinmanage"),
                        ResourceStrings.getString(204));
                skinItem.iconName = "menu_skinmanage";
                // The skin tip needs both the global tip switch and a pending skin tip; only then
                // does the item take update_tip.png as background, a tip size from that image,
                // margins from dimens, and a selected state.
                if (WebWindowSettings.isTipEnabled()) {
                    WebWindowSettings.getInstance();
                    if (WebWindowSettings.hasSkinTip()) {
                        Drawable flagDrawable = resStrings.getDrawable("update_tip.png");
                        // Sizing and margins are skipped if the image lookup returns null, but the
                        // background is still assigned that null result and the item is still
                        // selected.
                        if (flagDrawable != null) {
                            skinItem.setTipSize(flagDrawable.getIntrinsicWidth(),
                                    flagDrawable.getIntrinsicHeight());
                            skinItem.tipMarginRight = (int) ResourceStrings
                                    .getDimension(R.dimen.update_tip_margin_right_of_settingitem);
                            skinItem.tipMarginTop = (int) ResourceStrings
                                    .getDimension(R.dimen.update_tip_margin_top_of_settingitem);
                        }
                        skinItem.background = flagDrawable;
                        skinItem.select();
                    }
                }
                pageManager.addItemToPage(skinItem, 1);

                MenuItemView layoutItem;
                if (SettingModel.isZoomModel()) {
                    layoutItem = new MenuItemView(panel.mContext, 10013,
                            (Drawable) panel.drawableMap.get("menu_fitscreen"),
                            ResourceStrings.getString(205));
                    layoutItem.iconName = "menu_fitscreen";
                } else if (SettingModel.isAdaptedScreen()) {
                    layoutItem = new MenuItemView(panel.mContext, 10014,
                            (Drawable) panel.drawableMap.get("menu_zoommode"),
                            ResourceStrings.getString(207));
                    layoutItem.iconName = "menu_zoommode";
                } else {
                    SettingModel.setValueByKey("LayoutStyle", "1");
                    layoutItem = new MenuItemView(panel.mContext, 10013,
                            (Drawable) panel.drawableMap.get("menu_fitscreen"),
                            ResourceStrings.getString(205));
                    layoutItem.iconName = "menu_fitscreen";
                }
                pageManager.addItemToPage(layoutItem, 1);

                MenuItemView shareItem = new MenuItemView(panel.mContext, 10006,
                        (Drawable) panel.drawableMap.get("menu_share"),
                        ResourceStrings.getString(198));
                shareItem.iconName = "menu_share";
                // The share item gets its guide image as background unconditionally; unlike the
                // tip items it is neither selected nor deselected here.
                shareItem.background = resStrings.getDrawable("menupanel_share_guider_tip.png");
                pageManager.addItemToPage(shareItem, 1);

                MenuItemView picItem;
                if (SmartNoImageModel.isEnableSmartNoImage()) {
                    picItem = new MenuItemView(panel.mContext, 10016,
                            (Drawable) panel.drawableMap.get("menu_nopic"),
                            ResourceStrings.getString(210));
                    picItem.iconName = "menu_nopic";
                } else {
                    picItem = new MenuItemView(panel.mContext, 10017,
                            (Drawable) panel.drawableMap.get("menu_haspic"),
                            ResourceStrings.getString(210));
                    picItem.iconName = "menu_haspic";
                }
                pageManager.addItemToPage(picItem, 1);

                MenuItemView readModeItem;
                // Read mode keeps id 10044 in both states and only the icon follows
                // EnableSmartReader, read with a default of false; onHideAnimationEnd clears this
                // item's highlight.
                if (SettingModel.getBooleanValueByKey("EnableSmartReader", false)) {
                    readModeItem = new MenuItemView(panel.mContext, 10044,
                            (Drawable) panel.drawableMap.get("menu_read_mode_on"),
                            ResourceStrings.getString(1953));
                    readModeItem.iconName = "menu_read_mode_on";
                } else {
                    readModeItem = new MenuItemView(panel.mContext, 10044,
                            (Drawable) panel.drawableMap.get("menu_read_mode_off"),
                            ResourceStrings.getString(1953));
                    readModeItem.iconName = "menu_read_mode_off";
                }
                pageManager.addItemToPage(readModeItem, 1);

                // Outside fullscreen the enter item (10008) is added, in fullscreen the exit item
                // (10009); updateFullScreenItem rewrites one id into the other later.
                if (!SettingModel.isFullScreenMode()) {
                    MenuItemView fullscreenItem = new MenuItemView(panel.mContext, 10008,
                            (Drawable) panel.drawableMap.get("menu_fullscreen"),
                            ResourceStrings.getString(200));
                    fullscreenItem.iconName = "menu_fullscreen";
                    pageManager.addItemToPage(fullscreenItem, 1);
                } else {
                    MenuItemView fullscreenItem = new MenuItemView(panel.mContext, 10009,
                            (Drawable) panel.drawableMap.get("menu_exitfullscreen"),
                            ResourceStrings.getString(201));
                    fullscreenItem.iconName = "menu_exitfullscreen";
                    pageManager.addItemToPage(fullscreenItem, 1);
                }

                MenuItemView quickModeItem;
                // Like read mode, quick mode has one id, 10043, and only the icon reflects
                // IsQuickMode, read with a default of false.
                if (SettingModel.getBooleanValueByKey("IsQuickMode", false)) {
                    quickModeItem = new MenuItemView(panel.mContext, 10043,
                            (Drawable) panel.drawableMap.get("menu_quick_mode_on"),
                            ResourceStrings.getString(1952));
                    quickModeItem.iconName = "menu_quick_mode_on";
                } else {
                    quickModeItem = new MenuItemView(panel.mContext, 10043,
                            (Drawable) panel.drawableMap.get("menu_quick_mode_off"),
                            ResourceStrings.getString(1952));
                    quickModeItem.iconName = "menu_quick_mode_off";
                }
                pageManager.addItemToPage(quickModeItem, 1);

                MenuItemView pluginItem = new MenuItemView(panel.mContext, 10045,
                        (Drawable) panel.drawableMap.get("menu_plugin"),
                        ResourceStrings.getString(1954));
                pluginItem.iconName = "menu_plugin";
                // Under the tip switch the plugin item always gets the tip background, and its
                // selection follows whether a plugin tip is pending; with the switch off it gets
                // neither.
                if (WebWindowSettings.isTipEnabled()) {
                    pluginItem.background = resStrings.getDrawable("update_tip.png");
                    WebWindowSettings.getInstance();
                    if (WebWindowSettings.hasPluginTip()) {
                        pluginItem.select();
                    } else {
                        pluginItem.deselect();
                    }
                }
                // From here items go on page 2 of the domestic build, which opens with plugin,
                // search in page, update check, feedback, traffic and account.
                pageManager.addItemToPage(pluginItem, 2);

                MenuItemView searchItem = new MenuItemView(panel.mContext, 10023,
                        (Drawable) panel.drawableMap.get("menu_searchinpage"),
                        ResourceStrings.getString(215));
                searchItem.iconName = "menu_searchinpage";
                pageManager.addItemToPage(searchItem, 2);

                MenuItemView updateItem = new MenuItemView(panel.mContext, 10024,
                        (Drawable) panel.drawableMap.get("menu_checkupdate"),
                        ResourceStrings.getString(216));
                updateItem.iconName = "menu_checkupdate";
                // Tablets take the raw 720p tip image and other screens the standard one; the
                // international branch above always uses the standard image.
                updateItem.background = ViewUtils.isTabletScreen()
                        ? resStrings.getRawDrawable("update_tip_panel.720p.png")
                        : resStrings.getDrawable("update_tip_panel.png");
                if (SettingFlags.getFlag("flag_upgrade_has_new_ucbrowser")) {
                    updateItem.select();
                } else {
                    updateItem.deselect();
                }
                pageManager.addItemToPage(updateItem, 2);

                MenuItemView feedbackItem = new MenuItemView(panel.mContext, 10026,
                        (Drawable) panel.drawableMap.get("menu_feedback"),
                        ResourceStrings.getString(217));
                feedbackItem.iconName = "menu_feedback";
                pageManager.addItemToPage(feedbackItem, 2);

                MenuItemView trafficItem = new MenuItemView(panel.mContext, 10027,
                        (Drawable) panel.drawableMap.get("menu_traffic"),
                        ResourceStrings.getString(218));
                trafficItem.setEnabled(true);
                trafficItem.iconName = "menu_traffic";
                pageManager.addItemToPage(trafficItem, 2);

                MenuItemView accountItem = new MenuItemView(panel.mContext, 10046,
                        (Drawable) panel.drawableMap.get("menu_account"),
                        ResourceStrings.getString(1955));
                accountItem.setEnabled(true);
                accountItem.iconName = "menu_account";
                pageManager.addItemToPage(accountItem, 2);

                // Page 3 opens with the page-mode item under the same id 10015 that the
                // international build puts on its page 1.
                MenuItemView windowListItem = new MenuItemView(panel.mContext, 10015,
                        (Drawable) panel.drawableMap.get("menu_pagemode"),
                        ResourceStrings.getString(209));
                windowListItem.iconName = "menu_pagemode";
                pageManager.addItemToPage(windowListItem, 3);
                // Page 2 receives cloud sync and report site after its six items, eight in all;
                // page 3 then ends with new window, incognito and close window, four items in all.
                addWindowItems(panel, pageManager, 2, 3);

                pageManager.finishPages();
                pageManager.notifyChanged();
                panel.requestLayout();
                if (panel.menuListener != null) {
                    panel.menuListener.onMenuBuilt();
                }
                panel.menuBuilt = true;
            }
        }
    }

    /**
     * The items onMenuItemClick serves that the pages above lack: cloud sync (10022) and report
     * site (10028) on the tools page; new window (10018), incognito (10019, shown as the current
     * IsNoFootmark state, as the incognito switch updates it) and close window (10021) on the
     * window page, the last one.
     */
    static void addWindowItems(ToolbarMenuPanel panel, MenuPages pageManager, int toolsPage, int windowPage) {
        ResourceStrings resStrings = ResourceManager.getInstance().getResourceStrings();
        // Cloud sync and report site take their titles from Android string resources rather than
        // numbered ResourceStrings, and their icons from the toolbar sheet slices.
        MenuItemView cloudSyncItem = new MenuItemView(panel.mContext, 10022,
                (Drawable) panel.drawableMap.get("menu_cloudsync"),
                panel.mContext.getString(R.string.menu_cloud_sync));
        cloudSyncItem.iconName = "menu_cloudsync";
        pageManager.addItemToPage(cloudSyncItem, toolsPage);

        MenuItemView reportItem = new MenuItemView(panel.mContext, 10028,
                (Drawable) panel.drawableMap.get("menu_reportsite"),
                panel.mContext.getString(R.string.menu_report_site));
        reportItem.iconName = "menu_reportsite";
        pageManager.addItemToPage(reportItem, toolsPage);

        // The panel sheets have no window icons: new and close window take theme images of their own.
        pageManager.addItemToPage(new MenuItemView(panel.mContext, 10018,
                resStrings.getDrawable("menu_newwindow.png"),
                panel.mContext.getString(R.string.menu_new_window)), windowPage);

        // IsNoFootmark is read once, at build time: true gives the exit-private icon and title
        // 213, false the enter-private icon and title 212, both under id 10019.
        boolean incognito = SettingModel.getBooleanValueByKey("IsNoFootmark");
        String incognitoIcon = incognito ? "menu_exitprivatemode" : "menu_privatemode";
        MenuItemView incognitoItem = new MenuItemView(panel.mContext, 10019,
                (Drawable) panel.drawableMap.get(incognitoIcon),
                ResourceStrings.getString(incognito ? 213 : 212));
        incognitoItem.iconName = incognitoIcon;
        pageManager.addItemToPage(incognitoItem, windowPage);

        pageManager.addItemToPage(new MenuItemView(panel.mContext, 10021,
                resStrings.getDrawable("menu_closewindow.png"),
                panel.mContext.getString(R.string.menu_close_window)), windowPage);
    }

    // Touches the panel images so they are loaded ahead of use; the results are not kept.
    static void preloadPanelImages() {
        ResourceStrings resStrings = ResourceManager.getInstance().getResourceStrings();
        boolean isTablet = ViewUtils.isTabletScreen();
        // Only tablets try the 720p sheet; the standard sheet is loaded whenever that yields null,
        // which is every case on other screens. Unlike loadPanelImages, a non-null drawable that
        // is not a bitmap still counts as loaded here.
        if ((isTablet ? resStrings.getRawDrawable("panel_common.720p.png") : null) == null) {
            resStrings.getDrawable("panel_common.png");
        }
        if ((isTablet ? resStrings.getRawDrawable("panel_setting.720p.png") : null) == null) {
            resStrings.getDrawable("panel_setting.png");
        }
        if ((isTablet ? resStrings.getRawDrawable("panel_toolbar.720p.png") : null) == null) {
            resStrings.getDrawable("panel_toolbar.png");
        }
        if ((isTablet ? resStrings.getRawDrawable("menu_panel_ext.720p.png") : null) == null) {
            resStrings.getDrawable("menu_panel_ext.png");
        }
    }

    /**
     * Builds only the first page and the tab labels; later pages come from buildSecondaryPages.
     * loadPanelImages must run first because every item reads its icon from drawableMap.
     */
    public ToolbarMenuPanel(Context context) {
        super(context);

        loadPanelImages();

        if (!SettingModel.isInternationalVersion()) {
            ResourceStrings resStrings = ResourceManager.getInstance().getResourceStrings();
            // Both builds use a ThemeRefreshMenu page manager, handed to the panel by
            // setPageManager at the end of each branch, after all first-page items and tab views
            // are on it.
            MenuPages pageManager = new ThemeRefreshMenu(this, getContext());

            MenuItemView addBookmark = new MenuItemView(mContext, 10001,
                    (Drawable) drawableMap.get("menu_addtobookmark"),
                    ResourceStrings.getString(189));
            addBookmark.iconName = "menu_addtobookmark";
            pageManager.addItem(addBookmark);

            MenuItemView bookmarkHistory = new MenuItemView(mContext, 10002,
                    (Drawable) drawableMap.get("menu_bookmarkhistory"),
                    ResourceStrings.getString(193));
            bookmarkHistory.iconName = "menu_bookmarkhistory";
            pageManager.addItem(bookmarkHistory);

            MenuItemView refreshItem = new MenuItemView(mContext, 10003,
                    (Drawable) drawableMap.get("menu_refresh"),
                    ResourceStrings.getString(194));
            refreshItem.iconName = "menu_refresh";
            pageManager.addItem(refreshItem);

            MenuItemView nightModeItem;
            // The item offers the opposite of the current theme: any non-night theme shows night
            // mode (10004), the night theme shows day mode (10005); updateNightModeItem swaps the
            // same pair.
            if (resStrings.getThemeType() != ResourceStrings.THEME_NIGHT) {
                nightModeItem = new MenuItemView(mContext, 10004,
                        (Drawable) drawableMap.get("menu_nightmode"),
                        ResourceStrings.getString(195));
                nightModeItem.iconName = "menu_nightmode";
            } else {
                nightModeItem = new MenuItemView(mContext, 10005,
                        (Drawable) drawableMap.get("menu_daymode"),
                        ResourceStrings.getString(196));
                nightModeItem.iconName = "menu_daymode";
            }
            pageManager.addItem(nightModeItem);

            MenuItemView bookshelfItem = new MenuItemView(mContext, 10041,
                    (Drawable) drawableMap.get("menu_novel_bookshelf"),
                    ResourceStrings.getString(1950));
            bookshelfItem.iconName = "menu_novel_bookshelf";
            // Bookshelf and video items get the tip background only under the global tip switch,
            // and are selected while their own tip is pending, deselected otherwise.
            if (WebWindowSettings.isTipEnabled()) {
                Drawable flagDrawable = resStrings.getDrawable("update_tip.png");
                bookshelfItem.background = flagDrawable;
                WebWindowSettings.getInstance();
                if (WebWindowSettings.hasBookshelfTip()) {
                    bookshelfItem.select();
                } else {
                    bookshelfItem.deselect();
                }
            }
            pageManager.addItem(bookshelfItem);

            MenuItemView downloadItem = new MenuItemView(mContext, 10007,
                    (Drawable) drawableMap.get("menu_download"),
                    ResourceStrings.getString(199));
            downloadItem.iconName = "menu_download";
            pageManager.addItem(downloadItem);

            MenuItemView videoItem = new MenuItemView(mContext, 10042,
                    (Drawable) drawableMap.get("menu_my_video"),
                    ResourceStrings.getString(1951));
            videoItem.iconName = "menu_my_video";
            if (WebWindowSettings.isTipEnabled()) {
                Drawable flagDrawable = resStrings.getDrawable("update_tip.png");
                videoItem.background = flagDrawable;
                WebWindowSettings.getInstance();
                if (WebWindowSettings.hasVideoTip()) {
                    videoItem.select();
                } else {
                    videoItem.deselect();
                }
            }
            pageManager.addItem(videoItem);

            MenuItemView exitItem = new MenuItemView(mContext, 10010,
                    (Drawable) drawableMap.get("menu_exit"),
                    ResourceStrings.getString(202));
            exitItem.iconName = "menu_exit";
            pageManager.addItem(exitItem);

            // Domestic tab labels: string 186 for the first tab, 187 for the second, 188 for the
            // third, which is the one that can carry the upgrade badge.
            TipTextView newPageView = createTipView(ResourceStrings.getString(186));
            pageManager.setPageView(newPageView, 0);
            newPageView = createTipView(ResourceStrings.getString(187));
            pageManager.setPageView(newPageView, 1);

            updateTipView = createTipView(ResourceStrings.getString(188));
            int topDistance = (int) ResourceStrings.getDimension(R.dimen.update_tip_top);
            int horizontalDistance = (int) ResourceStrings.getDimension(R.dimen.update_tip_right_offset_menu_tab);
            // The badge is bgSize square and placed by the two dimens read above; setBadge is
            // called only while the upgrade flag is on, so without it the label gets no badge from
            // this code.
            int bgSize = (int) ResourceStrings.getDimension(R.dimen.update_tip_panel_size);
            Drawable flagDrawable;
            if (SettingFlags.getFlag("flag_upgrade_has_new_ucbrowser")) {
                if (ViewUtils.isTabletScreen()) {
                    flagDrawable = resStrings.getRawDrawable("update_tip_panel.720p.png");
                } else {
                    flagDrawable = resStrings.getDrawable("update_tip_panel.png");
                }
                updateTipView.setBadge(flagDrawable, bgSize, bgSize,
                        horizontalDistance, topDistance);
            }
            pageManager.setPageView(updateTipView, 2);
            // The window page, which buildSecondaryPages fills.
            pageManager.setPageView(createTipView(getContext().getString(R.string.menu_tab_windows)), 3);

            setPageManager(pageManager);
        } else {
            ResourceStrings resStrings = ResourceManager.getInstance().getResourceStrings();
            MenuPages pageManager = new ThemeRefreshMenu(this, getContext());

            MenuItemView addBookmark = new MenuItemView(mContext, 10001,
                    (Drawable) drawableMap.get("menu_addtobookmark"),
                    ResourceStrings.getString(189));
            addBookmark.iconName = "menu_addtobookmark";
            pageManager.addItem(addBookmark);

            MenuItemView bookmarkHistory = new MenuItemView(mContext, 10002,
                    (Drawable) drawableMap.get("menu_bookmarkhistory"),
                    ResourceStrings.getString(193));
            bookmarkHistory.iconName = "menu_bookmarkhistory";
            pageManager.addItem(bookmarkHistory);

            MenuItemView refreshItem = new MenuItemView(mContext, 10003,
                    (Drawable) drawableMap.get("menu_refresh"),
                    ResourceStrings.getString(194));
            refreshItem.iconName = "menu_refresh";
            pageManager.addItem(refreshItem);

            MenuItemView nightModeItem;
            if (resStrings.getThemeType() != ResourceStrings.THEME_NIGHT) {
                nightModeItem = new MenuItemView(mContext, 10004,
                        (Drawable) drawableMap.get("menu_nightmode"),
                        ResourceStrings.getString(195));
                nightModeItem.iconName = "menu_nightmode";
            } else {
                nightModeItem = new MenuItemView(mContext, 10005,
                        (Drawable) drawableMap.get("menu_daymode"),
                        ResourceStrings.getString(196));
                nightModeItem.iconName = "menu_daymode";
            }
            pageManager.addItem(nightModeItem);

            MenuItemView skinItem = new MenuItemView(mContext, 10012,
                    (Drawable) drawableMap.get("menu_skinmanage"),
                    ResourceStrings.getString(204));
            skinItem.iconName = "menu_skinmanage";
            pageManager.addItem(skinItem);

            MenuItemView downloadItem = new MenuItemView(mContext, 10007,
                    (Drawable) drawableMap.get("menu_download"),
                    ResourceStrings.getString(199));
            downloadItem.iconName = "menu_download";
            pageManager.addItem(downloadItem);

            if (!SettingModel.isFullScreenMode()) {
                MenuItemView fullscreenItem = new MenuItemView(mContext, 10008,
                        (Drawable) drawableMap.get("menu_fullscreen"),
                        ResourceStrings.getString(200));
                fullscreenItem.iconName = "menu_fullscreen";
                pageManager.addItem(fullscreenItem);
            } else {
                MenuItemView fullscreenItem = new MenuItemView(mContext, 10009,
                        (Drawable) drawableMap.get("menu_exitfullscreen"),
                        ResourceStrings.getString(201));
                fullscreenItem.iconName = "menu_exitfullscreen";
                pageManager.addItem(fullscreenItem);
            }

            MenuItemView exitItem = new MenuItemView(mContext, 10010,
                    (Drawable) drawableMap.get("menu_exit"),
                    ResourceStrings.getString(202));
            exitItem.iconName = "menu_exit";
            pageManager.addItem(exitItem);

            // International tabs get three empty labels, for the pages 0 to 2 this build fills; no
            // view is kept in updateTipView, so onThemeChanged skips the badge step.
            TipTextView newPageView = createTipView("");
            pageManager.setPageView(newPageView, 0);
            newPageView = createTipView("");
            pageManager.setPageView(newPageView, 1);
            pageManager.setPageView(createTipView(""), 2);

            setPageManager(pageManager);
        }
    }

    /**
     * Looper.myQueue is a static method, so the handler goes onto the queue of the calling thread
     * even though it is reached through the main looper; loadPanelImages removes it again the same
     * way.
     */
    public static void applyTabBarStyle() {
        Looper mainLooper = Looper.getMainLooper();
        mainLooper.myQueue().addIdleHandler(idleLoadHandler);
    }

    /**
     * Rebuilds drawableMap from scratch: for each of the four sheets a tablet first tries the 720p
     * raw image sliced at 320 dpi, and if that is not a bitmap, or the screen is not a tablet, the
     * standard image is sliced at 240 dpi. A sheet that yields no bitmap leaves its names out of
     * the map.
     */
    final void loadPanelImages() {
        Bitmap bitmapPanelCommon = null;
        Looper mainlooper = Looper.getMainLooper();
        // The pending idle handler is dropped before the load runs here directly.
        mainlooper.myQueue().removeIdleHandler(idleLoadHandler);

        ResourceStrings resStrings = ResourceManager.getInstance().getResourceStrings();
        // Clearing first means a reload leaves no icon cut from a previously loaded sheet.
        drawableMap.clear();

        boolean isTablet = ViewUtils.isTabletScreen();
        Drawable tempDrawable;
        if (isTablet) {
            tempDrawable = resStrings.getRawDrawable("panel_common.720p.png");
            if (tempDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) tempDrawable).getBitmap();
                sliceSprites(commonPanelSpritesHd, bitmap, 320);
                bitmapPanelCommon = bitmap;
            }
        }

        // Reached on non-tablets, or when the tablet sheet was missing or was not a
        // BitmapDrawable.
        if (bitmapPanelCommon == null) {
            tempDrawable = resStrings.getDrawable("panel_common.png");
            if (tempDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) tempDrawable).getBitmap();
                sliceSprites(commonPanelSprites, bitmap, 240);
            }
        }
        Bitmap bitmapPanelSetting = null;
        if (isTablet) {
            tempDrawable = resStrings.getRawDrawable("panel_setting.720p.png");
            if (tempDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) tempDrawable).getBitmap();
                sliceSprites(settingPanelSpritesHd, bitmap,
                        320);
                bitmapPanelSetting = bitmap;
            }
        }

        if (bitmapPanelSetting == null) {
            tempDrawable = resStrings.getDrawable("panel_setting.png");
            if (tempDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) tempDrawable).getBitmap();
                sliceSprites(settingPanelSprites, bitmap, 240);
            }
        }

        Bitmap bitmapPanelToolbar = null;
        if (isTablet) {
            tempDrawable = resStrings.getRawDrawable("panel_toolbar.720p.png");
            if (tempDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) tempDrawable).getBitmap();
                sliceSprites(toolbarPanelSpritesHd, bitmap, 320);
                bitmapPanelToolbar = bitmap;
            }
        }
        if (bitmapPanelToolbar == null) {
            tempDrawable = resStrings.getDrawable("panel_toolbar.png");
            if (tempDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) tempDrawable).getBitmap();
                sliceSprites(toolbarPanelSprites, bitmap, 240);
            }
        }

        Bitmap bitmapPanelExt = null;
        if (isTablet) {
            tempDrawable = resStrings.getRawDrawable("menu_panel_ext.720p.png");
            if (tempDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) tempDrawable).getBitmap();
                sliceSprites(extPanelSpritesHd, bitmap, 320);
                bitmapPanelExt = bitmap;
            }
        }
        if (bitmapPanelExt == null) {
            tempDrawable = resStrings.getDrawable("menu_panel_ext.png");
            if (tempDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) tempDrawable).getBitmap();
                sliceSprites(extPanelSprites, bitmap, 240);
            }
        }
    }

    // Cuts each named icon out of the sprite sheet, scaling the rects from the sheet's base dpi.
    private void sliceSprites(Object[][] sprites, Bitmap bitmap, int baseDensity) {
        // A null table or bitmap adds nothing. The factor is densityDpi over the sheet's base: on
        // a 480 dpi screen the standard sheet (base 240) scales by 2.0, so Rect(0, 0, 48, 48)
        // becomes (0, 0, 96, 96); the tablet sheet (base 320) scales by 1.5, so menu_refresh at
        // Rect(72, 0, 144, 72) becomes (108, 0, 216, 108).
        if (sprites != null && bitmap != null) {
            float displayDensity = (float) mContext.getResources().getDisplayMetrics().densityDpi
                    / (float) baseDensity;
            for (int i = 0; i < sprites.length; i++) {
                Rect rect = (Rect) sprites[i][1];
                Rect scaledRect = new Rect();
                // Each edge is truncated to an int on its own, so at 213 dpi the standard factor
                // is 0.8875 and an edge at 48 becomes 42; since equal inputs give equal outputs,
                // icons that share an edge on the sheet still share it after scaling.
                scaledRect.set(
                        (int) ((float) rect.left * displayDensity),
                        (int) ((float) rect.top * displayDensity),
                        (int) ((float) rect.right * displayDensity),
                        (int) ((float) rect.bottom * displayDensity));
                SpriteDrawable sprite = new SpriteDrawable(bitmap, scaledRect);
                // No name repeats across the four tables, so each put adds a new key rather than
                // replacing another icon.
                drawableMap.put((String) sprites[i][0], sprite);
            }
        }
    }

    /**
     * Centered text sized in pixels from the tab widget, so the custom tab
     * views match the default tab text.
     */
    private TipTextView createTipView(String text) {
        TipTextView tipView = new TipTextView(getContext());
        tipView.setText(text);
        tipView.setGravity(Gravity.CENTER);
        com.uc.widget.TabWidget tabWidget = getTabWidget();
        float textSize = tabWidget.tabTextSize;
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                textSize);
        return tipView;
    }

    @Override
    protected final void onHideAnimationStart() {
        super.onHideAnimationStart();
        // A count of 0 reports nothing; exactly one swipe reports sjmenu_07 and two or more report
        // sjmenu_06.
        if (clickCount == 1) {
            StatsModel.addCustomStats("sjmenu_07");
        } else if (clickCount >= 2) {
            StatsModel.addCustomStats("sjmenu_06");
        }
    }

    @Override
    protected final void onHideAnimationEnd() {
        super.onHideAnimationEnd();
        // Posted so the stats stop task runs on a later pass of the view's message queue rather
        // than inside this animation callback.
        post(new MainMenuStatsStopTask(this));

        // The read-mode item (10044) loses any highlight when the menu closes, so it is not
        // highlighted on the next show.
        MenuPages pageManager = this.pageManager;
        if (pageManager != null) {
            MenuItemView menuItemView = pageManager
                    .findItemById(10044);
            if (menuItemView != null && menuItemView.highlighted) {
                menuItemView.setHighlight(false);
            }
        }
    }

    @Override
    protected final void onShowAnimationStart() {
        super.onShowAnimationStart();
        // The open hook fires once per show; the state hook fires here and again in
        // onShowAnimationEnd.
        MenuOpenHook.onOpen();
        MenuStateHook.onChange();

        // Resets the per-showing selection count that onHideAnimationStart reports.
        clickCount = 0;
    }

    @Override
    protected final void onShowAnimationEnd() {
        super.onShowAnimationEnd();
        MenuStateHook.onChange();

        // Only the first completed show posts refreshRunnable; later shows skip it because
        // refreshScheduled is never reset.
        if (!refreshScheduled) {
            post(refreshRunnable);
            refreshScheduled = true;
        }
    }

    /**
     * Turns the enter and exit fullscreen items into each other in place: the view keeps its slot
     * and only its id, title, icon and iconName change. With true, an item with id 10009 becomes
     * 10008 with title 200 and the menu_fullscreen icon; with false, 10008 becomes 10009. If no
     * item has the searched id nothing changes; pageManager must already be set.
     */
    public final void updateFullScreenItem(boolean isFullScreen) {
        MenuItemView fullscreenItem;
        if (isFullScreen) {
            fullscreenItem = pageManager.findItemById(
                    10009);
            if (fullscreenItem != null) {
                fullscreenItem.itemId = 10008;
                ResourceManager resManager = ResourceManager.getInstance();
                ResourceStrings resStrings = resManager.getResourceStrings();
                fullscreenItem.setTitle(ResourceStrings.getString(200));
                fullscreenItem.setIcon((Drawable) drawableMap
                        .get("menu_fullscreen"));
                fullscreenItem.iconName = "menu_fullscreen";
            }
        } else {
            fullscreenItem = pageManager.findItemById(
                    10008);
            if (fullscreenItem != null) {
                fullscreenItem.itemId = 10009;
                ResourceManager resManager = ResourceManager.getInstance();
                ResourceStrings resStrings = resManager.getResourceStrings();
                fullscreenItem.setTitle(ResourceStrings.getString(201));
                fullscreenItem.setIcon((Drawable) drawableMap
                        .get("menu_exitfullscreen"));
                fullscreenItem.iconName = "menu_exitfullscreen";
            }
        }
    }

    /**
     * True turns the night-mode item (10004) into the day-mode item (10005, title 196); false does
     * the reverse, matching how the constructor picks the item from the theme. Asking for the
     * state already shown finds no item and does nothing.
     */
    public final void updateNightModeItem(boolean isNightMode) {
        MenuItemView nightItem;
        if (isNightMode) {
            nightItem = pageManager.findItemById(
                    10004);
            if (nightItem != null) {
                nightItem.itemId = 10005;
                ResourceManager resManager = ResourceManager.getInstance();
                ResourceStrings resStrings = resManager.getResourceStrings();
                nightItem.setTitle(ResourceStrings.getString(196));
                nightItem
                        .setIcon((Drawable) drawableMap.get("menu_daymode"));
                nightItem.iconName = "menu_daymode";
            }
        } else {
            nightItem = pageManager.findItemById(
                    10005);
            if (nightItem != null) {
                nightItem.itemId = 10004;
                ResourceManager resManager = ResourceManager.getInstance();
                ResourceStrings resStrings = resManager.getResourceStrings();
                nightItem.setTitle(ResourceStrings.getString(195));
                nightItem.setIcon((Drawable) drawableMap
                        .get("menu_nightmode"));
                nightItem.iconName = "menu_nightmode";
            }
        }
    }

    /**
     * True turns the has-picture item (10017) into the no-picture item (10016), false the reverse,
     * matching the choice buildSecondaryPages makes from SmartNoImageModel; both faces keep title
     * 210. Before buildSecondaryPages has run the item is absent and the call does nothing.
     */
    public final void updateNoPicItem(boolean isSmartNoImgMode) {
        MenuItemView menuItemView;
        if (isSmartNoImgMode) {
            menuItemView = pageManager.findItemById(
                    10017);
            if (menuItemView != null && 10016 != menuItemView.itemId) {
                menuItemView.itemId = 10016;
                ResourceManager resManager = ResourceManager.getInstance();
                ResourceStrings resStrings = resManager.getResourceStrings();
                menuItemView.setTitle(ResourceStrings.getString(210));
                menuItemView.setIcon((Drawable) drawableMap.get("menu_nopic"));
                menuItemView.iconName = "menu_nopic";
            }
        } else {
            menuItemView = pageManager.findItemById(
                    10016);
            if (menuItemView != null && 10017 != menuItemView.itemId) {
                menuItemView.itemId = 10017;
                ResourceManager resManager = ResourceManager.getInstance();
                ResourceStrings resStrings = resManager.getResourceStrings();
                menuItemView.setTitle(ResourceStrings.getString(210));
                menuItemView.setIcon((Drawable) drawableMap.get("menu_haspic"));
                menuItemView.iconName = "menu_haspic";
            }
        }
    }

    /**
     * True turns the zoom-mode item (10014, title 207) into the fit-screen item (10013, title
     * 205); false does the reverse. This is the pair buildSecondaryPages picks between from the
     * layout settings, and the call does nothing when no item has the searched id.
     */
    public final void updateZoomItem(boolean isFitScreen) {
        MenuItemView menuItemView;
        if (isFitScreen) {
            menuItemView = pageManager.findItemById(
                    10014);
            if (menuItemView != null && 10013 != menuItemView.itemId) {
                menuItemView.itemId = 10013;
                ResourceManager resManager = ResourceManager.getInstance();
                ResourceStrings resStrings = resManager.getResourceStrings();
                menuItemView.setTitle(ResourceStrings.getString(205));
                menuItemView.setIcon((Drawable) drawableMap
                        .get("menu_fitscreen"));
                menuItemView.iconName = "menu_fitscreen";
            }
        } else {
            menuItemView = pageManager.findItemById(
                    10013);
            if (menuItemView != null && 10014 != menuItemView.itemId) {
                menuItemView.itemId = 10014;
                ResourceManager resManager = ResourceManager.getInstance();
                ResourceStrings resStrings = resManager.getResourceStrings();
                menuItemView.setTitle(ResourceStrings.getString(207));
                menuItemView.setIcon((Drawable) drawableMap
                        .get("menu_zoommode"));
                menuItemView.iconName = "menu_zoommode";
            }
        }
    }

    /**
     * Enabling and animating follow the argument together; hiding also clears the active flag,
     * while showing leaves it as it was.
     */
    public final void setTabIndicatorEnabled(boolean show) {
        com.uc.widget.TabWidget tabWidget = getTabWidget();
        tabWidget.indicatorEnabled = show;
        tabWidget.indicatorAnimated = show;
        if (!show) {
            tabWidget.indicatorActive = false;
        }
    }

    /**
     * Recycles the tab widget's cached bitmap and drops the reference, so a second call, or a call
     * when the bitmap is already recycled, does nothing.
     */
    public final void recycleTabBitmap() {
        com.uc.widget.TabWidget tabWidget = getTabWidget();
        if (tabWidget.cachedBitmap != null && !tabWidget.cachedBitmap.isRecycled()) {
            tabWidget.cachedBitmap.recycle();
            tabWidget.cachedBitmap = null;
        }
    }

    /**
     * Large screens get a panel placed at the right edge below the address bar with their own
     * animations; other screens use the default animations and the base layout.
     */
    @Override
    public final void updateLayout() {
        // In the international build the tab bar and cursor are hidden and the tab bar shown again
        // on every layout, before either size path runs.
        if (SettingModel.isInternationalVersion()) {
            hideTabBar();
            hideCursor();
            showTabBar();
        }
        if (!ViewUtils.isLargeScreen) {
            // The default enter and exit animations are set before the base layout runs.
            int displayLeft = getDefaultEnterAnimation();
            setEnterAnimation(displayLeft);
            int displayRight = getDefaultExitAnimation();
            setExitAnimation(displayRight);

            super.updateLayout();
        } else {
            ResourceManager resManager = ResourceManager.getInstance();
            ResourceStrings resStrings = resManager.getResourceStrings();
            // Width is the shorter screen side and height comes from getPanelHeight; on a 1280 x
            // 800 screen the panel is 800 wide.
            int menuSize = Math.min(DeviceInfo.screenWidth, DeviceInfo.screenHeight);
            int menuHeight = getPanelHeight();
            int windowHeight = menuHeight;
            setPanelSize(menuSize, windowHeight);

            // The left offset puts the panel flush with the right edge: 1280 - 800 = 480 in the
            // example above.
            int menuOffsetX = DeviceInfo.screenWidth - menuSize;
            // The panel starts below the address bar, whose height in pixels comes from resources.
            // This path does not call super.updateLayout.
            int menuOffsetY = (int) ResourceStrings
                    .getDimension(R.dimen.address_bar_height);
            setPanelPosition(menuOffsetX, menuOffsetY);

            int displayLeft = getLargeScreenEnterAnimation();
            setEnterAnimation(displayLeft);
            int displayRight = getLargeScreenExitAnimation();
            setExitAnimation(displayRight);
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Each drawn frame is counted for the frame rate. While the time stored under 30029 is
        // positive, every frame also logs its delay after that time: 0 to 20 ms fl00, up to 50
        // fl01, up to 100 fl02, above 100 fl03, so a frame 35 ms later logs fl01; a negative gap
        // logs nothing.
        frameCount++;
        long startTime = TimestampRecorder.get(30029);
        if (startTime > 0) {
            long elapsedTime = System.currentTimeMillis() - startTime;

            if (elapsedTime >= 0 && elapsedTime <= 20) {
                StatsModel.addCustomStats("fl00");
            } else if (elapsedTime > 20 && elapsedTime <= 50) {
                StatsModel.addCustomStats("fl01");
            } else if (elapsedTime > 50 && elapsedTime <= 100) {
                StatsModel.addCustomStats("fl02");
            } else if (elapsedTime > 100) {
                StatsModel.addCustomStats("fl03");
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        // The count restarts at every animation start, open or not, so onAnimationEnd sees only
        // the frames since the latest start.
        frameCount = 0;
        if (animation == openAnimation) {
            // The start time is stored under the open animation's hash code, the same key
            // onAnimationEnd reads it back with.
            TimestampRecorder.record(openAnimation.hashCode());
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        if (animation == openAnimation) {
            long startTime = TimestampRecorder.get(openAnimation
                    .hashCode());
            if (startTime > 0) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                // Zero elapsed time is skipped, which keeps the division below defined.
                if (elapsedTime > 0) {
                    // Frames per second from the count: 18 frames over 300 ms gives 18 * 1000 /
                    // 300 = 60, which logs fl13; the bands are up to 10 fl10, up to 20 fl11, up to
                    // 50 fl12 and above 50 fl13.
                    double fps = frameCount * 1000.0 / elapsedTime;
                    if (fps >= 0 && fps <= 10) {
                        StatsModel.addCustomStats("fl10");
                    } else if (fps > 10 && fps <= 20) {
                        StatsModel.addCustomStats("fl11");
                    } else if (fps > 20 && fps <= 50) {
                        StatsModel.addCustomStats("fl12");
                    } else if (fps > 50) {
                        StatsModel.addCustomStats("fl13");
                    }
                }
            }
        }
    }

    @Override
    public final void onTabScrolled(int viewIndex, int isOffset) {
        // Landing on page 1 posts the page-one tip task when tips are on and that tip is pending,
        // and records first action r15; page 2 does the same for the page-two tip with no first
        // action. Other pages reach only the swipe count below.
        if (viewIndex == 1) {
            WebWindowSettings settings = WebWindowSettings.getInstance();
            if (WebWindowSettings.isTipEnabled()
                    && WebWindowSettings.hasPageOneTip()) {
                // The task is posted to the settings' handler rather than run here, so it runs on
                // that handler's looper after this callback returns.
                settings.getHandler().post(new PageOneShownTask(settings));
            }

            FirstActionStatistics.MainMenuFirstClickStatistics
                    .addAction("r15");
        } else if (viewIndex == 2) {
            WebWindowSettings settings = WebWindowSettings.getInstance();
            if (WebWindowSettings.isTipEnabled()
                    && WebWindowSettings.hasPageTwoTip()) {
                settings.getHandler().post(new PageTwoShownTask(settings));
            }
        }

        // A scroll counts only if no tab tap preceded it and isOffset is not -1: tapping tab 2
        // logs sjmenu_04 and sets skipNextStat, so the scroll it causes adds nothing, while a
        // later swipe logs sjmenu_05 and raises clickCount to 1.
        if (!skipNextStat && isOffset != -1) {
            StatsModel.addCustomStats("sjmenu_05");
            clickCount++;
        }
        // Cleared either way, so only the single scroll after a tap is skipped.
        skipNextStat = false;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, not only the first, so the listener is told each time the panel is
        // put into a window.
        if (attachListener != null) {
            attachListener.dismiss();
        }
    }

    @Override
    public final void release() {
        super.release();
        // Removes refreshRunnable if it is still queued; refreshScheduled stays true, so a later
        // show does not post it again.
        removeCallbacks(refreshRunnable);
        // Dropping the listener means a later buildSecondaryPages call on this panel notifies no
        // one.
        menuListener = null;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        if (pageManager != null) {
            // The night item follows the theme type from getTheme, keeping the night and day faces
            // in step after a theme switch.
            updateNightModeItem(ResourceManager.getInstance().getTheme().getThemeType() == ResourceStrings.THEME_NIGHT);
        }
        // The upgrade badge is rebuilt only when the tab view exists, which is the domestic build,
        // and it is currently showing a badge; its image and dimens are read again from the new
        // theme.
        if (updateTipView != null && updateTipView.showBadge) {
            ResourceManager resManager = ResourceManager.getInstance();
            ResourceStrings resStrings = resManager.getResourceStrings();
            int topDistance = (int) ResourceStrings.getDimension(R.dimen.update_tip_top);
            int horizontalDistance = (int) ResourceStrings.getDimension(R.dimen.update_tip_right_offset_menu_tab);
            int bgSize = (int) ResourceStrings.getDimension(R.dimen.update_tip_panel_size);
            Drawable flagDrawable;
            if (ViewUtils.isTabletScreen()) {
                flagDrawable = resStrings.getRawDrawable("update_tip_panel.720p.png");
            } else {
                flagDrawable = resStrings.getDrawable("update_tip_panel.png");
            }
            updateTipView.setBadge(flagDrawable, bgSize, bgSize,
                    horizontalDistance, topDistance);
        }
    }

    @Override
    public final void onTabClicked(int viewIndex) {
        // Marks the page change this tap triggers so onPageSelected does not count it as a swipe.
        // It also restarts the count onHideAnimationStart reports.
        skipNextStat = true;
        clickCount = 0;
        // Tabs 0 to 2 each have their own stat; a tap on any other tab, such as the window tab at
        // index 3, logs none.
        switch (viewIndex) {
        case 0:
            StatsModel.addCustomStats("sjmenu_02");
            break;
        case 1:
            StatsModel.addCustomStats("sjmenu_03");
            break;
        case 2:
            StatsModel.addCustomStats("sjmenu_04");
            break;
        default:
            break;
        }
    }
}
