/*
 * Lazily opens one SQLiteDatabase by name through the Context and keeps it for reuse, moving its
 * schema to the fixed version 2 inside a transaction. Subclasses supply onCreate and onUpgrade and
 * may override onDowngrade, which throws by default. The initializing flag guards against
 * reentrant opens and closes while the version check and callbacks run.
 */
package com.MelvaLor.novel.catalog2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public abstract class DatabaseHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private SQLiteDatabase database;
    private final Context context;
    private final SQLiteDatabase.CursorFactory factory = null;
    private boolean initializing;
    private final String name;
    private final int version = 2;

    public DatabaseHelper(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database;
        synchronized (this) {
            database = getDatabase(true);
        }
        return database;
    }

    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database;
        synchronized (this) {
            database = getDatabase(false);
        }
        return database;
    }

    /**
     * Reuses the cached handle when it is open and either read access suffices or it is writable;
     * a closed handle is dropped, and a read-only one is replaced when writing is requested.
     */
    private SQLiteDatabase getDatabase(boolean writable) {
        if (this.database != null) {
            if (!this.database.isOpen()) {
                this.database = null;
            } else if (!writable || !this.database.isReadOnly()) {
                return this.database;
            }
        }
        if (this.initializing) {
            throw new IllegalStateException("getDatabase called recursively");
        }
        SQLiteDatabase db = this.database;
        try {
            this.initializing = true;
            // A null name gives an in-memory database.
            if (this.name == null) {
                db = SQLiteDatabase.create(null);
            } else {
                try {
                    db = this.context.openOrCreateDatabase(this.name, 0, this.factory);
                } catch (SQLiteException ex) {
                    // Only read requests fall back; flag 1 is SQLiteDatabase.OPEN_READONLY.
                    if (writable) {
                        throw ex;
                    }
                    String tag = TAG;
                    new StringBuilder("Couldn't open ").append(this.name).append(" for writing (will try read-only):");
                    db = SQLiteDatabase.openDatabase(this.context.getDatabasePath(this.name).getPath(), this.factory, 1);
                }
            }
            int version = db.getVersion();
            // A read-only handle cannot be migrated, so a version mismatch on one fails the open.
            if (version != this.version) {
                if (db.isReadOnly()) {
                    throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to " + this.version + ": " + this.name);
                }
                db.beginTransaction();
                try {
                    // Version 0 means a new file, so the full schema is created; a version 1 file
                    // instead goes to onUpgrade(db, 1, 2).
                    if (version == 0) {
                        onCreate(db);
                    } else if (version > this.version) {
                        onDowngrade(version, this.version);
                    } else {
                        onUpgrade(db, version, this.version);
                    }
                    // Set inside the transaction, so a throwing callback rolls back and leaves the
                    // old version for a retry.
                    db.setVersion(this.version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            if (db.isReadOnly()) {
                String tag = TAG;
                new StringBuilder("Opened ").append(this.name).append(" in read-only mode");
            }
            this.database = db;
        } finally {
            this.initializing = false;
            // Closes a handle that was opened but never cached because a later step threw.
            if (!(db == null || db == this.database)) {
                db.close();
            }
        }
        return db;
    }

    /**
     * Only a reentrant call from inside an open on the same thread sees initializing set and
     * throws; otherwise the cached handle is closed and dropped, so the next get opens afresh.
     */
    public final synchronized void close() {
        if (this.initializing) {
            throw new IllegalStateException("Closed during initialization");
        } else if (this.database != null && this.database.isOpen()) {
            this.database.close();
            this.database = null;
        }
    }

    public void onDowngrade(int oldVersion, int newVersion) {
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }
}
