/*
 * Keeps the app-center records in static memory and persists them through AppCenterPaths. Records
 * with a negative appId go into an ordered home list, and the rest into a SparseArray keyed by
 * appId. Logged deletions are kept separately and written to their own "delete" file. init must
 * run first, and load sets the flag without which saveAll writes nothing. Record changes call
 * scheduleSave, which debounces writes by two seconds on the handler until SaveTask runs save.
 * suspendSave and resumeSave hold writes back.
 */
package com.uc.browser.launcher.model.appcenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.appstore.AppItem;
import com.uc.browser.appstore.ItemChangeListener;
import com.uc.browser.launcher.model.ModelPaths;
import com.uc.framework.NamedHandler;
import com.uc.util.MemoryUtil;
import com.uc.util.codec.ByteUtils;
import com.uc.util.file.FileUtils;
import com.uc.util.ui.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LauncherAppCenterModel {
    /**
     * Home records have an appId below zero, stay in insertion order, and keep their icons under
     * "hb/<id>.bmp".
     */
    private static ArrayList homeRecords;
    /**
     * Keyed by appId; icons are stored as "<appId>.bmp" in the app-center directory.
     */
    private static SparseArray activeRecords;
    /**
     * Copies of removed source-0 records, keyed by appId, written to the "delete" file in the data
     * dir and read back by load.
     */
    private static SparseArray deletedRecords;
    /**
     * Only filled and read through addPendingRecord and getPendingRecords, and emptied by
     * clearAll.
     */
    private static ArrayList pendingRecords;
    private static boolean internationalVersion;
    private static boolean internationalChecked;
    private static Handler handler;
    private static boolean dirty;
    private static boolean initialized = false;
    /**
     * Time of the last scheduleSave, read by ChangeListener to skip rescheduling within 1.5 s.
     */
    static long lastChangeTime = 0;
    private static boolean saveScheduled = false;
    /**
     * Nesting counter; while it is above zero, saveAll postpones instead of writing.
     */
    private static int suspendCount = 0;
    private static Runnable saveRunnable = new SaveTask();

    private static final ItemChangeListener recordListener = new ChangeListener();

    /**
     * Must run before any other method, because every collection and the handler are created here.
     * Calling it again drops all in-memory records and clears initialized until the next load.
     */
    public static void init() {
        initialized = false;
        activeRecords = new SparseArray();
        homeRecords = new ArrayList();
        deletedRecords = new SparseArray();
        pendingRecords = new ArrayList();
        handler = new NamedHandler(LauncherAppCenterModel.class.getName() + "93");
    }

    public static boolean isDirty() {
        return dirty;
    }

    public static ArrayList getPendingRecords() {
        return pendingRecords;
    }

    public static boolean addPendingRecord(AppItem record) {
        pendingRecords.add(record);
        return true;
    }

    /**
     * Looked up once from SettingModel and then reused. The result is passed as the flag that
     * selects AppCenterPaths' per-device directory for icon files.
     */
    public static boolean isInternationalVersion() {
        if (!internationalChecked) {
            internationalVersion = SettingModel.isInternationalVersion();
            internationalChecked = true;
        }

        return internationalVersion;
    }

    public static boolean isSaveScheduled() {
        return saveScheduled;
    }

    public static void cancelScheduledSave() {
        handler.removeCallbacks(saveRunnable);
    }

    public static void suspendSave() {
        suspendCount++;
    }

    /**
     * Clamped at zero, so extra resumes cannot leave the counter negative and cancel out a later
     * suspend.
     */
    public static void resumeSave() {
        suspendCount--;
        if (suspendCount < 0) {
            suspendCount = 0;
        }
    }

    public static AppItem getActiveRecord(int url) {
        return (AppItem) activeRecords.get(url);
    }

    /**
     * Home records come first, then active ones. Any missing icon is loaded from disk and stored
     * on the record so later calls reuse it, and null entries are skipped.
     */
    public static ArrayList getAllRecords() {
        ArrayList array = new ArrayList();
        AppItem record;
        for (int i = 0; i < homeRecords.size(); i++) {
            record = (AppItem) homeRecords.get(i);

            if (record == null) {
                continue;
            }
            Bitmap bitmap = record.icon;

            if (bitmap == null) {
                bitmap = loadHomeBitmap(record.id);
                record.icon = bitmap;
            }
            array.add(record);
        }
        for (int i = 0; i < activeRecords.size(); i++) {
            record = (AppItem) activeRecords.valueAt(i);

            if (record == null) {
                continue;
            }
            Bitmap bitmap = record.icon;

            if (bitmap == null) {
                bitmap = loadRecordBitmap(record.appId);
                record.icon = bitmap;
            }
            array.add(record);
        }
        return array;
    }

    public static ArrayList getActiveRecords() {
        ArrayList array = new ArrayList();
        for (int i = 0; i < activeRecords.size(); i++) {
            AppItem record = (AppItem) activeRecords.valueAt(i);

            if (record == null) {
                continue;
            }
            Bitmap bitmap = record.icon;

            if (bitmap == null) {
                bitmap = loadRecordBitmap(record.appId);
                record.icon = bitmap;
            }
            array.add(record);
        }
        return array;
    }

    /**
     * Category 1 and changed=true make the next save write its icon to "hb/<id>.bmp". The listener
     * ties later item changes to saving.
     */
    public static void addHomeRecord(Bundle bundle, int heightIndex) {
        AppItem record = new AppItem();
        record.setTitle(bundle.getString("title"));
        record.setUrl(bundle.getString("url"));
        record.setId(bundle.getInt("id"));
        record.icon = (Bitmap) bundle.getParcelable("bitmap");
        record.setHeightIndex(heightIndex);
        record.setCategory(1);
        record.setChanged(true);
        record.addListener(recordListener);
        homeRecords.add(record);
        scheduleSave();
    }

    /**
     * Every home record whose url equals urlsrc gets urldst, and a save is scheduled even when
     * none matched.
     */
    public static void updateRecordUrl(Bundle bundle) {
        String urlsrc = bundle.getString("urlsrc");
        String urldst = bundle.getString("urldst");
        for (int i = 0; i < homeRecords.size(); i++) {
            AppItem record = (AppItem) homeRecords.get(i);

            if (record == null) {
                continue;
            }
            String url = record.url;

            if (url != null && url.equals(urlsrc)) {
                record.setUrl(urldst);
                continue;
            }
        }
        scheduleSave();
    }

    /**
     * Each call restarts the 2000 ms delay, so a burst of changes produces one write about two
     * seconds after the last change. For example, calls at 0 ms and 1500 ms give one save near
     * 3500 ms.
     */
    public static void scheduleSave() {
        lastChangeTime = System.currentTimeMillis();
        saveScheduled = true;
        handler.removeCallbacks(saveRunnable);
        handler.postDelayed(saveRunnable, 2000);
        dirty = true;
    }

    /**
     * Compares urls ignoring case, and with no break the last matching home record is the one
     * removed. Active records are not searched, and the return value is null in every case.
     */
    public static AppItem removeRecordByUrl(Bundle bundle) {
        String url;
        if (bundle != null) {
            url = bundle.getString("url");
            if (!TextUtils.isEmpty(url)) {
                int deletedRecord = -1;
                AppItem record = null;
                for (int i = 0; i < homeRecords.size(); i++) {
                    record = (AppItem) homeRecords.get(i);

                    if (record == null) {
                        continue;
                    }
                    String rurl = record.url;
                    if (url.equalsIgnoreCase(rurl)) {
                        deletedRecord = i;
                    }
                }
                if (deletedRecord != -1) {
                    ((AppItem) homeRecords.get(deletedRecord)).removeListener(recordListener);
                    homeRecords.remove(deletedRecord);
                }
                scheduleSave();
            }
        }

        return null;
    }

    /**
     * Matches on id, searching the home list first and then the active records. record is reset to
     * null after each miss, so a failed search returns null.
     */
    public static AppItem findRecord(int url) {
        AppItem record = null;
        for (int i = 0; i < homeRecords.size(); i++) {
            record = (AppItem) homeRecords.get(i);

            if (record != null && record.id == url) {
                break;
            } else {
                record = null;
            }
        }
        if (record == null) {
            for (int i = 0; i < activeRecords.size(); i++) {
                record = (AppItem) activeRecords.valueAt(i);

                if (record != null && record.id == url) {
                    break;
                } else {
                    record = null;
                }
            }
        }
        return record;
    }

    /**
     * Searches the home list by id first, and a match there also deletes its "hb" icon. Otherwise
     * the active records are searched by id, and a match is removed by its appId key together with
     * its "<appId>.bmp" icon. A save is scheduled whether or not anything matched.
     */
    public static void removeRecord(int index) {
        AppItem record = null;
        int deletedRecord = -1;
        for (int i = 0; i < homeRecords.size(); i++) {
            record = (AppItem) homeRecords.get(i);

            if (record != null && record.id == index) {
                deletedRecord = i;
                break;
            }
        }
        if (deletedRecord < 0) {
            for (int i = 0; i < activeRecords.size(); i++) {
                record = (AppItem) activeRecords.valueAt(i);

                if (record != null && record.id == index) {
                    deletedRecord = i;
                    break;
                }
            }

            if (deletedRecord >= 0) {

                try {
                    String imgFile = AppCenterPaths.getDirectory(isInternationalVersion()) + "/" + record.appId + ".bmp";

                    File cimgFile = new File(imgFile);
                    if (cimgFile.exists()) {
                        cimgFile.delete();
                    }
                } catch (Throwable tr) {}
                record.removeListener(recordListener);
                activeRecords.delete(record.appId);
            }
        } else {
            try {
                String imgFile = AppCenterPaths.getDirectory(isInternationalVersion()) + "/hb/" + record.id + ".bmp";

                File cimgFile = new File(imgFile);
                if (cimgFile.exists()) {
                    cimgFile.delete();
                }
            } catch (Throwable tr) {}
            record.removeListener(recordListener);
            homeRecords.remove(deletedRecord);
        }
        scheduleSave();
    }

    public static ArrayList getRecordsByUrl(String url) {
        ArrayList array = new ArrayList();
        for (int i = 0; i < homeRecords.size(); i++) {
            AppItem record = (AppItem) homeRecords.get(i);

            if (record == null) {
                continue;
            }
            String rurl = record.url;

            if (rurl != null && rurl.equals(url)) {
                array.add(record);
            }
        }
        return array;
    }

    public static boolean hasRecordForUrl(String url) {
        boolean bhas = false;
        if (url != null) {
            for (int i = 0; i < homeRecords.size(); i++) {
                AppItem record = (AppItem) homeRecords.get(i);

                if (record == null) {
                    continue;
                }
                String rurl = record.url;

                if (rurl != null && rurl.equals(url)) {
                    bhas = true;
                    break;
                }
            }
        }
        return bhas;
    }

    /**
     * True only when a copy was logged by removeActiveRecord or read back from the delete file.
     */
    public static boolean isDeletedRecord(int id) {
        AppItem record = (AppItem) deletedRecords.get(id);

        return record != null;
    }

    /**
     * Only source-0 records are logged, and only when haveToLog is set. The copy goes into
     * deletedRecords, so the next save writes it to the delete file. The icon file name uses the
     * key id, and nothing is scheduled when no record has that key.
     */
    public static void removeActiveRecord(int id, boolean haveToLog) {
        AppItem record = (AppItem) activeRecords.get(id);

        if (record != null) {
            if (haveToLog && record.source == 0) {
                AppItem item = new AppItem();
                item.copyFrom(record, false);
                deletedRecords.put(item.appId, item);
            }
            record.removeListener(recordListener);
            activeRecords.remove(id);
            File cacheFile = new File(AppCenterPaths.getDirectory(isInternationalVersion()) + "/" + id + ".bmp");

            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            scheduleSave();
        }
    }

    /**
     * Returns the cached icon when present. Otherwise it reads "<appId>.bmp" through MemoryUtil
     * when an app context exists, then falls back to BitmapFactory. Unlike getAllRecords, this
     * does not store the loaded bitmap on the record. It returns null when no record has the key
     * or both reads fail.
     */
    public static Bitmap loadRecordBitmap(int id) {
        AppItem record = (AppItem) activeRecords.get(id);

        if (record == null) {
            return null;
        }
        Bitmap bitmap = record.icon;

        if (bitmap != null) {
            return bitmap;
        }
        String imgFile = AppCenterPaths.getDirectory(isInternationalVersion()) + "/" + record.appId + ".bmp";

        if (AppContextHolder.appContext != null) {
            bitmap = MemoryUtil.loadBitmap(AppContextHolder.getAppContext(), imgFile);
        }
        if (bitmap == null) {
            try {
                FileInputStream fin = new FileInputStream(imgFile);
                bitmap = BitmapFactory.decodeStream(fin);
                fin.close();
            } catch (Exception ex) {}
        }
        return bitmap;
    }

    /**
     * Same lookup for the first home record with that id, reading from "hb/<id>.bmp".
     */
    public static Bitmap loadHomeBitmap(int index) {
        Bitmap bitmap = null;
        boolean isInternational = isInternationalVersion();

        for (int i = 0; i < homeRecords.size(); i++) {
            AppItem record = (AppItem) homeRecords.get(i);

            if (record == null || record.id != index) {
                continue;
            }
            bitmap = record.icon;
            if (bitmap != null) {
                return bitmap;
            }

            String imgFile = AppCenterPaths.getDirectory(isInternational) + "/hb/" + record.id + ".bmp";

            if (AppContextHolder.appContext != null) {
                bitmap = MemoryUtil.loadBitmap(AppContextHolder.getAppContext(), imgFile);
            }
            if (bitmap == null) {
                try {
                    FileInputStream fin = new FileInputStream(imgFile);
                    bitmap = BitmapFactory.decodeStream(fin);
                    fin.close();
                } catch (Exception e) {}
            }
            break;
        }
        return bitmap;
    }

    /**
     * A negative appId is appended to the home list without the listener or the changed flag, and
     * returns true. An appId already present is merged into the existing record through
     * copyFrom(record, isRestore) and returns false. A new appId is stored, marked changed and
     * returns true. Each non-null call schedules a save.
     */
    public static boolean putRecord(AppItem record, boolean isRestore) {
        if (record == null) {
            return false;
        }
        boolean bret = false;
        if (record.appId < 0) {
            homeRecords.add(record);
            bret = true;
        } else {
            AppItem oldRecord = (AppItem) activeRecords.get(record.appId);

            if (oldRecord != null) {
                oldRecord.copyFrom(record, isRestore);
                oldRecord.setChanged(true);
            } else {
                activeRecords.put(record.appId, record);
                record.setChanged(true);
                record.addListener(recordListener);
                bret = true;
            }
        }
        scheduleSave();
        return bret;
    }

    public static boolean putRecord(AppItem record) {
        return putRecord(record, false);
    }

    /**
     * Writes a PNG at quality 100 into the given file despite its ".bmp" name. Empty names or a
     * null bitmap do nothing, and write errors are ignored.
     */
    private static void saveBitmap(String filename, Bitmap bitmap) {
        if (filename == null || filename.trim().length() == 0 || bitmap == null) {
            return;
        }
        File encodeTemps = new File(filename);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(encodeTemps);
        } catch (Throwable t) {
            out = null;
        }
        if (out != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Throwable t) {}
            try {
                out.flush();
            } catch (IOException ex) {}
            try {
                out.close();
            } catch (Throwable e2) {}
        }
    }

    public static boolean save() {
        return saveAll(false);
    }

    /**
     * Returns false and writes nothing before load has set initialized, and reschedules and
     * returns false while suspended. Otherwise it writes active records and then home records into
     * one record file, saving icons only for changed records and clearing their flag. It then
     * writes deletedRecords to the delete file and returns true, even if a writer could not be
     * opened.
     */
    public static boolean saveAll(boolean useBackup) {
        RecordWriter deleteWriter = null;
        boolean result = false;
        if (initialized) {
            if (suspendCount > 0) {
                // saving is suspended, try again later
                scheduleSave();
            } else {
                dirty = true;
                RecordWriter writer = null;
                try {
                    writer = AppCenterPaths.openRecordWriter(useBackup);
                } catch (Exception e) {}
                boolean isInternational = isInternationalVersion();
                if (writer != null) {
                    for (int i = 0; i < activeRecords.size(); i++) {
                        AppItem item = (AppItem) activeRecords.valueAt(i);
                        if (item != null) {
                            writer.appendItem(item);
                            if (item.changed) {
                                saveBitmap(AppCenterPaths.getDirectory(isInternational) + "/" + item.appId + ".bmp", item.icon);
                                item.setChanged(false);
                            }
                        }
                    }
                    for (int i = 0; i < homeRecords.size(); i++) {
                        AppItem appItem = (AppItem) homeRecords.get(i);
                        if (appItem != null) {
                            writer.appendItem(appItem);
                            if (appItem.changed) {
                                // "hb" is created when first needed, because home icons live below
                                // it.
                                String imgDir = AppCenterPaths.getDirectory(isInternational) + "/hb/";
                                File dir = new File(imgDir);
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                saveBitmap(imgDir + appItem.id + ".bmp", appItem.icon);
                                appItem.setChanged(false);
                            }
                        }
                    }
                    writer.saveToFile();
                }
                try {
                    deleteWriter = AppCenterPaths.createRecordWriter(ModelPaths.getDataDir() + "/delete", useBackup);
                } catch (Exception e) {}
                if (deleteWriter != null) {
                    for (int i = 0; i < deletedRecords.size(); i++) {
                        AppItem item = (AppItem) deletedRecords.valueAt(i);
                        if (item != null) {
                            deleteWriter.appendItem(item);
                        }
                    }
                    deleteWriter.saveToFile();
                }
                saveScheduled = false;
                result = true;
            }
        }
        return result;
    }

    /**
     * Adds to the current collections without clearing them first. Home records are appended, and
     * active and deleted records are replaced by key.
     */
    public static boolean load() {
        RecordReader reader = null;
        try {
            reader = AppCenterPaths.openRecordStore();
        } catch (Exception e) {}
        if (reader != null) {
            ArrayList array = null;
            try {
                array = reader.readRecords();
            } catch (Exception e) {}
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    AppItem record = (AppItem) array.get(i);
                    if (record != null) {
                        if (record.appId < 0) {
                            homeRecords.add(record);
                            record.addListener(recordListener);
                        } else {
                            activeRecords.put(record.appId, record);
                            record.addListener(recordListener);
                        }
                    }
                }
            }
        }
        reader = null;
        try {
            reader = AppCenterPaths.openRecordReader(ModelPaths.getDataDir() + "/delete");
        } catch (Exception e) {}
        if (reader != null) {
            ArrayList array = null;
            try {
                array = reader.readRecords();
            } catch (Exception e) {}
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    AppItem record = (AppItem) array.get(i);
                    if (record != null) {
                        deletedRecords.put(record.appId, record);
                    }
                }
            }
        }

        // Set even when nothing could be read, so a missing file still allows later saves.
        initialized = true;
        // True when at least one record is in memory after loading.
        return (activeRecords.size() > 0 || homeRecords.size() > 0);
    }

    /**
     * Reads the record file from disk, not memory, so unsaved changes are not reflected. Matching
     * appIds are joined with backticks: records 12 and 40 give "12`40", and no match gives "".
     */
    public static String nativeGetAppCenterRecords(int source) {
        String ids = "";

        RecordReader reader = null;
        try {
            reader = AppCenterPaths.openRecordStore();
        } catch (Exception e) {}
        if (reader != null) {
            ArrayList array = null;
            try {
                array = reader.readRecords();
            } catch (Exception e) {}
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    AppItem record = (AppItem) array.get(i);
                    if (record != null && source == record.source) {
                        ids += record.appId + "`";
                    }
                }
                if (ids.endsWith("`")) {
                    ids = ids.substring(0, ids.length() - 1);
                }
            }
        }
        return ids;
    }

    public static String nativeGetYZAppRecords() {
        return nativeGetAppCenterRecords(0);
    }

    public static String nativeGetHZAppRecords() {
        return nativeGetAppCenterRecords(1);
    }

    /**
     * Uses the in-memory active records. For example, keys 5 and 7 give "5`7", while an empty set
     * gives null rather than "".
     */
    public static String nativeGetAllowAppCenterRecords() {
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < activeRecords.size(); i++) {
            AppItem record = (AppItem) activeRecords.valueAt(i);

            if (record == null) {
                continue;
            }
            ids.append(record.appId).append("`");
        }
        return ids.toString().endsWith("`") ? ids.toString().substring(0, ids.length() - 1) : null;
    }

    /**
     * Nothing happens unless dstPath names an existing directory, and copy errors are swallowed.
     */
    public static void copyRecordDirectory(String dstPath, String srcPath) {
        if (TextUtils.isEmpty(dstPath) || TextUtils.isEmpty(srcPath)) {
            return;
        }

        File dstDir = new File(dstPath);
        if (!dstDir.exists() || !dstDir.isDirectory()) {
            return;
        }

        try {
            FileUtils.copy(dstDir, srcPath, false);
        } catch (IOException e) {
        }
    }

    public static void clearAll() {
        activeRecords.clear();
        homeRecords.clear();
        deletedRecords.clear();
        pendingRecords.clear();
    }

    /**
     * Returns the bundled asset as a string, or null when it cannot be opened or read.
     */
    public static String readAppIconIds() {
        InputStream is = null;
        try {
            is = AppContextHolder.getAssets().open("UCMobile/userdata/appcenter/AppIconIds");
            return ByteUtils.readString(is);
        } catch (Exception e) {} finally {
            IoUtils.closeQuietly(is);
        }
        return null;
    }
}
