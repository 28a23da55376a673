/*
 * Reports per-task timing, passed to the @Jni-marked stat, in one of two ways chosen by
 * MessageMonitor.enabled. One way sends a TraceRecord log string through TraceUploader; the other
 * sends a HandlerStat report with memory figures. Both label the thread WebViewCoreThread, take
 * elapsed time as endTime minus startTime, and get the background state from
 * StatTimer.overlapState.
 */
package com.MelvaLor.utils;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.business.stat.HandlerStat;
import com.MelvaLor.webkit.utils.MemoryManager;

public class MsgRunTimeStat
{
  private static final boolean USE_MESSAGE_MONITOR = MessageMonitor.enabled;

  @Jni
  public static void stat(String handlerName, String runnableName, long startTime, long endTime, long cpuRunTime)
  {
    if (USE_MESSAGE_MONITOR)
    {
      TraceRecord traceMsg = new TraceRecord();
      traceMsg.elapse = (endTime - startTime);
      traceMsg.cpuElapse = cpuRunTime;
      traceMsg.background = StatTimer.overlapState(startTime, endTime);
      traceMsg.taskName = handlerName;
      traceMsg.runnableName = runnableName;
      traceMsg.threadName = "WebViewCoreThread";

      String msg = traceMsg.toLogString();
      // A cpuRunTime of 200 or more also asks TraceUploader to record the log through its native
      // step. The long start and end times are cast to int for that call.
      if (cpuRunTime >= 200L)
        TraceUploader.uploadTraceLog(msg, true, (int) startTime, (int) endTime);
      else
        TraceUploader.uploadTraceLog(msg, false, (int) startTime, (int) endTime);
    }
    else {
      // Elapsed and CPU times are cast to int here, and the current video flag from TraceRecord is
      // attached.
      HandlerStat.getInstance().report(handlerName, runnableName, 
        (int)(endTime - startTime), (int)cpuRunTime, "", 
        MemoryManager.getTotalMemKb(), 
        MemoryManager.getAvailMemKb(), 
        MemoryManager.getRssKb(), 0, 
        StatTimer.overlapState(startTime, endTime), -1, 
        "WebViewCoreThread", TraceRecord.getVideo());
    }
  }
}
