/*
 * Holds the fields of one task trace and formats them, together with device and memory details,
 * into one string of name[:]value pairs separated by [,]. Callers such as MsgRunTimeStat set the
 * per-record fields. video and url are static and shared by all records. The four device strings
 * are also static and are filled from WebSettings whenever toLogString finds any of them empty.
 */
package com.MelvaLor.utils;

import android.os.Build;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.DeviceMetrics;
import com.MelvaLor.webkit.utils.MemoryManager;

public final class TraceRecord
{
  /**
   * Shared by all records, so the value set through setVideo appears in every later log string.
   */
  private static boolean video = false;
  /**
   * Static and shared; appended as the last pair of every log string.
   */
  public static String url = "";
  public String message = "";
  public String taskName = "";
  public String runnableName = "";
  public String threadName = "";
  /**
   * pid and background keep their defaults of -1 and 0 unless a caller sets them. MsgRunTimeStat
   * fills background from StatTimer.overlapState.
   */
  public int pid = -1;
  public int background = 0;
  public long cpuElapse = 0L;
  public long elapse = 0L;

  private static String imei = "";
  private static String buildSeq = "";
  private static String version = "";
  private static String mac = "";

  public static void setVideo(boolean isVideo) { video = isVideo; }

  public static boolean getVideo()
  {
    return video;
  }

  /**
   * Double-checked fill: the outer test skips locking once all four strings are set, and the inner
   * test repeats it under the lock. The lock is on this record, so different records do not
   * exclude each other while writing the shared statics.
   */
  public final String toLogString() {
    if (("".equals(imei)) || ("".equals(buildSeq)) || ("".equals(version)) || 
      ("".equals(mac)))
    {
      synchronized (this) {
        if (("".equals(imei)) || ("".equals(buildSeq)) || ("".equals(version)) || 
          ("".equals(mac))) {
          WebSettings ws = WebSettings.getInstance();
          // Without a WebSettings instance the strings stay empty, and the fill is retried on the
          // next call.
          if (ws != null) {
            imei = ws.getStringValue("UBIMiImei");
            buildSeq = ws.getStringValue("UBISiBuildSeq");
            version = ws.getStringValue("UBISiVersion");
            mac = ws.getStringValue("UBIMiMac");
          }
        }
      }
    }
    // The data= prefix makes the result a single field of the urlencoded POST that TraceUploader
    // sends, and values are not URL-encoded. For example, taskName "T" and elapse 12 start the
    // string as data=name[:]T[,]runnable name[:]...[,]elapse[:]12[,]...
    StringBuilder builder = new StringBuilder();
    builder.append("data=");
    builder.append("name[:]");
    builder.append(this.taskName);
    builder.append("[,]");
    builder.append("runnable name[:]");
    builder.append(this.runnableName);
    builder.append("[,]");
    builder.append("elapse[:]");
    builder.append(this.elapse);
    builder.append("[,]");
    builder.append("CPU elapse[:]");
    builder.append(this.cpuElapse);
    builder.append("[,]");
    builder.append("msg[:]");
    builder.append(this.message);
    builder.append("[,]");
    builder.append("model[:]");
    builder.append(Build.MODEL);
    builder.append("[,]");
    builder.append("total Mem[:]");
    builder.append(MemoryManager.getTotalMemKb());
    builder.append("[,]");
    builder.append("System Free[:]");
    builder.append(MemoryManager.getAvailMemKb());
    builder.append("[,]");
    builder.append("Usage[:]");
    builder.append(MemoryManager.getRssKb());
    builder.append("[,]");
    builder.append("pid[:]");
    builder.append(this.pid);
    builder.append("[,]");
    builder.append("thread name[:]");
    builder.append(this.threadName);
    builder.append("[,]");
    builder.append("isBackground[:]");
    builder.append(this.background);
    builder.append("[,]");
    builder.append("V[:]");
    builder.append(version);
    builder.append("[,]");
    builder.append("IMEI[:]");
    builder.append(imei);
    builder.append("[,]");
    builder.append("buildSeq[:]");
    builder.append(buildSeq);
    builder.append("[,]");
    builder.append("mac[:]");
    builder.append(mac);
    builder.append("[,]");
    builder.append("isHWAC[:]");
    builder.append(UCMobileWebKit.isHardwareAccelerated());
    builder.append("[,]");
    builder.append("isLowMem[:]");
    builder.append(DeviceMetrics.getMemoryInfo().lowMemory);
    builder.append("[,]");
    builder.append("video[:]");
    builder.append(video);
    builder.append("[,]");
    builder.append("url[:]");
    builder.append(url);

    return builder.toString();
  }
}
