/*
 * Decides whether Looper message tracing is switched on and attaches a LooperLogger printer to
 * loopers. setPrinterSwitch decides this from a system property, a random sample and the device
 * memory size. setTraceEnabled forces tracing on or off. Both routes to turning tracing on end in
 * enableTraceLog, which notifies the cache and web components and then calls installMonitor on the
 * main looper. The static thresholds are shared state that applyDebugThresholds lowers in test
 * mode.
 */
package com.MelvaLor.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Printer;

import com.MelvaLor.Network.CacheMessenger;
import com.MelvaLor.Network.CacheService;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.webkit.WebViewCore;
import com.MelvaLor.webkit.helper.SystemPropertyHelper;
import com.MelvaLor.webkit.utils.DeviceMetrics;

import java.lang.reflect.Field;
import java.util.Random;

public class MessageMonitor
{
  public static boolean disabled = false;
  public static boolean enabled = false;
  static long slowMsThreshold = 4000L;
  static long dispatchThreshold = 2000L;
  static boolean traceOn = false;
  static Handler uploadHandler;
  private static boolean uploadThreadStarted = false;
  private static Random random = new Random();
  private static int sampleRange = 100;
  private static int sampleValue = 50;
  private static int memThresholdMb = 750;
  private static boolean debugOverride = false;
  static boolean debugLog = false;
  private static Field loggingField = null;

  /**
   * Does nothing if disabled is set, or if neither enabled nor traceOn is true, so one of those
   * flags must be raised first.
   */
  public static void installMonitor(Looper looper) {
    if ((disabled) || ((!enabled) && (!traceOn)))
      return;
    // The main looper always gets a new LooperLogger. Any other looper gets one only when it has
    // no printer attached, so an existing printer there is kept.
    if ((Looper.getMainLooper() == looper) || (getLoggingPrinter(looper) == null)) {
      LooperLogger printer = new LooperLogger(looper);
      looper.setMessageLogging(printer);
    }
    // The flag is checked again under the class lock, so concurrent callers start only one upload
    // thread.
    if (!uploadThreadStarted) {
      synchronized (MessageMonitor.class) {
        if (!uploadThreadStarted) {
          uploadThreadStarted = true;
          Thread t = new Thread(new UploadTask((byte)0));
          t.setName("MessageUploadThread");
          t.setPriority(1);
          t.start();
        }
      }
    }
  }

  /**
   * Reads Looper's mLogging field by reflection and caches the Field after the first lookup. Any
   * failure returns null, which installMonitor treats as no printer.
   */
  private static Printer getLoggingPrinter(Looper looper)
  {
    try {
      Class loopClz = looper.getClass();
      if ((loggingField == null) && (loopClz != null)) {
        loggingField = loopClz.getDeclaredField("mLogging");
        loggingField.setAccessible(true);
      }
      if (loggingField != null)
        return (Printer)loggingField.get(looper);
      return null;
    }
    catch (NoSuchFieldException e)
    {
      return null;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Sampling becomes nextInt(10) == 5, which is 1 in 10 instead of 1 in 100.
   */
  private static void applyDebugThresholds()
  {
    dispatchThreshold = 50L;
    slowMsThreshold = 40L;
    memThresholdMb = 500;
    sampleRange = 10;
    sampleValue = 5;
    debugLog = true;
  }

  public static void setPrinterSwitch(boolean isSwitchOn) {
    if (debugLog)
      UcFlagsLog.log("handler_rel", "setLooperPrinterSwitch isSwitchOn = " + isSwitchOn);
    int debug = 0;
    if (1 == SystemPropertyHelper.getInt("debug.uc.opentest")) {
      debug = 1;
      applyDebugThresholds();
    }
    int ms;
    if (!debugOverride) {
      // Outside debug mode, a switch set to off changes nothing, not even traceOn.
      if ((debug == 0) && (!isSwitchOn)) {
        return;
      }
      if (debugLog)
        UcFlagsLog.log("handler_rel", "setLooperPrinterSwitch LevelLogWriter.DEBUG_INFO_OUTPUT_LEVEL = 4");
      // Once setTraceEnabled has set enabled, the switch only toggles traceOn.
      if ((debug == 0) && (enabled)) {
        traceOn = isSwitchOn;
        return;
      }
      // Tracing proceeds only when this value equals sampleValue; with the defaults, nextInt(100)
      // must return 50.
      int ranVal = random.nextInt(sampleRange);
      if (debugLog) {
        UcFlagsLog.log("handler_rel", "setLooperPrinterSwitch ranVal = " + ranVal);
      }
      // For example, 1073741824 / 1024 / 1024 = 1024, which passes the default 750 threshold.
      ms = (int) (DeviceMetrics.getMemorySize() / 1024 / 1024);
      if (debugLog) {
        UcFlagsLog.log("handler_rel", "setLooperPrinterSwitch ms = " + ms);
      }

      if ((ms < memThresholdMb) || (ranVal != sampleValue)) {
        return;
      }
    } else {
      // With debugOverride set, the memory and sampling checks are skipped.
      applyDebugThresholds();
    }
    traceOn = true;
    enableTraceLog();
  }

  private static void enableTraceLog() {
    if (debugLog) {
      UcFlagsLog.log("handler_rel", "enableTraceLog");
    }
    CacheService.getInstance().sendEmptyMessage(103);
    CacheMessenger.getInstance().sendEmptyMessage(157);
    WebViewCore.startMessageTrace();

    installMonitor(Looper.getMainLooper());
  }

  /**
   * Turning tracing off leaves traceOn unchanged and only asks an existing upload handler to stop.
   */
  public static void setTraceEnabled(boolean enable) {
    enabled = enable;
    if (enable) {
      traceOn = true;
      enableTraceLog();
    }
    else if (uploadHandler != null)
      uploadHandler.sendMessage(uploadHandler.obtainMessage(UploadTask.MSG_STOP));
  }
}
