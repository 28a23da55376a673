/*
 * Static storage constants: the root directory, a UCDownloads folder appended directly to it, and
 * three size levels.
 */
package com.uc.framework;

import com.uc.util.system.StoragePaths;

public final class DownloadPaths
{
  public static final String rootDir = StoragePaths.getRootDir();
  public static final String downloadDir = StoragePaths.getRootDir() + "UCDownloads/";
  public static final int[] sizeLevels = { 1, 5, 10 };
}
