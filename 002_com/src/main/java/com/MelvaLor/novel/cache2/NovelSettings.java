/*
 * Keeps novel reader preferences in the DataManager table data_novel_setting, as rows looked up by
 * index: rows 0 and 1 hold one attribute switch each, row 2 holds display columns (theme,
 * background, font size, preread count, page style), and row 3 is a type-4 parent whose child rows
 * store string key-value extras. The constructor creates missing rows and copies the two switches
 * and two extras flags into public fields. Instance setters write both field and table. Static
 * accessors query DataManager on every call, so they see the table, not the cached fields.
 */
package com.MelvaLor.novel.cache2;

import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.novel.layout.ReaderSettings;
import com.ucweb.data.DataManager;

/**
 * Singleton settings manager for the novel reader.
 * Persists reader display preferences and key-value extras
 * to the DataManager "data_novel_setting" table.
 */
public final class NovelSettings {

    /**
     * Sentinel compared against DataManager ids. A row index or extras key that resolves to -1 is
     * treated as absent, and each accessor then falls back to a default or skips the write.
     */
    private static int invalidValue = -1;
    /**
     * Built eagerly when the class loads, so the table is read and missing rows are created on
     * first use of NovelSettings. A direct constructor call repeats that work.
     */
    private static NovelSettings instance = new NovelSettings();

    // Top-level setting rows
    public boolean attrSwitchOne = false;
    public boolean attrSwitchTwo = true;
    public boolean volumePageEnabled = true;
    public boolean fullscreenPageEnabled = false;

    // Row indices in the data_novel_setting table
    final int firstSlot = 0;       // attribute switch 1
    final int secondSlot = 1;      // attribute switch 2
    private final int thirdSlot = 0;
    private final int fourthSlot = 1;      // attribute switch
    private final int fifthSlot = 2;       // display settings row
    private final int sixthSlot = 3;       // key-value extras row

    // Keys for key-value pairs in the extras row
    private final String hasNewInBsKey = "has_new_in_bs";
    private final String readerScreenOrientationKey = "novel_reader_orientation_key";
    private final String readerDualPageKey = "novel_volume_page_key";
    private final String readerScreenSleepKey = "novel_sys_statusbar_key";
    private final String readerBackgroundIndexKey = "novel_sys_navibar_key";
    private final String readerTypeSettingKey = "novel_catalog_priority_key";
    private final String readerFontSizeSettingKey = "novel_reader_screen_sleep_key";
    private final String readerPreloadChapterCountKey = "novel_fullscreen_page_key";
    private final String catalogOrderKey = "novel_catalog_order_key";

    public static NovelSettings getInstance() {
        return instance;
    }

    public NovelSettings() {
        DataManager dm = DataManager.getInstance();
        // A count of zero means a fresh table, so the else branch builds all four rows. Otherwise
        // each index is checked on its own and only missing rows are filled in.
        int count = dm.getItemCount("data_novel_setting");
        int rowId;

        if (count != 0) {
            // Load row 0: attribute switch
            rowId = dm.getItemId("data_novel_setting", 0);
            if (invalidValue != rowId) {
                // Stored as 0 or 1; any value but 1, including the default 0 for an unset column,
                // reads as false.
                attrSwitchOne = dm.getItemInt("data_novel_setting", "novel_setting_attr_switch", rowId, 0) == 1;
            }
            // Load row 1: attribute switch two
            rowId = dm.getItemId("data_novel_setting", 1);
            if (invalidValue != rowId) {
                attrSwitchTwo = dm.getItemInt("data_novel_setting", "novel_setting_attr_switch", rowId, 0) == 1;
            }
            // Row 2: default settings if missing
            rowId = dm.getItemId("data_novel_setting", 2);
            // Row 2 is not read here, because the display values are fetched on demand by the
            // static getters; only a missing row is replaced with defaults.
            if (invalidValue == rowId) {
                initDefaultSettings();
            }
            // Row 3: key-value extras or create new
            rowId = dm.getItemId("data_novel_setting", 3);
            if (invalidValue == rowId) {
                // Type 4 marks the extras parent that getExtraValue and putExtraValue reach
                // through index 3.
                int newId = dm.createItem("data_novel_setting", -1);
                dm.updateItemInt("data_novel_setting", "novel_setting_type", 4, newId);
            } else {
                // Load volume page flag from key-value
                DataManager dm2 = DataManager.getInstance();
                int tableId2 = dm2.getItemId("data_novel_setting", 3);
                // A missing key gives "true", so volume paging starts on. A stored empty string
                // reads as false, and Boolean.valueOf is true only for "true" in any case, so
                // "yes" also reads as false.
                String volumePageValue = getExtraValue("novel_volume_page_key", tableId2, "true");
                volumePageEnabled = !TextUtils.isEmpty(volumePageValue) ? Boolean.valueOf(volumePageValue).booleanValue() : false;

                // Load fullscreen page flag from key-value
                DataManager dm3 = DataManager.getInstance();
                int tableId3 = dm3.getItemId("data_novel_setting", 3);
                // Same parsing, but a missing key gives "false", so fullscreen paging starts off.
                String fullscreenPageValue = getExtraValue("novel_fullscreen_page_key", tableId3, "false");
                fullscreenPageEnabled = !TextUtils.isEmpty(fullscreenPageValue) ? Boolean.valueOf(fullscreenPageValue).booleanValue() : false;
            }
        } else {
            // Empty table -- populate default rows
            DataManager dm2 = DataManager.getInstance();
            if (dm2.getItemCount("data_novel_setting") != 0) {
                dm2.deleteItem("data_novel_setting", -1);
            }

            // Rows are created one after another: type 1 with switch 0, then type 2 with switch 1
            // (matching the field defaults false and true), then the display row, then the type-4
            // extras parent.
            rowId = dm2.createItem("data_novel_setting", -1);
            dm2.updateItemInt("data_novel_setting", "novel_setting_type", 1, rowId);
            dm2.updateItemInt("data_novel_setting", "novel_setting_attr_switch", 0, rowId);

            rowId = dm2.createItem("data_novel_setting", -1);
            dm2.updateItemInt("data_novel_setting", "novel_setting_type", 2, rowId);
            dm2.updateItemInt("data_novel_setting", "novel_setting_attr_switch", 1, rowId);

            initDefaultSettings();

            rowId = dm2.createItem("data_novel_setting", -1);
            dm2.updateItemInt("data_novel_setting", "novel_setting_type", 4, rowId);
            // One save persists all four new rows.
            dm2.save("data_novel_setting");
        }
    }

    // --- Top-level attribute switches ---

    public final boolean setSwitchOne(boolean value) {
        // Writes 1 or 0 into row 0, updates the cached field only after the write, then saves.
        // Returns false and changes nothing when row 0 is absent.
        DataManager dm = DataManager.getInstance();
        int id = dm.getItemId("data_novel_setting", 0);
        if (invalidValue != id) {
            dm.updateItemInt("data_novel_setting", "novel_setting_attr_switch", value ? 1 : 0, id);
            attrSwitchOne = value;
            dm.save("data_novel_setting");
            return true;
        }
        return false;
    }

    public final boolean setSwitchTwo(boolean value) {
        // Same as setSwitchOne, but for row 1 and attrSwitchTwo.
        DataManager dm = DataManager.getInstance();
        int id = dm.getItemId("data_novel_setting", 1);
        if (invalidValue != id) {
            dm.updateItemInt("data_novel_setting", "novel_setting_attr_switch", value ? 1 : 0, id);
            attrSwitchTwo = value;
            dm.save("data_novel_setting");
            return true;
        }
        return false;
    }

    // --- Reader display settings (row index 2) ---

    public static void setReaderTheme(int theme) {
        // Themes below 3 are also stored as the background colour, and higher themes reset it to
        // 0. For example, theme 1 stores background 1, theme 1, while theme 4 stores background 0,
        // theme 4. Nothing is written when row 2 is absent.
        DataManager dm = DataManager.getInstance();
        int id = dm.getItemId("data_novel_setting", 2);
        if (invalidValue != id) {
            if (theme < 3) {
                dm.updateItemInt("data_novel_setting", "novel_reader_background_color", theme, id);
            } else {
                dm.updateItemInt("data_novel_setting", "novel_reader_background_color", 0, id);
            }
            dm.updateItemInt("data_novel_setting", "novel_reader_theme", theme, id);
            dm.save("data_novel_setting");
        }
    }

    public static void setFontSize(int fontSize) {
        DataManager dm = DataManager.getInstance();
        int id = dm.getItemId("data_novel_setting", 2);
        if (invalidValue != id) {
            dm.updateItemInt("data_novel_setting", "novel_reader_font_size", fontSize, id);
            dm.save("data_novel_setting");
        }
    }

    public static void setPrereadChapterCount(int count) {
        // Stored as given. getReaderConfig reads this column into spacingLevel, with default 5.
        DataManager dm = DataManager.getInstance();
        int id = dm.getItemId("data_novel_setting", 2);
        if (invalidValue != id) {
            dm.updateItemInt("data_novel_setting", "novel_reader_preread_chapter_count", count, id);
            dm.save("data_novel_setting");
        }
    }

    public static void setPageStyle(int style) {
        DataManager dm = DataManager.getInstance();
        int id = dm.getItemId("data_novel_setting", 2);
        if (invalidValue != id) {
            dm.updateItemInt("data_novel_setting", "novel_reader_page_style", style, id);
            dm.save("data_novel_setting");
        }
    }

    public static int getPageStyle() {
        // Returns 2 when the row exists but the column is unset, and 0 when row 2 itself is
        // missing.
        DataManager dm = DataManager.getInstance();
        int id = dm.getItemId("data_novel_setting", 2);
        if (invalidValue != id) {
            return dm.getItemInt("data_novel_setting", "novel_reader_page_style", id, 2);
        }
        return 0;
    }

    // --- Key-value extras settings ---

    public static void setScreenSleep(int value) {
        // Stored as a decimal string in the extras, so 30 becomes "30".
        putExtraValue("novel_reader_screen_sleep_key", Integer.valueOf(value).toString());
    }

    public static int getScreenSleep() {
        DataManager dm = DataManager.getInstance();
        // An empty value, a missing key or text that fails to parse, such as "abc", all end at 1.
        // The caught exception covers the NumberFormatException from Integer.valueOf.
        int tableId = dm.getItemId("data_novel_setting", 3);
        String value = getExtraValue("novel_reader_screen_sleep_key", tableId, "");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value);
            } catch (Exception e) {
            }
        }
        return 1;
    }

    public static ReaderSettings getReaderConfig() {
        // Display fields are overwritten only when row 2 exists; catalogOrder and brightness are
        // filled either way.
        ReaderSettings config = new ReaderSettings();
        DataManager dm = DataManager.getInstance();
        int id = dm.getItemId("data_novel_setting", 2);
        if (invalidValue != id) {
            config.spacingLevel = dm.getItemInt("data_novel_setting", "novel_reader_preread_chapter_count", id, 5);
            config.fontSizeLevel = dm.getItemInt("data_novel_setting", "novel_reader_font_size", id, 2);
            // -1 marks an unset theme column, as in a row made by initDefaultSettings, which
            // writes only the background. The background colour, default 0, then serves as the
            // theme index.
            int typeIndex = dm.getItemInt("data_novel_setting", "novel_reader_theme", id, -1);
            if (typeIndex < 0) {
                typeIndex = dm.getItemInt("data_novel_setting", "novel_reader_background_color", id, 0);
            }
            config.themeIndex = typeIndex;
            config.pageTurnMode = dm.getItemInt("data_novel_setting", "novel_reader_page_style", id, 2);
        }
        // catalogOrder takes the stored orientation value, which defaults to 1.
        config.catalogOrder = getOrientation();
        config.brightness = SettingModel.getBrightnessData();
        return config;
    }

    public static void setOrientation(int orientation) {
        putExtraValue("novel_reader_orientation_key", Integer.valueOf(orientation).toString());
    }

    public static int getOrientation() {
        DataManager dm = DataManager.getInstance();
        int tableId = dm.getItemId("data_novel_setting", 3);
        // "1" covers a missing key, and a stored empty or non-numeric value also ends at 1.
        String value = getExtraValue("novel_reader_orientation_key", tableId, "1");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.valueOf(value).intValue();
            } catch (NumberFormatException e) {
            }
        }
        return 1;
    }

    public final void setVolumePageEnabled(boolean enabled) {
        // The cached field is set first, then persisted as "true" or "false" through
        // putExtraValue.
        volumePageEnabled = enabled;
        putExtraValue("novel_volume_page_key", Boolean.valueOf(enabled).toString());
    }

    public final void setFullscreenPage(boolean enabled) {
        // The constructor reloads this flag with default false.
        fullscreenPageEnabled = enabled;
        putExtraValue("novel_fullscreen_page_key", Boolean.valueOf(enabled).toString());
    }

    public static void setSysStatusbar(boolean enabled) {
        putExtraValue("novel_sys_statusbar_key", Boolean.valueOf(enabled).toString());
    }

    public static boolean isSysStatusbar() {
        DataManager dm = DataManager.getInstance();
        int tableId = dm.getItemId("data_novel_setting", 3);
        // An unset or empty key reads as false; only a stored "true", in any case, gives true.
        String value = getExtraValue("novel_sys_statusbar_key", tableId, "");
        if (!TextUtils.isEmpty(value)) {
            return Boolean.valueOf(value).booleanValue();
        }
        return false;
    }

    public static boolean isSysNavibar() {
        DataManager dm = DataManager.getInstance();
        int tableId = dm.getItemId("data_novel_setting", 3);
        // Same parsing as isSysStatusbar, for the navibar key.
        String value = getExtraValue("novel_sys_navibar_key", tableId, "");
        if (!TextUtils.isEmpty(value)) {
            return Boolean.valueOf(value).booleanValue();
        }
        return false;
    }

    public static void setCatalogPriority(boolean priority) {
        putExtraValue("novel_catalog_priority_key", Boolean.valueOf(priority).toString());
    }

    public static boolean isCatalogPriority() {
        DataManager dm = DataManager.getInstance();
        int tableId = dm.getItemId("data_novel_setting", 3);
        // Defaults to false when the key has never been written.
        String value = getExtraValue("novel_catalog_priority_key", tableId, "");
        if (!TextUtils.isEmpty(value)) {
            return Boolean.valueOf(value).booleanValue();
        }
        return false;
    }

    public static void setHasNewInBs(boolean hasNew) {
        putExtraValue("has_new_in_bs", Boolean.valueOf(hasNew).toString());
    }

    public static boolean hasNewInBs() {
        DataManager dm = DataManager.getInstance();
        int tableId = dm.getItemId("data_novel_setting", 3);
        // Defaults to false when the key has never been written.
        String value = getExtraValue("has_new_in_bs", tableId, "");
        if (!TextUtils.isEmpty(value)) {
            return Boolean.valueOf(value).booleanValue();
        }
        return false;
    }

    // --- Helpers ---

    private static int initDefaultSettings() {
        DataManager dm = DataManager.getInstance();
        // Creates a top-level row of type 3 with background 0, preread count 5 and font size 2,
        // with no theme or page style column. It does not save itself; the constructor's
        // empty-table path saves afterwards.
        int id = dm.createItem("data_novel_setting", -1);
        dm.updateItemInt("data_novel_setting", "novel_setting_type", 3, id);
        dm.updateItemInt("data_novel_setting", "novel_reader_background_color", 0, id);
        dm.updateItemInt("data_novel_setting", "novel_reader_preread_chapter_count", 5, id);
        dm.updateItemInt("data_novel_setting", "novel_reader_font_size", 2, id);
        return id;
    }

    public static String getExtraValue(String key, int tableId, String defaultValue) {
        DataManager dm = DataManager.getInstance();
        // selectString searches the children of tableId for a row whose extra-key column equals
        // key. A result of -1 means no such child, so the default is returned.
        int rowId = dm.selectString("data_novel_setting", tableId, "novel_setting_extra_key", key);
        if (rowId != invalidValue) {
            return dm.getItemString("data_novel_setting", "novel_setting_extra_value", rowId, defaultValue);
        }
        return defaultValue;
    }

    public static void putExtraValue(String key, String value) {
        DataManager dm = DataManager.getInstance();
        // Recreates the type-4 extras parent when index 3 has no row, so a put does not depend on
        // row 3 surviving.
        int tableId = dm.getItemId("data_novel_setting", 3);
        if (invalidValue == tableId) {
            tableId = dm.createItem("data_novel_setting", -1);
            dm.updateItemInt("data_novel_setting", "novel_setting_type", 4, tableId);
        }
        if (invalidValue != tableId) {
            // An existing child with the same key is reused, so writing a key twice updates one
            // row instead of adding a duplicate. New children get type 5 under the parent.
            int rowId = dm.selectString("data_novel_setting", tableId, "novel_setting_extra_key", key);
            if (invalidValue == rowId) {
                rowId = dm.createItem("data_novel_setting", tableId);
                dm.updateItemInt("data_novel_setting", "novel_setting_type", 5, rowId);
            }
            dm.updateItemString("data_novel_setting", "novel_setting_extra_key", key, rowId);
            dm.updateItemString("data_novel_setting", "novel_setting_extra_value", value, rowId);
            // The table is saved after every put.
            dm.save("data_novel_setting");
        }
    }
}
