/*
 * Stores novel catalogs in SQLite. One CATALOG_TABLE row per book maps its book_id to the name of
 * that book's own chapter table, and CATALOG_UPDATE_TABLE keeps update records keyed by novel name
 * and author. Every chapter operation first looks up the table name through getCatalogTableName,
 * so insertCatalog must run for a book before any chapter call can find its table. Batch writes
 * run inside one transaction, so a batch commits whole or not at all. Exceptions are caught and
 * turned into false, null or -1, while Errors still propagate to the caller.
 */
package com.MelvaLor.novel.catalog2;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.book.NovelRecord;
import com.uc.util.debug.Assertions;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class CatalogStore {
  /**
   * One helper is shared by every static method. Each call asks it for a database afresh and
   * treats a null database as failure.
   */
  private static final CatalogDbHelper dbHelper = new CatalogDbHelper();

  /**
   * Appends chapter rows to the book's chapter table and returns true only if every row was
   * inserted. An empty list commits nothing and still returns true. A null list, a non-ChapterItem
   * element or a null string field (bindString rejects null) throws inside the try. That rolls
   * back the whole batch and returns false.
   */
  public static boolean insertChapters(final String bookKey, final List chapterItems) {
    boolean success;
    String catalogTableName = getCatalogTableName(bookKey);
    if (StringUtils.isEmpty(catalogTableName)) {
      success = false;
    } else {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      if (database == null) {
        success = false;
      } else {
        // tableExists opens its own readable handle. Here it only guards against a catalog row
        // whose chapter table has gone.
        if (!tableExists(catalogTableName)) {
          // The chapter table is missing: report it and create it again
          Assertions.fail();
          if (!CatalogDbHelper.createChapterTable(database, catalogTableName)) {
            success = false;
          } else {
            success = true;
          }
        } else {
          success = true;
        }
        // At this point success only means the target table is present. It is reset below from the
        // outcome of the inserts.
        if (success) {
          try {
            // The bind indexes 1 to 10 follow this column list. content_key is 9 and update_time
            // is 10, unlike replaceChapterStates, where content_key is the last, WHERE-clause
            // parameter.
            SQLiteStatement sqLiteStatement = database.compileStatement("insert into "
                + catalogTableName
                + "(chapter_id,chapter_name,index_end,index_start,is_new_chapter,item_index,offline_file_path,cdn_url,content_key,update_time) values(?,?,?,?,?,?,?,?,?,?)");
            // Every insert shares this transaction. Any exception skips setTransactionSuccessful,
            // so endTransaction rolls back the rows already inserted in this call.
            database.beginTransaction();
            for (Object chapterItem : chapterItems) {
              ChapterItem item = (ChapterItem) chapterItem;
              sqLiteStatement.bindString(1, item.chapterId);
              sqLiteStatement.bindString(2, item.chapterName);
              sqLiteStatement.bindLong(3, item.indexEnd);
              sqLiteStatement.bindLong(4, item.indexStart);
              sqLiteStatement.bindLong(5, item.isNewChapter ? 1 : 0);
              sqLiteStatement.bindLong(6, item.itemIndex);
              sqLiteStatement.bindString(7, item.offlineFilePath);
              sqLiteStatement.bindString(8, item.cdnUrl);
              sqLiteStatement.bindString(9, item.contentKey);
              sqLiteStatement.bindLong(10, item.updateTime);
              sqLiteStatement.executeInsert();
            }
            database.setTransactionSuccessful();
            success = true;
          } catch (Exception exception) {
            success = false;
          } finally {
            try {
              // endTransaction commits only if the transaction was marked successful. Its own
              // exceptions are swallowed, so the result reflects only the insert loop.
              database.endTransaction();
            } catch (Exception exception) {
            }
          }
        } else {
          success = false;
        }
      }
    }
    return success;
  }

  /**
   * Looks the table up in SQLite's schema table with the name bound as a parameter. It returns
   * false when the database is unavailable, the count is 0 or the query throws.
   */
  private static boolean tableExists(String tableName) {
    boolean exists = false;
    Cursor cursor = null;
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    if (database != null) {
      try {
        // count(*) yields exactly one row, so a count above 0 means a table with that exact name
        // exists.
        cursor = database.rawQuery("select count(*) as c from Sqlite_master where type ='table' and name = ?", new String[]{tableName});
        if (cursor != null && cursor.moveToFirst()) {
          if (cursor.getInt(0) > 0) {
            exists = true;
          }
          if (cursor != null) {
            cursor.close();
          }
        } else if (cursor != null) {
          cursor.close();
        }
      } catch (Exception e) {
        if (cursor != null) {
          cursor.close();
        }
      } catch (Throwable t) {
        if (cursor != null) {
          cursor.close();
        }
        throw t;
      }
    }
    return exists;
  }

  /**
   * Registers a book and creates its chapter table in one transaction. If createChapterTable
   * reports false, the transaction ends unmarked, the CATALOG_TABLE row is rolled back with it,
   * and the result is false. A null bookKey throws in getChapterTableName after beginTransaction;
   * the catch ends the transaction and the result is false.
   */
  public static boolean insertCatalog(BookCatalog itemCatalog) {
    boolean success = false;
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    if (database != null) {
      try {
        SQLiteStatement statement = database.compileStatement("insert into CATALOG_TABLE(book_id,expire_time,novel_author,novel_name,update_time,catalog_table_name,temp1) values(?,?,?,?,?,?,?)");
        database.beginTransaction();
        // The table name is derived from the key here, not read back. It is then stored in
        // catalog_table_name, which every later chapter call reads.
        String chapterTableName = getChapterTableName(itemCatalog.bookKey);
        statement.bindString(1, itemCatalog.bookKey);
        statement.bindLong(2, itemCatalog.expiredTime);
        statement.bindString(3, itemCatalog.author);
        statement.bindString(4, itemCatalog.title);
        statement.bindLong(5, itemCatalog.time);
        statement.bindString(6, chapterTableName);
        // The index is kept as decimal text in temp1, so 7 is stored as "7". getCatalog parses it
        // back with Integer.parseInt.
        statement.bindString(7, String.valueOf(itemCatalog.index));
        statement.executeInsert();
        if (CatalogDbHelper.createChapterTable(database, chapterTableName)) {
          database.setTransactionSuccessful();
          try {
            database.endTransaction();
          } catch (Exception e) {
          }
          success = true;
        } else {
          try {
            database.endTransaction();
          } catch (Exception e) {
          }
        }
      } catch (Exception e) {
        try {
          database.endTransaction();
        } catch (Exception ignored) {
        }
      } catch (Throwable t) {
        try {
          database.endTransaction();
        } catch (Exception ignored) {
        }
        throw t;
      }
    }
    return success;
  }

  /**
   * Removes the book's catalog row and drops its chapter table together. The table name is
   * resolved before the delete, because removing the row loses the only record of it. An unknown
   * book returns false without opening a write transaction.
   */
  public static boolean deleteCatalog(String bookKey) {
    boolean success = false;
    String catalogTableName = getCatalogTableName(bookKey);
    if (!StringUtils.isEmpty(catalogTableName)) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      if (database != null) {
        try {
          database.beginTransaction();
          database.delete("CATALOG_TABLE", "book_id = ?", new String[]{bookKey});
          // The table name is concatenated, not bound, because SQL parameters can only stand for
          // values, never identifiers. The name is the one stored in catalog_table_name.
          database.execSQL("DROP TABLE IF EXISTS " + catalogTableName);
          database.execSQL("DROP INDEX IF EXISTS CATALOG_CKEY_INDEX_" + catalogTableName);
          database.setTransactionSuccessful();
          success = true;
          try {
            database.endTransaction();
          } catch (Exception e) {
          }
        } catch (Exception e) {
          try {
            database.endTransaction();
          } catch (Exception ignored) {
          }
        } catch (Throwable t) {
          try {
            database.endTransaction();
          } catch (Exception ignored) {
          }
          throw t;
        }
      }
    }
    return success;
  }

  /**
   * Rewrites the stored fields of one catalog row. The two long values are written straight into
   * the SQL text; the strings are bound. execSQL does not report affected rows, so this returns
   * true even when no row has that book_id. catalog_table_name is never changed here.
   */
  public static boolean updateCatalog(BookCatalog itemCatalog) {
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    boolean success;
    if (database != null) {
      try {
        database.execSQL("update CATALOG_TABLE set expire_time = " + itemCatalog.expiredTime
            + ", novel_author = ?, novel_name = ?, temp1 = ?, update_time = "
            + itemCatalog.time + " where book_id = ?",
            new Object[]{itemCatalog.author, itemCatalog.title, String.valueOf(itemCatalog.index), itemCatalog.bookKey});
        success = true;
      } catch (Exception e) {
        success = false;
      }
    } else {
      success = false;
    }
    return success;
  }

  /**
   * Updates reading offsets and offline path for each chapter, matched by content_key. An item
   * whose key matches no row changes nothing and is not an error. A null key or path makes
   * bindString throw, which rolls back the batch and returns false. A missing table returns false
   * before any write.
   */
  public static boolean updateChapters(final String bookKey, final List chaptersToUpdate) {
    boolean success;
    String catalogTableName = getCatalogTableName(bookKey);
    if (StringUtils.isEmpty(catalogTableName)) {
      success = false;
    } else {
      if (!tableExists(catalogTableName)) {
        Assertions.fail();
        success = false;
      } else {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database == null) {
          success = false;
        } else {
          try {
            database.beginTransaction();
            SQLiteStatement sqLiteStatement = database.compileStatement("update "
                + catalogTableName
                + " set index_end = ?, index_start = ?, offline_file_path = ? where content_key = ?");
            // The statement is compiled once and rebound for each item. Every one of its four
            // parameters is bound on each pass, so no value carries over from the previous item.
            for (Object o : chaptersToUpdate) {
              ChapterItem item = (ChapterItem) o;
              sqLiteStatement.bindLong(1, item.indexEnd);
              sqLiteStatement.bindLong(2, item.indexStart);
              sqLiteStatement.bindString(3, item.offlineFilePath);
              sqLiteStatement.bindString(4, item.contentKey);
              sqLiteStatement.execute();
            }
            database.setTransactionSuccessful();
            success = true;
          } catch (Exception exception) {
            success = false;
          } finally {
            try {
              database.endTransaction();
            } catch (Exception exception) {
            }

          }
        }
      }
    }

    return success;
  }

  /**
   * Single-chapter form of updateChapters, run without an explicit transaction. The two offsets
   * are written into the SQL as numbers, while path and key are bound. It returns true even if no
   * row matched the key.
   */
  public static boolean updateChapter(String bookKey, ChapterItem chapterItem) {
    boolean success = false;
    String catalogTableName = getCatalogTableName(bookKey);
    if (!StringUtils.isEmpty(catalogTableName)) {
      if (tableExists(catalogTableName)) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database != null) {
          try {
            database.execSQL("update " + catalogTableName + " set "
                + "index_end" + " = " + chapterItem.indexEnd + ", "
                + "index_start" + " = " + chapterItem.indexStart + ", "
                + "offline_file_path" + " = ? where "
                + "content_key" + " = ?",
                new Object[]{chapterItem.offlineFilePath, chapterItem.contentKey});
            success = true;
          } catch (Exception e) {
          }
        }
      } else {
        Assertions.fail();
      }
    }
    return success;
  }

  /**
   * Sets is_new_chapter to 0 on every row of the book's table, with no WHERE clause. It returns
   * false only when the table is unknown or missing, or the statement throws.
   */
  public static boolean clearNewChapterFlags(String bookKey) {
    boolean success = false;
    String catalogTableName = getCatalogTableName(bookKey);
    if (!StringUtils.isEmpty(catalogTableName)) {
      if (tableExists(catalogTableName)) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database != null) {
          try {
            database.execSQL("update " + catalogTableName + " set is_new_chapter = 0");
            success = true;
          } catch (Exception e) {
          }
        }
      } else {
        Assertions.fail();
      }
    }
    return success;
  }

  /**
   * Rewrites every stored column except content_key and id for each chapter, matched by
   * content_key. Null items and items with an empty key are skipped rather than failing the batch.
   * Any other binding or execution error rolls back all updates in this call.
   */
  public static boolean replaceChapterStates(final String bookKey, final List chaptersToUpdate) {
    boolean success;
    String catalogTableName;
    catalogTableName = getCatalogTableName(bookKey);
    if (StringUtils.isEmpty(catalogTableName)) {
      success = false;
    } else {
      if (!tableExists(catalogTableName)) {
        Assertions.fail();
        success = false;
      } else {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database == null) {
          success = false;
        } else {
          try {
            database.beginTransaction();
            SQLiteStatement sqLiteStatement = database.compileStatement("update "
                + catalogTableName
                + " set chapter_id = ?, chapter_name = ?, index_end = ?, index_start = ?, is_new_chapter = ?, item_index = ?, offline_file_path = ?, cdn_url = ?, update_time = ? where content_key = ? ");
            for (Object o : chaptersToUpdate) {
              ChapterItem chapterItem = (ChapterItem) o;
              // TextUtils.isEmpty treats null and "" alike, so both kinds of key are skipped here.
              if (chapterItem != null && !TextUtils.isEmpty(chapterItem.contentKey)) {
                sqLiteStatement.bindString(1, chapterItem.chapterId);
                sqLiteStatement.bindString(2, chapterItem.chapterName);
                sqLiteStatement.bindLong(3, chapterItem.indexEnd);
                sqLiteStatement.bindLong(4, chapterItem.indexStart);
                sqLiteStatement.bindLong(5, chapterItem.isNewChapter ? 1 : 0);
                sqLiteStatement.bindLong(6, chapterItem.itemIndex);
                sqLiteStatement.bindString(7, chapterItem.offlineFilePath);
                sqLiteStatement.bindString(8, chapterItem.cdnUrl);
                // update_time is bound at 9 and content_key at 10, the WHERE parameter, which is
                // the reverse of the order in insertChapters.
                sqLiteStatement.bindLong(9, chapterItem.updateTime);
                sqLiteStatement.bindString(10, chapterItem.contentKey);
                sqLiteStatement.execute();
              }
            }
            database.setTransactionSuccessful();
            success = true;
          } catch (Exception exception) {
            success = false;
          } finally {
            try {
              database.endTransaction();
            } catch (Exception exception2) {
            }

          }
        }
      }
    }

    return success;
  }

  /**
   * Replaces a book's entire chapter list: drops the table and its index, recreates the table, and
   * inserts the new rows, all in one transaction. A thrown exception rolls back the drop too.
   * SQLite schema changes are transactional, so the old table and its rows come back.
   */
  public static boolean replaceChapters(final String bookKey, final List chapterItems) {
    boolean success;
    String catalogTableName = getCatalogTableName(bookKey);
    if (StringUtils.isEmpty(catalogTableName)) {
      success = false;
    } else {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      if (database == null) {
        success = false;
      } else {
        try {
          database.beginTransaction();
          SQLiteStatement sqLiteStatement = database.compileStatement("insert into "
              + catalogTableName
              + "(chapter_id,chapter_name,index_end,index_start,is_new_chapter,item_index,offline_file_path,cdn_url,content_key,update_time) values(?,?,?,?,?,?,?,?,?,?)");
          // The name comes from the catalog row. It is spliced into the SQL because identifiers
          // cannot be bound.
          database.execSQL("DROP TABLE IF EXISTS " + catalogTableName);
          database.execSQL("DROP INDEX IF EXISTS CATALOG_CKEY_INDEX_" + catalogTableName);
          // The new table's name is derived from bookKey by getChapterTableName, the same
          // derivation insertCatalog used when it stored catalog_table_name.
          CatalogDbHelper.createChapterTable(database, getChapterTableName(bookKey));
          for (Object chapterItem : chapterItems) {
            ChapterItem item = (ChapterItem) chapterItem;
            sqLiteStatement.bindString(1, item.chapterId);
            sqLiteStatement.bindString(2, item.chapterName);
            sqLiteStatement.bindLong(3, item.indexEnd);
            sqLiteStatement.bindLong(4, item.indexStart);
            sqLiteStatement.bindLong(5, item.isNewChapter ? 1 : 0);
            sqLiteStatement.bindLong(6, item.itemIndex);
            sqLiteStatement.bindString(7, item.offlineFilePath);
            sqLiteStatement.bindString(8, item.cdnUrl);
            sqLiteStatement.bindString(9, item.contentKey);
            sqLiteStatement.bindLong(10, item.updateTime);
            sqLiteStatement.executeInsert();
          }
          database.setTransactionSuccessful();
          success = true;
          try {
            database.endTransaction();
          } catch (Exception e) {
          }

        } catch (Exception exception) {
          success = false;
          try {
            database.endTransaction();
          } catch (Exception ignored) {
          }

        } catch (Throwable t) {
          try {
            database.endTransaction();
          } catch (Exception ignored) {
          }
          throw t;
        }
      }
    }
    return success;
  }

  /**
   * Reads the catalog row for a book, taking the first row if several match. It returns null when
   * the database is unavailable, no row matches or the query throws. An empty or non-numeric temp1
   * leaves index at the default from BookCatalog's constructor.
   */
  public static BookCatalog getCatalog(String bookKey) {
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    if (database == null) {
      return null;
    }
    String[] columns = new String[]{"novel_author", "book_id", "novel_name", "update_time", "expire_time", "temp1"};
    Cursor cursor = null;
    try {
      cursor = database.query("CATALOG_TABLE", columns, "book_id = ?", new String[]{bookKey}, null, null, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          BookCatalog itemCatalog = new BookCatalog();
          itemCatalog.author = cursor.getString(cursor.getColumnIndexOrThrow("novel_author"));
          itemCatalog.bookKey = cursor.getString(cursor.getColumnIndexOrThrow("book_id"));
          itemCatalog.title = cursor.getString(cursor.getColumnIndexOrThrow("novel_name"));
          itemCatalog.time = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"));
          itemCatalog.expiredTime = cursor.getLong(cursor.getColumnIndexOrThrow("expire_time"));
          String string = cursor.getString(cursor.getColumnIndexOrThrow("temp1"));
          if (!StringUtils.isEmpty(string)) {
            try {
              itemCatalog.index = Integer.parseInt(string);
            } catch (NumberFormatException e) {
            }
          }
          if (cursor != null) {
            cursor.close();
          }
          return itemCatalog;
        }
      }
      if (cursor != null) {
        cursor.close();
      }
      return null;
    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
      return null;
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
  }

  /**
   * query is a raw WHERE clause with no bound arguments, so callers must quote any values inside
   * it, as getChapterByKey does. A null query selects all rows, and the first row returned is
   * used. Only an is_new_chapter value of exactly 1 counts as new.
   */
  public static ChapterItem getChapter(String bookKey, String query) {
    String catalogTableName = getCatalogTableName(bookKey);
    if (StringUtils.isEmpty(catalogTableName)) {
      return null;
    }
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    if (database == null) {
      return null;
    }
    String[] columns = new String[]{"content_key", "cdn_url", "offline_file_path", "item_index", "chapter_id", "chapter_name", "index_end", "index_start", "is_new_chapter", "id", "update_time"};
    Cursor cursor = null;
    try {
      cursor = database.query(catalogTableName, columns, query, null, null, null, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          ChapterItem chapterItem = new ChapterItem();
          chapterItem.contentKey = cursor.getString(cursor.getColumnIndexOrThrow("content_key"));
          chapterItem.cdnUrl = cursor.getString(cursor.getColumnIndexOrThrow("cdn_url"));
          chapterItem.offlineFilePath = cursor.getString(cursor.getColumnIndexOrThrow("offline_file_path"));
          chapterItem.itemIndex = cursor.getInt(cursor.getColumnIndexOrThrow("item_index"));
          chapterItem.chapterId = cursor.getString(cursor.getColumnIndexOrThrow("chapter_id"));
          chapterItem.chapterName = cursor.getString(cursor.getColumnIndexOrThrow("chapter_name"));
          chapterItem.indexEnd = cursor.getInt(cursor.getColumnIndexOrThrow("index_end"));
          chapterItem.indexStart = cursor.getInt(cursor.getColumnIndexOrThrow("index_start"));
          if (cursor.getInt(cursor.getColumnIndexOrThrow("is_new_chapter")) == 1) {
            chapterItem.isNewChapter = true;
          } else {
            chapterItem.isNewChapter = false;
          }
          chapterItem.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
          chapterItem.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"));
          if (cursor != null) {
            cursor.close();
          }
          return chapterItem;
        }
      }
      if (cursor != null) {
        cursor.close();
      }
      return null;
    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    return null;
  }

  public static ChapterItem getChapterByKey(String bookKey, String chapterKey) {
    // sqlEscapeString wraps the key in single quotes and doubles any quote inside it, so ab'c
    // becomes 'ab''c'. String.valueOf turns a null key into the text "null", which then matches
    // only a stored key of that literal text.
    return getChapter(bookKey, "content_key = " + DatabaseUtils.sqlEscapeString(String.valueOf(chapterKey)));
  }

  /**
   * Reads the whole table with no ORDER BY and maps the final row of the cursor. It returns null
   * for an unknown book, an empty table or a query error.
   */
  public static ChapterItem getLastChapter(String bookKey) {
    String catalogTableName = getCatalogTableName(bookKey);
    if (StringUtils.isEmpty(catalogTableName)) {
      return null;
    }
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    if (database == null) {
      return null;
    }
    String[] columns = new String[]{"content_key", "cdn_url", "offline_file_path", "item_index", "chapter_id", "chapter_name", "index_end", "index_start", "is_new_chapter", "id", "update_time"};
    Cursor cursor = null;
    try {
      cursor = database.query(catalogTableName, columns, null, null, null, null, null);
      if (cursor != null) {
        if (cursor.moveToLast()) {
          ChapterItem chapterItem = new ChapterItem();
          chapterItem.contentKey = cursor.getString(cursor.getColumnIndexOrThrow("content_key"));
          chapterItem.cdnUrl = cursor.getString(cursor.getColumnIndexOrThrow("cdn_url"));
          chapterItem.offlineFilePath = cursor.getString(cursor.getColumnIndexOrThrow("offline_file_path"));
          chapterItem.itemIndex = cursor.getInt(cursor.getColumnIndexOrThrow("item_index"));
          chapterItem.chapterId = cursor.getString(cursor.getColumnIndexOrThrow("chapter_id"));
          chapterItem.chapterName = cursor.getString(cursor.getColumnIndexOrThrow("chapter_name"));
          chapterItem.indexEnd = cursor.getInt(cursor.getColumnIndexOrThrow("index_end"));
          chapterItem.indexStart = cursor.getInt(cursor.getColumnIndexOrThrow("index_start"));
          // The flag is compared as a long here and as an int in getChapter. For the stored values
          // 0 and 1, both give the same result.
          if (cursor.getLong(cursor.getColumnIndexOrThrow("is_new_chapter")) == 1L) {
            chapterItem.isNewChapter = true;
          } else {
            chapterItem.isNewChapter = false;
          }
          chapterItem.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
          chapterItem.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"));
          if (cursor != null) {
            cursor.close();
          }
          return chapterItem;
        }
      }
      if (cursor != null) {
        cursor.close();
      }
      return null;
    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    return null;
  }

  /**
   * Counts chapters that have a content_key but no offline file path. A NULL path does not equal
   * '' in SQL, so such rows are not counted. It returns -1 for an unknown book, no database or a
   * query error, keeping 0 to mean a real zero count.
   */
  public static int countUncachedChapters(String bookKey) {
    String catalogTableName = getCatalogTableName(bookKey);
    if (StringUtils.isEmpty(catalogTableName)) {
      return -1;
    }
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    if (database == null) {
      return -1;
    }
    Cursor cursor = null;
    String[] columns = new String[]{"offline_file_path", "content_key"};
    try {
      cursor = database.query(catalogTableName, columns, "offline_file_path = '' and content_key <> ''", null, null, null, null);
      // A null cursor would throw here. The catch then turns that into -1.
      int count = cursor.getCount();
      if (cursor != null) {
        cursor.close();
      }
      return count;
    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    return -1;
  }

  /**
   * Returns a light list holding only path, name, new-flag and item index per chapter; the other
   * ChapterItem fields keep their defaults. An empty table gives an empty list, because
   * moveToFirst on an empty cursor leaves isAfterLast true. null is returned only on lookup
   * failure or error.
   */
  public static List getChapterInfos(String bookKey) {
    String catalogTableName = getCatalogTableName(bookKey);
    if (StringUtils.isEmpty(catalogTableName)) {
      return null;
    }
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    if (database == null) {
      return null;
    }
    Cursor cursor = null;
    String[] columns = new String[]{"offline_file_path", "chapter_name", "is_new_chapter", "item_index"};
    try {
      cursor = database.query(catalogTableName, columns, null, null, null, null, null);
      if (cursor != null) {
        List arrayList;
        arrayList = new ArrayList();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          ChapterItem chapterItem = new ChapterItem();
          chapterItem.offlineFilePath = cursor.getString(cursor.getColumnIndexOrThrow("offline_file_path"));
          chapterItem.chapterName = cursor.getString(cursor.getColumnIndexOrThrow("chapter_name"));
          if (cursor.getLong(cursor.getColumnIndexOrThrow("is_new_chapter")) == 1L) {
            chapterItem.isNewChapter = true;
          } else {
            chapterItem.isNewChapter = false;
          }
          chapterItem.itemIndex = cursor.getInt(cursor.getColumnIndexOrThrow("item_index"));
          arrayList.add(chapterItem);
          cursor.moveToNext();
        }
        if (cursor != null) {
          cursor.close();
        }
        return arrayList;
      }
      if (cursor != null) {
        cursor.close();
      }

    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    return null;
  }

  /**
   * Returns chapter names in cursor order. NULL names are added as null entries, and an empty
   * table gives an empty list, not null.
   */
  public static List getChapterNames(String bookKey) {
    String catalogTableName = getCatalogTableName(bookKey);
    if (StringUtils.isEmpty(catalogTableName)) {
      return null;
    }
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    if (database == null) {
      return null;
    }
    Cursor cursor = null;
    String[] columns = new String[]{"chapter_name"};
    try {
      cursor = database.query(catalogTableName, columns, null, null, null, null, null);
      if (cursor != null) {
        List chapterNames = new ArrayList();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          chapterNames.add(cursor.getString(cursor.getColumnIndexOrThrow("chapter_name")));
          cursor.moveToNext();
        }
        if (cursor != null) {
          cursor.close();
        }
        return chapterNames;
      }
      if (cursor != null) {
        cursor.close();
      }

    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    return null;
  }

  /**
   * Resolves a book's chapter table name from CATALOG_TABLE, taking the first match. It returns
   * null when the database is unavailable, the book has no row or the query throws. Every chapter
   * method stops with its failure value when no name is found.
   */
  private static String getCatalogTableName(String bookKey) {
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    if (database == null) {
      return null;
    }
    String[] columns = new String[]{"catalog_table_name"};
    Cursor cursor = null;
    try {
      cursor = database.query("CATALOG_TABLE", columns, "book_id = ?", new String[]{bookKey}, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        String string = cursor.getString(cursor.getColumnIndexOrThrow("catalog_table_name"));
        if (cursor != null) {
          cursor.close();
        }
        return string;
      }
      if (cursor != null) {
        cursor.close();
      }

    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    return null;
  }

  /**
   * Returns the row count of the book's chapter table, so an empty table gives 0. It returns -1
   * when the book is unknown, the database is unavailable or the count query throws.
   */
  public static int countChapters(String bookKey) {
    String catalogTableName = getCatalogTableName(bookKey);
    int count = -1;
    if (!StringUtils.isEmpty(catalogTableName)) {
      SQLiteDatabase database = dbHelper.getReadableDatabase();
      if (database != null) {
        Cursor cursor = null;
        try {
          cursor = database.rawQuery("select count(*) as c from " + catalogTableName, null);
          if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
            if (cursor != null) {
              cursor.close();
            }
          } else if (cursor != null) {
            cursor.close();
          }
        } catch (Exception e) {
          if (cursor != null) {
            cursor.close();
          }
        } catch (Throwable t) {
          if (cursor != null) {
            cursor.close();
          }
          throw t;
        }
      }
    }
    return count;
  }

  /**
   * Chapter table name for a book. A key of 123 gives CATALOG_ITEM_TABLE_123. dropAllTables finds
   * these tables by this prefix. The key is base64, whose '+', '/' and '=' can't stand in a bare
   * SQL name, so they become _1, _2 and _3 (base64 has no '_').
   */
  private static String getChapterTableName(String bookKey) {
    return "CATALOG_ITEM_TABLE_" + bookKey.replace("+", "_1").replace("/", "_2").replace("=", "_3");
  }

  /**
   * selection is a raw WHERE clause, passed without bound arguments; null returns every row. Each
   * row is mapped the same way as in getChapter. An empty result gives an empty list, and null
   * means lookup failure or an error.
   */
  public static List getChapters(final String bookKey, final String selection) {
    String catalogTableName = getCatalogTableName(bookKey);
    if (StringUtils.isEmpty(catalogTableName)) {
      return null;
    }
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    if (database == null) {
      return null;
    }

    String[] keys = new String[]{
            "content_key",
            "cdn_url",
            "offline_file_path",
            "item_index",
            "chapter_id",
            "chapter_name",
            "index_end",
            "index_start",
            "is_new_chapter",
            "id",
            "update_time"
    };
    Cursor cursor = null;
    try {
      cursor = database.query(catalogTableName, keys, selection, null, null, null, null);

      if (cursor != null) {
        List<ChapterItem> chapters;
        chapters = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          ChapterItem chapterItem = new ChapterItem();
          chapterItem.contentKey = cursor.getString(cursor.getColumnIndexOrThrow("content_key"));
          chapterItem.cdnUrl = cursor.getString(cursor.getColumnIndexOrThrow("cdn_url"));
          chapterItem.offlineFilePath = cursor.getString(cursor.getColumnIndexOrThrow("offline_file_path"));
          chapterItem.itemIndex = cursor.getInt(cursor.getColumnIndexOrThrow("item_index"));
          chapterItem.chapterId = cursor.getString(cursor.getColumnIndexOrThrow("chapter_id"));
          chapterItem.chapterName = cursor.getString(cursor.getColumnIndexOrThrow("chapter_name"));
          chapterItem.indexEnd = cursor.getInt(cursor.getColumnIndexOrThrow("index_end"));
          chapterItem.indexStart = cursor.getInt(cursor.getColumnIndexOrThrow("index_start"));
          if (cursor.getLong(cursor.getColumnIndexOrThrow("is_new_chapter")) == 1L) {
            chapterItem.isNewChapter = true;
          } else {
            chapterItem.isNewChapter = false;
          }
          chapterItem.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
          chapterItem.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"));
          chapters.add(chapterItem);
          cursor.moveToNext();
        }
        if (cursor != null) {
          cursor.close();
        }

        return chapters;
      }
      if (cursor != null) {
        cursor.close();
      }


    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }

    } catch (Throwable t) {

      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    return null;
  }

  /**
   * Wipes all catalog data in one transaction. It drops the two fixed tables and the update index,
   * drops every per-book chapter table with its index, and then recreates the two fixed tables. If
   * either recreate reports false or anything throws, the whole transaction rolls back, including
   * the drops, and the result is false.
   */
  public static boolean dropAllTables() {
    Cursor cursor = null;
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    if (database == null) {
      return false;
    }
    try {
      database.beginTransaction();
      database.execSQL("DROP TABLE IF EXISTS CATALOG_TABLE");
      database.execSQL("DROP TABLE IF EXISTS CATALOG_UPDATE_TABLE");
      database.execSQL("DROP INDEX IF EXISTS CATALOG_UPDATE_INDEX");
      List arrayList = new ArrayList();
      // In LIKE, each '_' matches any one character, and matching is case-insensitive for ASCII
      // letters. The pattern therefore selects names by shape, not by exact prefix text.
      cursor = database.rawQuery("SELECT * FROM sqlite_master WHERE type='table' and name like 'CATALOG_ITEM_TABLE_%'", null);
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        // column 1 of sqlite_master is the table name
        arrayList.add(cursor.getString(1));
        cursor.moveToNext();
      }
      // Names are gathered first and dropped afterwards, so the cursor over sqlite_master is fully
      // read before the schema changes.
      for (Object o : arrayList) {
        String tableName = (String) o;
        database.execSQL("DROP TABLE IF EXISTS " + tableName);
        // Each per-book index name is the fixed prefix plus the table name, matching the drop done
        // in deleteCatalog and replaceChapters.
        database.execSQL("DROP INDEX IF EXISTS CATALOG_CKEY_INDEX_" + tableName);
      }
      // createCatalogTable and createUpdateTable are both needed before the commit. If either
      // returns false, control falls through to the unmarked endTransaction below.
      if (CatalogDbHelper.createCatalogTable(database)) {
        if (CatalogDbHelper.createUpdateTable(database)) {
          database.setTransactionSuccessful();
          try {
            database.endTransaction();
          } catch (Exception e) {
          }
          if (cursor != null) {
            cursor.close();
          }
          return true;
        }
      }
      try {
        database.endTransaction();
      } catch (Exception e) {
      }
      if (cursor != null) {
        cursor.close();
      }
      return false;
    } catch (Exception e) {
      try {
        database.endTransaction();
      } catch (Exception ignored) {
      }
      if (cursor != null) {
        cursor.close();
      }
      return false;
    } catch (Throwable t) {
      try {
        database.endTransaction();
      } catch (Exception ignored) {
      }
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
  }

  /**
   * Finds the update record for a title and author, taking the first match. The columns map to
   * NovelRecord fields in the same way saveCatalogUpdates writes them: content_key to summary, cid
   * to coverUrl and chapter_name to bookUrl. A saved record therefore reads back with each value
   * in its original field.
   */
  public static NovelRecord getCatalogUpdate(String novelName, String novelAuthor) {
    Cursor cursor = null;
    SQLiteDatabase database = dbHelper.getReadableDatabase();
    if (database == null) {
      return null;
    }
    String[] columns = new String[]{"cid", "chapter_name", "content_key", "last_update_time", "novel_author", "novel_name"};
    String selection = "novel_name = ? and novel_author = ?";
    try {
      cursor = database.query("CATALOG_UPDATE_TABLE", columns, selection, new String[]{novelName, novelAuthor}, null, null, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          NovelRecord novelRecord = new NovelRecord();
          novelRecord.author = cursor.getString(cursor.getColumnIndexOrThrow("novel_author"));
          novelRecord.title = cursor.getString(cursor.getColumnIndexOrThrow("novel_name"));
          novelRecord.summary = cursor.getString(cursor.getColumnIndexOrThrow("content_key"));
          novelRecord.lastUpdate = cursor.getLong(cursor.getColumnIndexOrThrow("last_update_time"));
          novelRecord.coverUrl = cursor.getString(cursor.getColumnIndexOrThrow("cid"));
          novelRecord.bookUrl = cursor.getString(cursor.getColumnIndexOrThrow("chapter_name"));
          if (cursor != null) {
            cursor.close();
          }
          return novelRecord;
        }
      }
      if (cursor != null) {
        cursor.close();
      }
      return null;
    } catch (Exception e) {
      if (cursor != null) {
        cursor.close();
      }
    } catch (Throwable t) {
      if (cursor != null) {
        cursor.close();
      }
      throw t;
    }
    return null;
  }

  /**
   * Writes update records in one transaction, all or none. REPLACE removes any existing row that
   * breaks one of the table's unique constraints before inserting the new one. An empty list
   * commits nothing and returns true; a null string field makes bindString throw and returns
   * false.
   */
  public static boolean saveCatalogUpdates(List records) {
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    if (database == null) {
      return false;
    }
    try {
      database.beginTransaction();
      SQLiteStatement sqLiteStatement = database.compileStatement("replace into CATALOG_UPDATE_TABLE(content_key,last_update_time,chapter_name,cid,novel_name,novel_author) values(?,?,?,?,?,?)");
      for (Object o : records) {
        NovelRecord novelRecord = (NovelRecord) o;
        sqLiteStatement.bindString(1, novelRecord.summary);
        sqLiteStatement.bindLong(2, novelRecord.lastUpdate);
        sqLiteStatement.bindString(3, novelRecord.bookUrl);
        sqLiteStatement.bindString(4, novelRecord.coverUrl);
        sqLiteStatement.bindString(5, novelRecord.title);
        sqLiteStatement.bindString(6, novelRecord.author);
        sqLiteStatement.execute();
      }
      database.setTransactionSuccessful();
      // The return inside try still runs the finally block. endTransaction there commits, because
      // the transaction was just marked successful.
      return true;
    } catch (Exception e) {
    } finally {
      try {
        database.endTransaction();
      } catch (Exception ignored) {
      }
    }
    return false;
  }

  /**
   * Deletes update records matching both name and author. The deleted-row count from delete is
   * ignored, so it returns true even when nothing matched.
   */
  public static boolean deleteCatalogUpdate(String novelName, String novelAuthor) {
    boolean success = false;
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    if (database != null) {
      try {
        database.delete("CATALOG_UPDATE_TABLE", "novel_name = ? and novel_author = ?", new String[]{novelName, novelAuthor});
        success = true;
      } catch (Exception e) {
      }
    }
    return success;
  }

  /**
   * Closes the single shared helper that every other method in this class obtains its database
   * from.
   */
  public static void close() {
    dbHelper.close();
  }
}
