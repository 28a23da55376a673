/*
 * Gates log output on the native flag store. A line is printed through UCLog only when the store
 * reports itself enabled and boolean flag 4 is set.
 */
package com.MelvaLor.ucflags;

import com.MelvaLor.utils.UCLog;

public final class UcFlagsLog
{
  private static int sLogState = -1;

  public static boolean isLogEnabled()
  {
    // -1 means not yet checked. The enabled state is computed once and kept for the life of the
    // process.
    if (sLogState == -1)
      sLogState = (WebPreference.getInstance() != null) && (WebPreference.getInstance().nativeUcFlagsEnabled()) ? 1 : 0;
    return sLogState == 1;
  }

  public static void logH5Video(String msg) {
    log("H5VideoLog", msg);
  }

  public static void log(String tag, String msg)
  {
    if (!isLogEnabled())
      return;
    if (!WebPreference.getInstance().getBooleanFlag(4))
      return;
    UCLog.println(tag, msg);
  }
}
