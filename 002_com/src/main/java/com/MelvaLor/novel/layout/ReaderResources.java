/*
 * Maps a theme index to resource keys: each public array lists one key per theme, eight themes in
 * all, and every getter clamps the index into its array, then resolves the key. Color getters look
 * the key up through ResourceStrings.getColor; drawable getters ask the current theme from
 * ResourceManager for the named file. The arrays are public and not final, so the valid range
 * follows whatever array is assigned when the getter runs.
 */
package com.MelvaLor.novel.layout;

import android.graphics.drawable.Drawable;

import com.uc.framework.resources.ResourceStrings;
import com.uc.framework.resources.ResourceManager;

/**
 * 阅读器资源获取统一管理类
 */
public final class ReaderResources {
    
    /**
     * 阅读器主题背景颜色id列表
     */
    public static String[] backgroundColors = {"novel_reader_background_color1", "novel_reader_background_color2",
            "novel_reader_background_color3", "novel_reader_background_color4", "novel_reader_background_color5",
            "novel_reader_background_color6", "novel_reader_background_color7", "novel_reader_background_color8"};
    /**
     * 阅读器主题标题字体颜色id列表
     */
    public static String[] titleTextColors = {"novel_reader_title_text_color1", "novel_reader_title_text_color2",
            "novel_reader_title_text_color3", "novel_reader_title_text_color4", "novel_reader_title_text_color5",
            "novel_reader_title_text_color6", "novel_reader_title_text_color7", "novel_reader_title_text_color8"};
    /**
     * 阅读器主题正文字体体颜色id列表
     */
    public static String[] contentTextColors = {"novel_reader_content_text_color1", "novel_reader_content_text_color2",
            "novel_reader_content_text_color3", "novel_reader_content_text_color4", "novel_reader_content_text_color5",
            "novel_reader_content_text_color6", "novel_reader_content_text_color7", "novel_reader_content_text_color8"};
    /**
     * 阅读器主题顶部菜单区域标题字体颜色id列表
     */
    public static String[] catalogTitleColors = {"novel_catalog_title_text_color1", "novel_catalog_title_text_color2",
            "novel_catalog_title_text_color3", "novel_catalog_title_text_color4", "novel_catalog_title_text_color5",
            "novel_catalog_title_text_color6", "novel_catalog_title_text_color7", "novel_catalog_title_text_color8"};
    /**
     * 阅读器主题正常目录菜单文件名字体颜色id列表
     */
    public static String[] catalogItemTextColors = {"novel_catalog_item_text_color1", "novel_catalog_item_text_color2",
            "novel_catalog_item_text_color3", "novel_catalog_item_text_color4", "novel_catalog_item_text_color5",
            "novel_catalog_item_text_color6", "novel_catalog_item_text_color7", "novel_catalog_item_text_color8"};
    /**
     * 阅读器主题置灰目录菜单文件名字体颜色id列表
     */
    public static String[] catalogItemDisabledColors = {"novel_catalog_item_text_color1_disable",
            "novel_catalog_item_text_color2_disable", "novel_catalog_item_text_color3_disable",
            "novel_catalog_item_text_color4_disable", "novel_catalog_item_text_color5_disable",
            "novel_catalog_item_text_color6_disable", "novel_catalog_item_text_color7_disable",
            "novel_catalog_item_text_color8_disable"};
    /**
     * 阅读器主题目录菜单按下颜色id列表
     */
    public static String[] catalogItemPressedColors = {"novel_catalog_item_pressed_color1",
            "novel_catalog_item_pressed_color2", "novel_catalog_item_pressed_color3",
            "novel_catalog_item_pressed_color4", "novel_catalog_item_pressed_color5",
            "novel_catalog_item_pressed_color6", "novel_catalog_item_pressed_color7",
            "novel_catalog_item_pressed_color8"};
    /**
     * 阅读器主题目录菜单下载按钮填充颜色id列表
     */
    public static String[] downloadFillColors = {"novel_catalog_btn_download_fill_color1",
            "novel_catalog_btn_download_fill_color2", "novel_catalog_btn_download_fill_color3",
            "novel_catalog_btn_download_fill_color4", "novel_catalog_btn_download_fill_color5",
            "novel_catalog_btn_download_fill_color6", "novel_catalog_btn_download_fill_color7",
            "novel_catalog_btn_download_fill_color8"};

    /**
     * 阅读器主题下载进度Icon选择器id
     */
    public static String[] progressIconSelectors = {"novel_download_progress_icon_selector1.xml",
            "novel_download_progress_icon_selector2.xml", "novel_download_progress_icon_selector3.xml",
            "novel_download_progress_icon_selector4.xml", "novel_download_progress_icon_selector5.xml",
            "novel_download_progress_icon_selector6.xml", "novel_download_progress_icon_selector7.xml",
            "novel_download_progress_icon_selector8.xml"};
    
    /**
     * 顶部菜单-刷新Icon
     */
    public static String[] refreshIcons = {"novel_reader_refresh_1.png", "novel_reader_refresh_2.png",
            "novel_reader_refresh_3.png", "novel_reader_refresh_4.png", "novel_reader_refresh_5.png",
            "novel_reader_refresh_6.png", "novel_reader_refresh_7.png", "novel_reader_refresh_8.png"};
    
    /**
     * 顶部菜单-目录排序Icon
     */
    public static String[] catalogOrder1Icons = {"novel_reader_catalog_order1_1.png",
            "novel_reader_catalog_order1_2.png", "novel_reader_catalog_order1_3.png",
            "novel_reader_catalog_order1_4.png", "novel_reader_catalog_order1_5.png",
            "novel_reader_catalog_order1_6.png", "novel_reader_catalog_order1_7.png",
            "novel_reader_catalog_order1_8.png"};
    
    /**
     * 顶部菜单-目录排序Icon
     */
    public static String[] catalogOrderIcons = {"novel_reader_catalog_order_1.png",
            "novel_reader_catalog_order_2.png", "novel_reader_catalog_order_3.png",
            "novel_reader_catalog_order_4.png", "novel_reader_catalog_order_5.png",
            "novel_reader_catalog_order_6.png", "novel_reader_catalog_order_7.png",
            "novel_reader_catalog_order_8.png"};
    
    /**
     * 顶部菜单-更新时间Icon
     */
    public static String[] updateTimeIcons = {"novel_reader_catalog_update_time_1.png",
            "novel_reader_catalog_update_time_2.png", "novel_reader_catalog_update_time_3.png",
            "novel_reader_catalog_update_time_4.png", "novel_reader_catalog_update_time_5.png",
            "novel_reader_catalog_update_time_6.png", "novel_reader_catalog_update_time_7.png",
            "novel_reader_catalog_update_time_8.png"};
    
    /**
     * 顶部菜单-书签Icon
     */
    public static String[] bookmarkIcons = {"novel_reader_bookmark_1.png", "novel_reader_bookmark_2.png",
            "novel_reader_bookmark_3.png", "novel_reader_bookmark_4.png", "novel_reader_bookmark_5.png",
            "novel_reader_bookmark_6.png", "novel_reader_bookmark_7.png", "novel_reader_bookmark_8.png"};
    
    /**
     * 静态方法-获取主题背景颜色
     * @param themeIndex 主题在以上数组中的索引
     * @return int ARGB颜色
     */
    public static int getBackgroundColor(final int themeIndex) {
        // An index below 0 or beyond the last slot falls back to 0: themeIndex 3 picks the fourth
        // key, while 8 or -1 pick the first.
        int index = (themeIndex < 0 || themeIndex > backgroundColors.length - 1) ? 0 : themeIndex;
        ResourceManager.getInstance().getTheme();
        // The color int comes from ResourceStrings for the key name chosen above.
        return ResourceStrings.getColor(backgroundColors[index]);
    }
    
    /**
     * 静态方法-获取主题标题字体颜色
     * @param themeIndex 主题在以上数组中的索引
     * @return int ARGB颜色
     */
    public static int getTitleTextColor(final int themeIndex) {
        // The bound is computed from this array's own length, not from a shared theme count.
        int index = (themeIndex < 0 || themeIndex > titleTextColors.length - 1) ? 0 : themeIndex;
        ResourceManager.getInstance().getTheme();
        // The title color is resolved by key name, like the background color.
        return ResourceStrings.getColor(titleTextColors[index]);
    }
    
    /**
     * 静态方法-获取主题正文字体体颜色
     * @param themeIndex 主题在以上数组中的索引
     * @return int ARGB颜色
     */
    public static int getContentTextColor(final int themeIndex) {
        // With themeIndex 7 the last of the eight keys is used; 9 falls back to the first.
        int index = (themeIndex < 0 || themeIndex > contentTextColors.length - 1) ? 0 : themeIndex;
        ResourceManager.getInstance().getTheme();
        // Content color lookup goes through ResourceStrings by key, so the theme data behind that
        // key decides the value.
        return ResourceStrings.getColor(contentTextColors[index]);
    }
    
    /**
     * 静态方法-获取主题顶部菜单区域标题字体颜色
     * @param themeIndex 主题在以上数组中的索引
     * @return int ARGB颜色
     */
    public static int getCatalogTitleColor(final int themeIndex) {
        // An out-of-range index never reaches the array; it yields the first key instead.
        int index = (themeIndex < 0 || themeIndex > catalogTitleColors.length - 1) ? 0 : themeIndex;
        ResourceManager.getInstance().getTheme();
        // The catalog title color is read by key from ResourceStrings.
        return ResourceStrings.getColor(catalogTitleColors[index]);

    }
    
    /**
     * 静态方法-获取主题正常目录菜单文件名字体颜色
     * @param themeIndex 主题在以上数组中的索引
     * @return int ARGB颜色
     */
    public static int getCatalogItemTextColor(final int themeIndex) {
        // themeIndex 0 and any invalid index give the same key, so callers cannot tell a bad index
        // from theme 0.
        int index = (themeIndex < 0 || themeIndex > catalogItemTextColors.length - 1) ? 0 : themeIndex;
        ResourceManager.getInstance().getTheme();
        // Returns the resolved color for the normal catalog item key.
        return ResourceStrings.getColor(catalogItemTextColors[index]);
    }
    
    /**
     * 静态方法-获取主题置灰目录菜单文件名字体颜色
     * @param themeIndex 主题在以上数组中的索引
     * @return int ARGB颜色
     */
    public static int getCatalogItemDisabledColor(final int themeIndex) {
        // The disabled keys follow the same theme order as the normal item keys, so index i gives
        // the matching pair.
        int index = (themeIndex < 0 || themeIndex > catalogItemDisabledColors.length - 1) ? 0 : themeIndex;
        ResourceManager.getInstance().getTheme();
        // The disabled color is resolved by key like the others.
        return ResourceStrings.getColor(catalogItemDisabledColors[index]);
    }
    
    /**
     * 静态方法-获取主题目录菜单按下颜色
     * @param themeIndex 主题在以上数组中的索引
     * @return int ARGB颜色
     */
    public static int getCatalogItemPressedColor(final int themeIndex) {
        // Clamping keeps themeIndex within 0..7 for this eight-key array.
        int index = (themeIndex < 0 || themeIndex > catalogItemPressedColors.length - 1) ? 0 : themeIndex;
        ResourceManager.getInstance().getTheme();
        // The pressed color is resolved by key.
        return ResourceStrings.getColor(catalogItemPressedColors[index]);
    }
    
    /**
     * 静态方法-获取主题目录菜单下载按钮填充颜色
     * @param themeIndex 主题在以上数组中的索引
     * @return int ARGB颜色
     */
    public static int getDownloadFillColor(final int themeIndex) {
        // An index of 5 selects the sixth fill key; anything outside the array selects the first.
        int index = (themeIndex < 0 || themeIndex > downloadFillColors.length - 1) ? 0 : themeIndex;
        ResourceManager.getInstance().getTheme();
        // The fill color is resolved by key like the other colors.
        return ResourceStrings.getColor(downloadFillColors[index]);
    }
    
    /**
     * 静态方法-下载进度Icon
     * @param themeIndex 主题在以上数组中的索引
     * @return Drawable
     */
    public static Drawable getProgressIconSelector(int themeIndex) {
        // Drawable getters clamp the same way: themeIndex 2 picks the third selector file.
        int index = (themeIndex < 0 || themeIndex > progressIconSelectors.length - 1) ? 0 : themeIndex;
        // The selector is loaded by file name from the current theme, so the returned Drawable
        // depends on which theme ResourceManager holds at call time.
        return ResourceManager.getInstance().getTheme().getDrawable(progressIconSelectors[index]);
    }
    
    /**
     * 静态方法-顶部菜单-刷新Icon
     * @param themeIndex 主题在以上数组中的索引
     * @return Drawable
     */
    public static Drawable getRefreshIcon(int themeIndex) {
        // An invalid index falls back to the first refresh icon.
        int index = (themeIndex < 0 || themeIndex > refreshIcons.length - 1) ? 0 : themeIndex;
        // The icon is read by file name from the theme ResourceManager returns at this moment.
        return ResourceManager.getInstance().getTheme().getDrawable(refreshIcons[index]);
    }
    
    /**
     * 静态方法-顶部菜单-目录排序Icon
     * @param themeIndex 主题在以上数组中的索引
     * @return Drawable
     */
    public static Drawable getCatalogOrder1Icon(int themeIndex) {
        // This getter reads catalogOrder1Icons, a separate array from the catalogOrderIcons used
        // by getCatalogOrderIcon, so the two can return different icons for one theme.
        int index = (themeIndex < 0 || themeIndex > catalogOrder1Icons.length - 1) ? 0 : themeIndex;
        return ResourceManager.getInstance().getTheme().getDrawable(catalogOrder1Icons[index]);
    }
    
    /**
     * 静态方法-顶部菜单-目录排序Icon
     * @param themeIndex 主题在以上数组中的索引
     * @return Drawable
     */
    public static Drawable getCatalogOrderIcon(int themeIndex) {
        // Same clamping, applied to catalogOrderIcons.
        int index = (themeIndex < 0 || themeIndex > catalogOrderIcons.length - 1) ? 0 : themeIndex;
        // Loaded by file name from the current theme, like the other icons.
        return ResourceManager.getInstance().getTheme().getDrawable(catalogOrderIcons[index]);
    }
    
    /**
     * 静态方法-顶部菜单-更新时间Icon
     * @param themeIndex 主题在以上数组中的索引
     * @return Drawable
     */
    public static Drawable getUpdateTimeIcon(int themeIndex) {
        // themeIndex 4 selects the fifth update-time icon; out-of-range values select the first.
        int index = (themeIndex < 0 || themeIndex > updateTimeIcons.length - 1) ? 0 : themeIndex;
        return ResourceManager.getInstance().getTheme().getDrawable(updateTimeIcons[index]);
    }
    
    /**
     * 静态方法-顶部菜单-书签Icon
     * @param themeIndex 主题在以上数组中的索引
     * @return Drawable
     */
    public static Drawable getBookmarkIcon(int themeIndex) {
        // The bookmark icon index is clamped to the array like the others.
        int index = (themeIndex < 0 || themeIndex > bookmarkIcons.length - 1) ? 0 : themeIndex;
        return ResourceManager.getInstance().getTheme().getDrawable(bookmarkIcons[index]);
    }
}
