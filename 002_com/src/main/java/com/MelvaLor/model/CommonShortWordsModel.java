/*
 * Keeps up to 20 user short phrases, newest first, in one StringData saved under group "clipboard"
 * and key "commonshortwords". The eager singleton loads them in its constructor and then appends
 * any lines from a legacy file. Each change edits the list in place, saves the whole StringData
 * and dispatches NOTIFY_CLIPBOARD_CHANGED with the argument 2, which tells these changes apart
 * from the clipboard history's argument 1. Unlike the clipboard history, there is no length limit
 * and no link to the system clipboard.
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

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CommonShortWordsModel {
    public static final int MAX_SHORT_WORDS_COUNT = 20;
    /**
     * Created at class initialisation, so loading and the legacy import run once.
     */
    private static CommonShortWordsModel sCommonShortWordsModel = new CommonShortWordsModel();
    private DataStore mDataService = DataStore.createDefault();
    private StringData mShortWordsData;

    private CommonShortWordsModel() {
        byte[] _shortWordsData = this.mDataService.loadBytes("clipboard", "commonshortwords", false);
        this.mShortWordsData = new StringData();
        if (_shortWordsData != null) {
            StringData data = new StringData();
            // The parsed data replaces the empty default only when parsing succeeds.
            if (data.parseFrom(_shortWordsData)) {
                this.mShortWordsData = data;
            }
        }
        parseDataFromOldFile();
    }

    public static CommonShortWordsModel getInstance() {
        return sCommonShortWordsModel;
    }

    /**
     * Returns a new list of plain strings, newest first.
     */
    public List getAllShortWordsData() {
        List list = new ArrayList();
        List<StringItemData> items = this.mShortWordsData.items;
        if (items != null) {
            for (StringItemData item : items) {
                list.add(item.getString());
            }
        }
        return list;
    }

    /**
     * Does nothing for empty input. It removes an equal entry, evicts the last entry when the list
     * is full, inserts at index 0, saves and notifies.
     */
    public void addCommonShortWordsData(String words) {
        if (!StringUtils.isEmpty(words)) {
            List list = this.mShortWordsData.items;
            // The duplicate is removed before the cap check, so re-adding an existing phrase to a
            // full list moves it to the front without evicting another phrase.
            removeDuplicatedShortWords(words);
            if (list != null) {
                if (list.size() >= MAX_SHORT_WORDS_COUNT) {
                    list.remove(list.size() - 1);
                }
                StringItemData item = new StringItemData();
                item.setString(words);
                list.add(0, item);
                this.mDataService.saveUnlocalized("clipboard", "commonshortwords", this.mShortWordsData);
                NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_CLIPBOARD_CHANGED, Integer.valueOf(2)));
            }
        }
    }

    public void clearCommonShortWords() {
        List list = this.mShortWordsData.items;
        if (list != null) {
            list.clear();
            this.mDataService.saveUnlocalized("clipboard", "commonshortwords", this.mShortWordsData);
            NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_CLIPBOARD_CHANGED, Integer.valueOf(2)));
        }
    }

    /**
     * The new text is not checked for emptiness or duplicates, so the same phrase can end up
     * stored twice this way.
     */
    public void replaceCommonShortWords(int idx, String words) {
        List<StringItemData> list = this.mShortWordsData.items;
        if (list != null && list.size() > idx) {
            StringItemData item = list.get(idx);
            if (item != null) {
                item.setString(words);
                this.mDataService.saveUnlocalized("clipboard", "commonshortwords", this.mShortWordsData);
                NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_CLIPBOARD_CHANGED, Integer.valueOf(2)));
            }
        }
    }

    public void removeCommonShortWords(int idx) {
        List<StringItemData> list = this.mShortWordsData.items;
        if (list != null && list.size() > idx) {
            list.remove(idx);
            this.mDataService.saveUnlocalized("clipboard", "commonshortwords", this.mShortWordsData);
            NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_CLIPBOARD_CHANGED, Integer.valueOf(2)));
        }
    }

    /**
     * An index at or beyond the size returns "".
     */
    public String getCommonShortWordsData(int idx) {
        List list = this.mShortWordsData.items;
        if (list != null && list.size() > idx) {
            StringItemData item = (StringItemData) list.get(idx);
            if (item != null) {
                return item.getString();
            }
        }
        return "";
    }

    /**
     * Uses an exact, case-sensitive match; empty input returns false.
     */
    public boolean isDuplicateShortWords(String str) {
        List<StringItemData> list = this.mShortWordsData.items;
        if (list == null || StringUtils.isEmpty(str)) {
            return false;
        }
        for (StringItemData item : list) {
            if (str.equals(item.getString())) {
                return true;
            }
        }
        return false;
    }

    public int getItemCount() {
        List items = this.mShortWordsData.items;
        if (items == null || items.size() <= 0) {
            return 0;
        }
        return this.mShortWordsData.items.size();
    }

    /**
     * Removes only the first equal entry and returns straight after changing the list.
     */
    private void removeDuplicatedShortWords(String str) {
        List<StringItemData> list = this.mShortWordsData.items;
        if (list != null && list.size() > 0) {
            for (StringItemData item : list) {
                if (!StringUtils.isEmpty(str) && str.equals(item.getString())) {
                    list.remove(item);
                    return;
                }
            }
        }
    }

    // Imports entries from the legacy short words file, then deletes that file.
    private void parseDataFromOldFile() {
        File dataFile = new File(GlobalConst.gDataDir + "/UCMobile/userdata/Clipboard/shortwords");
        if (dataFile.exists() && dataFile.length() > 0) {
            byte[] unpackedData = ByteUtils.unpack(FileUtils.readFileBytes(dataFile), ByteUtils.key);
            String _data = "";
            try {
                // If decoding fails, _data stays empty and nothing is imported.
                _data = new String(unpackedData, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            if (!StringUtils.isEmpty(_data)) {
                String[] _dataSplits = _data.split("\n");
                if (_dataSplits != null) {
                    List list = this.mShortWordsData.items;
                    // Each split line is appended as it is, without the prefix filter, empty-line
                    // check, cap or deduplication of the clipboard import.
                    for (String str : _dataSplits) {
                        StringItemData item = new StringItemData();
                        item.setString(str);
                        list.add(item);
                    }
                    this.mDataService.saveUnlocalized("clipboard", "commonshortwords", this.mShortWordsData);
                }
            }
            // The file is deleted whether or not anything was imported, so the import happens only
            // once.
            dataFile.delete();
        }
    }
}
