/*
 * Opens the catalog SQLite file in the novel storage directory, creating CATALOG_TABLE and
 * CATALOG_UPDATE_TABLE on first use and adding the update table when moving from version 1 to 2.
 * Both database getters route through openDatabase, which keeps one cached handle, refuses to open
 * when storage is unmounted or short of space, and first renames a legacy novel_catalog.db into
 * place. createChapterTable makes per-book chapter tables on demand, each with its own content_key
 * index.
 */
package com.MelvaLor.novel.catalog2;

import android.database.sqlite.SQLiteDatabase;

import com.MelvaLor.device.AppContextHolder;
import com.uc.util.file.FileUtils;
import com.uc.util.system.StoragePaths;

import java.io.File;

public final class CatalogDbHelper extends DatabaseHelper {
    /**
     * Read once at class load; every path below joins it directly to a file name.
     */
    private static final String dbDirectory = StoragePaths.getNovelPath();
    private SQLiteDatabase cachedDatabase = null;

    public CatalogDbHelper() {
        super(AppContextHolder.appContext, dbDirectory + getCatalogDbName());
    }

    /**
     * The name follows the AppContextHolder prefix, so a prefix P gives P_catalog.
     */
    private static String getCatalogDbName() {
        return AppContextHolder.getDbNamePrefix() + "_catalog";
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createCatalogTable(db);
        createUpdateTable(db);
    }

    /**
     * Only the 1 to 2 step changes the schema; DatabaseHelper still stores version 2 for any other
     * pair.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == 1 && newVersion == 2) {
            createUpdateTable(db);
        }
    }

    /**
     * Empty, so a file with a version above 2 opens instead of throwing, and DatabaseHelper then
     * sets it to 2.
     */
    @Override
    public final void onDowngrade(int oldVersion, int newVersion) {
    }

    /**
     * False for a null database or when execSQL throws; IF NOT EXISTS lets repeated calls succeed.
     */
    public static boolean createCatalogTable(SQLiteDatabase db) {
        if (db == null) {
            return false;
        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS CATALOG_TABLE (book_id TEXT PRIMARY KEY,novel_name TEXT,novel_author TEXT,catalog_table_name TEXT,expire_time INTEGER,update_time INTEGER,temp1 TEXT,temp2 TEXT,temp3 TEXT)");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * tableName is spliced into the SQL unquoted, so it must be a valid identifier; the index name
     * embeds it as well, giving one index per table.
     */
    public static boolean createChapterTable(SQLiteDatabase db, String tableName) {
        boolean r = false;
        if (db != null) {
            String chapter = "CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT,chapter_id TEXT,chapter_name TEXT,index_end INTEGER,index_start INTEGER,is_new_chapter INTEGER,item_index INTEGER,offline_file_path TEXT,cdn_url TEXT,content_key TEXT,update_time INTEGER,temp1 TEXT,temp2 TEXT,temp3 TEXT)";
            String index = "CREATE INDEX IF NOT EXISTS CATALOG_CKEY_INDEX_" + tableName + " ON " + tableName + " (content_key)";
            try {
                db.execSQL(chapter);
                db.execSQL(index);
                r = true;
            } catch (Exception e) {
            }
        }
        return r;
    }

    public static boolean createUpdateTable(SQLiteDatabase db) {
        if (db == null) {
            return false;
        }
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS CATALOG_UPDATE_TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT,cid TEXT,chapter_name TEXT,content_key TEXT,novel_author TEXT,novel_name TEXT,last_update_time INTEGER,temp1 TEXT,temp2 TEXT,temp3 TEXT)");
            // The unique index allows at most one update row per name and author pair.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS CATALOG_UPDATE_INDEX ON CATALOG_UPDATE_TABLE (novel_name, novel_author)");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final synchronized SQLiteDatabase getWritableDatabase() {
        return openDatabase();
    }

    @Override
    public final synchronized SQLiteDatabase getReadableDatabase() {
        return openDatabase();
    }

    /**
     * Returns null when storage is unavailable or short of space, or when any step throws; the
     * outer catch also clears the cache so the next call starts over.
     */
    private SQLiteDatabase openDatabase() {
        try {
            if (this.cachedDatabase != null) {
                // The file was removed while open: reopen it
                if (!new File(dbDirectory + getCatalogDbName()).exists()) {
                    // resetDatabase closes through DatabaseHelper.close, so the reopen below
                    // creates a new file at version 0 and runs onCreate.
                    resetDatabase();
                    this.cachedDatabase = super.getWritableDatabase();
                }
            } else {
                boolean enoughSpace = false;
                if (!StoragePaths.isPathOnMountedStorage(StoragePaths.getNovelPath())) {
                    return null;
                }
                // Requires at least 10485760 bytes (10 MiB) free and a storage state other than 5.
                if (FileUtils.getStorageState(dbDirectory) != 5 && FileUtils.getSpaceInfo(dbDirectory).availableBytes >= 10485760L) {
                    enoughSpace = true;
                }
                if (!enoughSpace) {
                    return null;
                }
                // Move an existing novel_catalog.db and its journal to the current file name
                try {
                    File catlog = new File(dbDirectory + getCatalogDbName());
                    if (!catlog.exists()) {
                        File f = new File(dbDirectory + "novel_catalog.db");
                        if (f.exists()) {
                            f.renameTo(catlog);
                            File journal = new File(dbDirectory + "novel_catalog.db-journal");
                            if (journal.exists()) {
                                FileUtils.renameFile(journal, dbDirectory + getCatalogDbName() + "-journal");
                            }
                        }
                    }
                } catch (Exception e) {
                }
                this.cachedDatabase = super.getWritableDatabase();
            }
        } catch (Exception e) {
            this.cachedDatabase = null;
        }
        return this.cachedDatabase;
    }

    /**
     * Synchronized like the getters, so a close cannot interleave with an open; if close throws,
     * the exception is swallowed and the cached handle is left as it was.
     */
    public final synchronized void resetDatabase() {
        try {
            close();
            this.cachedDatabase = null;
        } catch (Exception e) {
        }
    }
}
