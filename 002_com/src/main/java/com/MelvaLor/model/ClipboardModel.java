/*
 * Keeps a history of at most 20 clipboard strings, newest first, in one StringData that is shared
 * by every method here. The eager singleton's constructor loads the saved history from the
 * DataStore and then appends entries from a legacy file. Each change edits the item list in place,
 * saves the whole StringData under group "clipboard" and key "clipwords", and dispatches
 * NOTIFY_CLIPBOARD_CHANGED with the argument 1. Index 0 is kept in step with the system clipboard
 * when an entry is added, replaced or removed there, or when the history is cleared.
 */
package com.MelvaLor.model;

import com.uc.GlobalConst;
import com.uc.browser.DataStore;
import com.uc.browser.stringdata.StringData;
import com.uc.browser.stringdata.StringItemData;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.util.codec.ByteUtils;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;
import com.uc.util.system.SystemUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ClipboardModel {
    /**
     * When the list is full, an add drops the last entry before inserting at the front. For
     * example, with 20 entries and no duplicate, the entry at index 19 goes and the count stays at
     * 20.
     */
    public static final int CLIPBOARD_ITEMCOUNTS_MAX = 20;
    /**
     * Longer text is cut to its first 4000 characters before the duplicate check, so a
     * 5000-character copy is stored and compared as that 4000-character prefix.
     */
    public static final int CLIPBOARD_WORDS_MAX = 4000;
    /**
     * Created at class initialisation, so loading and the legacy import run once, before any
     * caller can use the model.
     */
    private static ClipboardModel sClipboardModel = new ClipboardModel();
    private DataStore mDataService = DataStore.createDefault();
    private StringData mClipboardData;

    private ClipboardModel() {
        byte[] _clipboardData = this.mDataService.loadBytes("clipboard", "clipwords", false);
        this.mClipboardData = new StringData();
        if (_clipboardData != null) {
            StringData data = new StringData();
            // The parsed data replaces the empty default only when parsing succeeds, so unreadable
            // saved bytes leave an empty history.
            if (data.parseFrom(_clipboardData)) {
                this.mClipboardData = data;
            }
        }
        // Runs after the load, so legacy entries go after the saved ones.
        parseDataFromOldFile();
    }

    public static ClipboardModel getInstance() {
        return sClipboardModel;
    }

    /**
     * Returns a new list of plain strings, newest first, so changing the result does not touch the
     * model.
     */
    public List getAllClipboardData() {
        List list = new ArrayList();
        List<StringItemData> items = this.mClipboardData.items;
        if (items != null) {
            for (StringItemData item : items) {
                list.add(item.getString());
            }
        }
        return list;
    }

    /**
     * Returns "" rather than null when there is no entry.
     */
    public String getFirstClipboardData() {
        List<StringItemData> items = this.mClipboardData.items;
        if (items != null && items.size() > 0) {
            StringItemData item = items.get(0);
            if (item != null) {
                return item.getString();
            }
        }
        return "";
    }

    public int getItemCount() {
        List items = this.mClipboardData.items;
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return this.mClipboardData.items.size();
    }

    /**
     * Does nothing for empty input. The order is: truncate, remove an equal entry, set the system
     * clipboard, evict at the cap, insert at index 0, save, notify.
     */
    public void addClipboardData(String clipData) {
        if (!StringUtils.isEmpty(clipData)) {
            if (clipData.length() > CLIPBOARD_WORDS_MAX) {
                clipData = clipData.substring(0, CLIPBOARD_WORDS_MAX);
            }
            // Removing an equal entry first moves a repeated string to the front instead of
            // storing it twice. Because the list shrinks before the cap check, nothing else is
            // evicted in that case.
            removeDuplicatedClipboard(clipData);
            SystemUtil.setClipboardText(clipData);
            List<StringItemData> items = this.mClipboardData.items;
            if (items != null) {
                if (items.size() >= CLIPBOARD_ITEMCOUNTS_MAX) {
                    items.remove(items.size() - 1);
                }
                StringItemData item = new StringItemData();
                item.setString(clipData);
                items.add(0, item);
                this.mDataService.saveUnlocalized("clipboard", "clipwords", this.mClipboardData);
                NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_CLIPBOARD_CHANGED, Integer.valueOf(1)));
            }
        }
    }

    /**
     * Empties the system clipboard as well as the history.
     */
    public void clearClipboard() {
        SystemUtil.setClipboardText("");
        List<StringItemData> items = this.mClipboardData.items;
        if (items != null) {
            items.clear();
            this.mDataService.saveUnlocalized("clipboard", "clipwords", this.mClipboardData);
            NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_CLIPBOARD_CHANGED, Integer.valueOf(1)));
        }
    }

    public void replaceClipboard(int idx, String clipData) {
        // The system clipboard is set for index 0 even when the history is empty and nothing is
        // replaced.
        if (idx == 0) {
            SystemUtil.setClipboardText(clipData);
        }
        List items = this.mClipboardData.items;
        if (items != null && items.size() > idx) {
            StringItemData item = (StringItemData) items.get(idx);
            if (item != null) {
                item.setString(clipData);
                this.mDataService.saveUnlocalized("clipboard", "clipwords", this.mClipboardData);
                NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_CLIPBOARD_CHANGED, Integer.valueOf(1)));
            }
        }
    }

    /**
     * The removal must come before the system clipboard update below, so that index 0 then reads
     * the next entry, or "" when the list became empty.
     */
    public void removeClipboard(int idx) {
        List items = this.mClipboardData.items;
        if (items != null && items.size() > idx) {
            items.remove(idx);
            this.mDataService.saveUnlocalized("clipboard", "clipwords", this.mClipboardData);
            NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_CLIPBOARD_CHANGED, Integer.valueOf(1)));
        }
        if (idx == 0) {
            SystemUtil.setClipboardText(getClipboardData(0));
        }
    }

    /**
     * An index at or beyond the size returns "".
     */
    public String getClipboardData(int idx) {
        List items = this.mClipboardData.items;
        if (items != null && items.size() > idx) {
            StringItemData item = (StringItemData) items.get(idx);
            if (item != null) {
                return item.getString();
            }
        }
        return "";
    }

    /**
     * Goes through addClipboardData, so the same truncation, deduplication and cap apply to text
     * taken from the system clipboard.
     */
    public void addSystemClipboardDataToUcClipboard() {
        getInstance().addClipboardData(SystemUtil.getClipboardText());
    }

    /**
     * Removes only the first equal entry and returns at once, which also stops the for-each loop
     * right after it changes the list.
     */
    private void removeDuplicatedClipboard(String clip) {
        List<StringItemData> items = this.mClipboardData.items;
        if (items != null && items.size() > 0) {
            for (StringItemData item : items) {
                if (!StringUtils.isEmpty(clip) && clip.equals(item.getString())) {
                    items.remove(item);
                    return;
                }
            }
        }
    }

    // Imports entries from the legacy clipboard file, then deletes that file.
    private void parseDataFromOldFile() {
        File dataFile = new File(GlobalConst.gDataDir + "/UCMobile/userdata/Clipboard/clipboard");
        if (dataFile.exists() && dataFile.length() > 0) {
            // When the checked unpack gives null or no bytes, nothing is imported, but the file is
            // still deleted below.
            byte[] unpackedData = ByteUtils.unpackChecked(FileUtils.readFileBytes(dataFile), ByteUtils.key);
            if (unpackedData != null && unpackedData.length != 0) {
                String _data = "";
                try {
                    // If UTF-8 decoding fails, _data stays empty and nothing is imported.
                    _data = new String(unpackedData, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                if (!StringUtils.isEmpty(_data)) {
                    String[] _dataSplits = _data.split("\n");
                    if (_dataSplits != null) {
                        List list = this.mClipboardData.items;
                        for (String str : _dataSplits) {
                            // Only lines starting with "clipboarddata" count, and the value is the
                            // text after the first "=". For example, "clipboarddata3=hello" gives
                            // "hello"; a line without "=" gives indexOf -1, so the whole line is
                            // kept.
                            if (!StringUtils.isEmpty(str) && str.startsWith("clipboarddata")) {
                                String v2 = str.substring(str.indexOf("=") + 1, str.length());
                                if (!StringUtils.isEmpty(v2)) {
                                    StringItemData item = new StringItemData();
                                    item.setString(v2);
                                    // Entries are appended with no cap and no duplicate check.
                                    list.add(item);
                                }
                            }
                        }
                        this.mDataService.saveUnlocalized("clipboard", "clipwords", this.mClipboardData);
                    }
                }
            }
            // The file is deleted whether or not anything was imported, so the import happens only
            // once.
            dataFile.delete();
        }
    }
}
