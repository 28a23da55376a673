/*
 * Wraps bookmark storage held behind ModelAgent in static calls. Reads go through getDataSyn(1,
 * ...) with a string request type first (the GET_* and CHECK_* codes). Edits go through
 * executeCommand(1, type, ...) with an EXECUTE_* code and pass keys as strings. Most edit calls
 * set the shared sDataChanged flag, and most of those also set BookmarkWindow.dataSyncPending;
 * cleanUpOnExit clears the flag. dealFavoRec and bookmarkDownloadFinish share
 * mBookmarkDownloading, so the finish command is sent once per download.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.base.config.ParamManager;
import com.uc.browser.bookmark.BookmarkData;
import com.uc.browser.bookmark.BookmarkNode;
import com.uc.browser.bookmark.BookmarkStats;
import com.uc.browser.bookmark.BookmarkStore;
import com.uc.browser.bookmark.BookmarkWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class BookmarkModel
{
  public static final int GET_CURENT_BOOK_MARK_TYPE = 1;
  public static final int GET_PARENT_BOOK_MARK_TYPE = 2;
  public static final int GET_EXPORT_BOOKMARK_TYPE = 3;
  public static final int GET_ALL_DIR = 4;
  public static final int GET_SAME_DIR = 6;
  public static final int GET_UPLOAD_BOOKMARK_DATA = 7;
  public static final int EXECUTE_ADD_TYPE = 1;
  public static final int EXECUTE_EDIT_TYPE = 2;
  public static final int EXECUTE_DEL_TYPE = 3;
  public static final int EXECUTE_IMPORT_UC_BOOK_TYPE = 4;
  public static final int EXECUTE_EXPORT_UC_BOOK_TYPE = 5;
  public static final int EXECUTE_IMPORT_SELF_BOOK_TYPE = 6;
  public static final int EXECUTE_SWAP_BOOK_TYPE = 7;
  public static final int EXECUTE_DEL_BY_URL = 8;
  public static final int ORDER_A_TO_Z = 9;
  public static final int CHECK_HAS_SAME_BOOKMARK_TYPE = 5;
  public static final int EXECUTE_OVERWRITE = 10;
  public static final int EXECUTE_DEAL_FAVO_REC = 11;
  public static final int EXECUTE_DOWNLOAD_FINISH = 12;
  public static final int EXECUTE_PRESAVE_BOOKMARK = 13;
  public static final int EXECUTE_SAVE_BOOKMARK = 14;
  /**
   * Set by edit calls and read through isDataChanged; only cleanUpOnExit clears it.
   */
  private static boolean sDataChanged;

  private static void setDataChanged(boolean changed)
  {
    sDataChanged = changed;
  }

  public static boolean isDataChanged()
  {
    return sDataChanged;
  }

  public static void cleanUpOnExit()
  {
    setDataChanged(false);
  }

  public static ArrayList getCurDirBookmarkNodes(int dirKey)
  {
    // Request type "1" (GET_CURENT_BOOK_MARK_TYPE) with the directory key; a null answer gives
    // null rather than an empty list.
    BookmarkData data = (BookmarkData)ModelAgent.getInstance().getDataSyn(1, new Object[] { "1", String.valueOf(dirKey) });
    return data != null ? data.getVecBookmark() : null;
  }

  public static ArrayList getParentDirBookmarkNodes(int dirKey)
  {
    BookmarkData data = (BookmarkData)ModelAgent.getInstance().getDataSyn(1, new Object[] { "2", String.valueOf(dirKey) });
    return data != null ? data.getVecBookmark() : null;
  }

  public static ArrayList getAllDir()
  {
    BookmarkData data = (BookmarkData)ModelAgent.getInstance().getDataSyn(1, new Object[] { "4" });
    return data != null ? data.getVecBookmark() : null;
  }

  public static String getExportData()
  {
    BookmarkData data = (BookmarkData)ModelAgent.getInstance().getDataSyn(1, new Object[] { "3", "0" });
    // The agent's answer only decides between null and a result; the text itself comes from the
    // static BookmarkData.getExportData.
    return data != null ? BookmarkData.getExportData() : null;
  }

  public static boolean addBookmark(int parentKey, String title, String url)
  {
    boolean added = false;
    if (ModelAgent.getInstance() != null)
    {
      // The answer is read through toString, so only text equal to "true" in any case counts as
      // added; null or any other text leaves added false.
      Object result = ModelAgent.getInstance().executeCommand(1, 1, new Object[] { String.valueOf(parentKey), title, url });
      if (result != null)
        added = Boolean.parseBoolean(result.toString());
      if (added)
      {
        BookmarkWindow.dataSyncPending = true;
        setDataChanged(true);
      }
    }
    // The add is counted in BookmarkStats only after it succeeded.
    if (added)
      BookmarkStats.addNewRecord(url);
    return added;
  }

  public static void addDir(int parentKey, String title)
  {
    if (ModelAgent.getInstance() != null)
    {
      // Uses the same add command as addBookmark with an empty URL, and marks the change without
      // checking the answer.
      ModelAgent.getInstance().executeCommand(1, 1, new Object[] { String.valueOf(parentKey), title, "" });
      BookmarkWindow.dataSyncPending = true;
      setDataChanged(true);
    }
  }

  public static void delBookmark(Vector keys)
  {
    if ((keys == null) || (ModelAgent.getInstance() == null))
      return;
    // The count is taken before the delete command runs, while the nodes under the keys can still
    // be listed.
    StatsModel.addCustomStats("wee_22", getChildCountByParent(keys, 0));
    ModelAgent.getInstance().executeCommand(1, 3, keys.toArray());
    BookmarkWindow.dataSyncPending = true;
    setDataChanged(true);
  }

  public static void delBookmark(String url)
  {
    StatsModel.addCustomStats("wee_22");
    // Command 8 (EXECUTE_DEL_BY_URL) sends the URL alone, and the statistic is recorded without a
    // count.
    ModelAgent.getInstance().executeCommand(1, 8, new Object[] { url });
    BookmarkWindow.dataSyncPending = true;
    setDataChanged(true);
  }

  /**
   * Counts the entries under parentKeys plus the keys themselves, adding to count. Each type-0
   * child adds 1, any other child is searched recursively, and each key adds 1 for itself. For one
   * key holding two type-0 children and a folder with one type-0 child, starting from 0, the total
   * is 2 + (1 + 1) + 1 = 5.
   */
  public static int getChildCountByParent(Vector parentKeys, int count)
  {
    if (parentKeys == null)
      return 0;
    for (int i = 0; i < parentKeys.size(); i++)
    {
      // Elements must be Integer keys; any other element type fails the cast.
      ArrayList children = getCurDirBookmarkNodes(((Integer)parentKeys.get(i)).intValue());
      if ((children != null) && (children.size() > 0))
      {
        for (int j = 0; j < children.size(); j++)
        {
          BookmarkNode node = (BookmarkNode)children.get(j);
          if (node.mType == 0)
          {
            count++;
            continue;
          }
          // A one-key vector lets the same method recurse on a single node.
          Vector childKeys = new Vector(2);
          childKeys.add(Integer.valueOf(node.mKey));
          count = getChildCountByParent(childKeys, count);
        }
      }
      // every listed entry counts itself as well
      count++;
    }
    return count;
  }

  public static void editBookmark(int key, String title, String url)
  {
    if (ModelAgent.getInstance() != null)
    {
      ModelAgent.getInstance().executeCommand(1, 2, new Object[] { String.valueOf(key), title, url });
      BookmarkWindow.dataSyncPending = true;
      setDataChanged(true);
    }
  }

  public static void editDir(int key, String title)
  {
    if (ModelAgent.getInstance() != null)
    {
      ModelAgent.getInstance().executeCommand(1, 2, new Object[] { String.valueOf(key), title, "" });
      BookmarkWindow.dataSyncPending = true;
      setDataChanged(true);
    }
  }

  public static void swapBookmark(int parentKey, int firstKey, int secondKey)
  {
    if (ModelAgent.getInstance() != null)
    {
      ModelAgent.getInstance().executeCommand(1, 7, new Object[] { String.valueOf(parentKey), String.valueOf(firstKey), String.valueOf(secondKey) });
      BookmarkWindow.dataSyncPending = true;
      setDataChanged(true);
    }
  }

  public static boolean importSelfBrowserBookmarks()
  {
    String[] bookmarks = BookmarkStore.getBrowserBookmarks();
    boolean bool = true;
    // A null array or one with fewer than three entries sends nothing and returns false.
    if ((bookmarks != null) && (bookmarks.length > 2))
    {
      ModelAgent.getInstance().executeCommand(1, 6, bookmarks);
      BookmarkWindow.dataSyncPending = true;
      setDataChanged(true);
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  public static void importBookmark(String path)
  {
    String str = BookmarkStore.loadBookmarks(path);
    if (str != null)
    {
      ModelAgent.getInstance().executeCommand(1, 4, new Object[] { str });
      BookmarkWindow.dataSyncPending = true;
      setDataChanged(true);
    }
  }

  public static String getExportBookmarkData()
  {
    // The answer is discarded and the export text is read afterward from BookmarkData, so this
    // request must run first.
    ModelAgent.getInstance().getDataSyn(1, new Object[] { "3", "-1" });
    return BookmarkData.getExportData();
  }

  public static Vector getUploadBookmarkData()
  {
    return (Vector)ModelAgent.getInstance().getDataSyn(1, new Object[] { "7", "-1" });
  }

  public static void orderAtoZ(int dirKey)
  {
    // Sorting sets sDataChanged but not BookmarkWindow.dataSyncPending.
    ModelAgent.getInstance().executeCommand(1, 9, new Object[] { String.valueOf(dirKey) });
    setDataChanged(true);
  }

  private static int checkHasSameBookmark(int parentKey, String title, String url)
  {
    // A null answer throws on intValue and is caught, giving 0. Callers compare the code with 4
    // for a same directory, 1 for a same title and 3 for a same URL.
    Integer result = (Integer)ModelAgent.getInstance().getDataSyn(1, new Object[] { "5", String.valueOf(parentKey), title, url });
    try
    {
      return result.intValue();
    }
    catch (Exception e)
    {
    }
    return 0;
  }

  public static boolean checkHasSameDirectory(int parentKey, String title)
  {
    return 4 == checkHasSameBookmark(parentKey, title, "");
  }

  public static int getSameDir(int parentKey, String title)
  {
    // A null answer throws on intValue and is caught, giving -1.
    Integer result = (Integer)ModelAgent.getInstance().getDataSyn(1, new Object[] { "6", String.valueOf(parentKey), title });
    try
    {
      return result.intValue();
    }
    catch (Exception e)
    {
    }
    return -1;
  }

  public static boolean checkHasSameBookmarkTitle(int parentKey, String title)
  {
    return 1 == checkHasSameBookmark(parentKey, title, "");
  }

  public static boolean checkHasSameBookmarkUrl(int parentKey, String url)
  {
    return 3 == checkHasSameBookmark(parentKey, "", url);
  }

  public static String getBookmarkSynUrl()
  {
    return ParamManager.getInstance().getParam("favorite_sync");
  }

  public static String getUploadBookmarkSynUrl()
  {
    return ParamManager.getInstance().getParam("favorite_upload");
  }

  public static void overWriteBookmark(int key, String title, String url)
  {
    ModelAgent.getInstance().executeCommand(1, 10, new Object[] { String.valueOf(key), title, url });
    BookmarkWindow.dataSyncPending = true;
    setDataChanged(true);
  }

  private static boolean mBookmarkDownloading = false;

  public static void dealFavoRec(String record)
  {
    // Marks a download in progress so bookmarkDownloadFinish sends its command; several
    // dealFavoRec calls before the finish still lead to one finish command.
    mBookmarkDownloading = true;
    ModelAgent.getInstance().executeCommand(1, 11, new Object[] { record });
    setDataChanged(true);
  }

  public static void bookmarkDownloadFinish()
  {
    // The flag is cleared after sending, so further calls do nothing until the next dealFavoRec.
    if (mBookmarkDownloading)
    {
      ModelAgent.getInstance().executeCommand(1, 12, new Object[0]);
      mBookmarkDownloading = false;
    }
  }

  /**
   * Neither preSaveBookmark nor saveBookmark touches sDataChanged or dataSyncPending.
   */
  public static void preSaveBookmark(String first, String second, String third)
  {
    ModelAgent.getInstance().executeCommand(1, 13, new Object[] { first, second, third });
  }

  public static void saveBookmark(String first, String second, String third)
  {
    ModelAgent.getInstance().executeCommand(1, 14, new Object[] { first, second, third });
  }

  public static boolean existBookmarkNode()
  {
    // Starts from the nodes under key 0.
    ArrayList rootNodes = getCurDirBookmarkNodes(0);
    if (rootNodes != null)
    {
      Iterator iterator = rootNodes.iterator();
      while (iterator.hasNext())
      {
        BookmarkNode node = (BookmarkNode)iterator.next();
        // A node with property 2 or 3 counts only if it has children. The first node with any
        // other property makes the answer true at once, and a null or empty root list gives false.
        if ((node.mProperty == 3) || (node.mProperty == 2))
        {
          ArrayList children = getCurDirBookmarkNodes(node.mKey);
          if ((children != null) && (!(children.isEmpty())))
            return true;
        }
        else
        {
          return true;
        }
      }
    }
    return false;
  }
}
