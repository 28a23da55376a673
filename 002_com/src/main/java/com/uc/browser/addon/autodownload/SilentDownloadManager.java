/*
 * Manages a queue of silent, type-5 downloads, each tagged with an add-on id and a creation time.
 * startSilentDownload evicts the oldest tasks to stay under a cap and then queues a new one. The
 * listeners built here delete a task when its add-on installs or when its download reaches event
 * 10. clearSilentTasks resumes cached tasks on Wi-Fi. The remaining static helpers resolve paths,
 * network type, installed add-ons and APKs on disk by package name.
 */
package com.uc.browser.addon.autodownload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.addon.engine.AddonInfo;
import com.uc.addon.engine.AddonInfo2;
import com.uc.addon.engine.AddonListener;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.service.DownloadListener;
import com.uc.browser.download.service.SilentDownloader;
import com.uc.framework.AddonManager;
import com.uc.util.system.NetworkHelper;
import com.uc.util.system.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class SilentDownloadManager
{
  /**
   * Overwritten by every constructor call, so it holds the most recently built manager.
   */
  static SilentDownloadManager instance;
  /**
   * Created lazily by SilentDownloadNotifier on app-ready and used to post the delayed cleanup.
   */
  Handler handler;
  private NetworkHelper networkHelper;
  private DownloadListener downloadListener = new DownloadEventListener(this);
  private AddonListener addonListener = new AddonEventListener(this);
  private Comparator comparator = new TaskTimeComparator(this);
  Context context;

  /**
   * Each construction registers a fresh pair of listeners; nothing here unregisters them.
   */
  SilentDownloadManager(Context context)
  {
    this.context = context;
    SilentDownloader.getInstance().addListener(this.downloadListener);
    AddonManager.getInstance().addListener(this.addonListener);
    instance = this;
  }

  static void deleteTask(DownloadTask task)
  {
    SilentDownloader.getInstance().removeTask(task, true);
    new File(getTaskFilePath(task)).delete();
  }

  /**
   * Returns a new list with active tasks first, then cached ones. It is never null, and it is
   * empty when both sources are null or empty. Sorting it leaves the downloader's own lists
   * untouched.
   */
  static List getSilentTasks()
  {
    List activeTasks = SilentDownloader.getInstance().getTasksByType(5);
    List cachedTasks = SilentDownloader.getInstance().getCachedTasksByType(5);
    ArrayList allTasks = new ArrayList();
    if ((activeTasks != null) && (activeTasks.size() > 0))
      allTasks.addAll(activeTasks);
    if ((cachedTasks != null) && (cachedTasks.size() > 0))
      allTasks.addAll(cachedTasks);
    return allTasks;
  }

  final void startSilentDownload(String url, String addonId, int maxTasks)
  {
    List tasks = getSilentTasks();
    int size = tasks.size();
    if (size >= maxTasks)
    {
      // newest first, so the oldest tasks are removed from the end
      Collections.sort(tasks, this.comparator);
      int removeCount = size - maxTasks + 1;
      // Example: 5 tasks with maxTasks 5 give removeCount 1, which deletes index 4, the oldest
      // task. maxTasks 0 gives removeCount 6, and the guard skips the k = 6 step whose index would
      // be -1.
      for (int k = 1; k <= removeCount; k++)
      {
        if (size - k < 0)
          continue;
        deleteTask((DownloadTask)tasks.get(size - k));
      }
    }
    String downloadUrl = parseDownloadUrl(url);
    String savePath = getDownloadDir();
    SilentDownloader downloader = SilentDownloader.getInstance();
    // A null or empty URL adds nothing, though the eviction above has already happened.
    if ((downloadUrl != null) && (!"".equals(downloadUrl)))
    {
      String fileName = URLUtil.getFileNameFromUrl(downloadUrl);
      if (savePath == null)
        savePath = StoragePaths.getSavePath();
      String separator = File.separator;
      // Adds a separator only when the directory lacks one, so either form yields exactly one
      // separator before the name.
      String filePath = savePath + (savePath.endsWith(File.separator) ? "" : separator) + fileName;
      File file = new File(filePath);
      if (file.exists())
        file.delete();
      DownloadTask task = DownloadTask.create(downloadUrl, savePath, fileName, 5, 2);
      task.putExtra("silent_download_addon_id", addonId);
      // DownloadTaskInfo reads these two extras back for id matching, for the comparator's
      // ordering and for expiry.
      task.putExtra("silent_download_addon_create", String.valueOf(System.currentTimeMillis()));
      downloader.taskManager.addTask(task, true, true);
    }
  }

  /**
   * Strips the 10-character prefix tested below and keeps the text before the first '|'; for
   * example, prefix + "a.apk|b" gives "a.apk". Other URLs come back unchanged. url must not be
   * null, since startsWith is called on it.
   */
  public static String parseDownloadUrl(String url)
  {
    String result = url;
    if (url.startsWith("ext:uc_dw:"))
    {
      result = url.substring(10);
      String[] parts = result.split("\\|");
      if ((parts != null) && (parts.length > 0))
        result = parts[0];
    }
    return result;
  }

  // appends the numeric value of each character plus its index
  static String indexedChars(String text)
  {
    String result = "";
    for (int i = 0; i < text.length(); i++)
      result = result + (text.charAt(i) + i);
    return result;
  }

  // 0: no network or unknown, 1: 2G, 2: 3G/4G, 3: Wi-Fi
  final int getNetworkState()
  {
    // Stays 0 when there is no active network, and for a non-Wi-Fi connection whose subtype name
    // matches none of the names below.
    int state = 0;
    if (this.networkHelper == null)
      this.networkHelper = new NetworkHelper(this.context);
    NetworkInfo networkInfo = NetworkHelper.getActiveNetworkInfo(this.networkHelper.context);
    if (networkInfo != null)
    {
      if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
      {
        state = 3;
      }
      else
      {
        String subtype = this.networkHelper.getNetworkSubtypeName();
        if (("2G".equals(subtype)) || ("2.5G".equals(subtype)) || ("2.75G".equals(subtype)))
          state = 1;
        else if (("3G".equals(subtype)) || ("4G".equals(subtype)))
          state = 2;
      }
    }
    return state;
  }

  /**
   * Scans the save directory, skipping subdirectories, and returns the first file whose archive
   * package name equals packageName. Returns null when the directory cannot be listed or nothing
   * matches.
   */
  final File findApkByPackage(String packageName, PackageManager packageManager)
  {
    String savePath = StoragePaths.getSavePath();
    File[] files = new File(savePath).listFiles(new ApkFileFilter(this));
    if ((files != null) && (files.length > 0))
    {
      for (int j = 0; j < files.length; j++)
      {
        String path = files[j].getAbsolutePath();
        if (files[j].isDirectory())
          continue;
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, 0);
        if ((packageInfo != null) && (packageInfo.packageName != null) && (packageInfo.packageName.equals(packageName)))
          return files[j];
      }
    }
    return null;
  }

  /**
   * Linear scan of the installed add-ons; addonId must not be null, since equals is called on it.
   */
  static boolean isAddonInstalled(String addonId)
  {
    ArrayList addons = AddonManager.getInstance().getAddons();
    if ((addons != null) && (addons.size() > 0))
    {
      Iterator iterator = addons.iterator();
      while (iterator.hasNext())
      {
        AddonInfo addonInfo = ((AddonInfo2)iterator.next()).getAddonInfo();
        if ((addonInfo != null) && (addonId.equals(addonInfo.id)))
          return true;
      }
    }
    return false;
  }

  /**
   * Searches only the active list or only the cached list. A task whose id matches but whose file
   * is gone is passed over, and the search continues.
   */
  static DownloadTaskInfo findTask(String addonId, boolean active)
  {
    List tasks;
    if (active)
      tasks = SilentDownloader.getInstance().getTasksByType(5);
    else
      tasks = SilentDownloader.getInstance().getCachedTasksByType(5);
    if ((tasks != null) && (tasks.size() > 0))
    {
      Iterator iterator = tasks.iterator();
      while (iterator.hasNext())
      {
        DownloadTask task = (DownloadTask)iterator.next();
        DownloadTaskInfo taskInfo = new DownloadTaskInfo(task);
        taskInfo.loadFromTask();
        if (addonId.equals(taskInfo.addonId))
        {
          boolean fileExists = false;
          if (task != null)
            fileExists = new File(getTaskFilePath(task)).exists();
          if (fileExists)
            return taskInfo;
        }
      }
    }
    return null;
  }

  /**
   * Joins the stored path and name without adding a separator, so the stored path has to end with
   * one.
   */
  static String getTaskFilePath(DownloadTask task)
  {
    return task.getString("download_taskpath") + task.getString("download_taskname");
  }

  /**
   * Appends tmpApk only when the save path lacks a trailing separator: "a/b" gives "a/b/tmpApk",
   * while "a/b/" comes back unchanged.
   */
  static String getDownloadDir()
  {
    String savePath = StoragePaths.getSavePath();
    return (savePath != null) && (!savePath.endsWith(File.separator)) ? savePath + File.separator + "tmpApk" : savePath;
  }

  /**
   * Falls back to 5 when the setting is missing or not numeric, since Integer.valueOf throws on
   * null or bad text.
   */
  static int getMaxAutoTasks()
  {
    int maxTasks = 5;
    try
    {
      maxTasks = Integer.valueOf(SettingModel.getValueByKey("DownloadWifiAutoMaxTask")).intValue();
      return maxTasks;
    }
    catch (Exception e)
    {
    }
    return 5;
  }

  /**
   * Works only on Wi-Fi, where it resumes each cached type-5 task by its stored task id. On any
   * other network state it does nothing.
   */
  final void clearSilentTasks()
  {
    if (getNetworkState() == 3)
    {
      List tasks = SilentDownloader.getInstance().getCachedTasksByType(5);
      if ((tasks != null) && (tasks.size() > 0))
      {
        Iterator iterator = tasks.iterator();
        while (iterator.hasNext())
          SilentDownloader.getInstance().resumeTask(((DownloadTask)iterator.next()).getInt("download_taskid"));
      }
    }
  }
}
