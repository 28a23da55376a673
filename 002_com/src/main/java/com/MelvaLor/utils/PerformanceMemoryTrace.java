/*
 * Keeps a flag that the @Jni-marked PMT_NATIVE_REGISTERED sets to true, and declares a native
 * method for trace messages.
 */
package com.MelvaLor.utils;

import com.MelvaLor.Annotation.Jni;

public class PerformanceMemoryTrace
{
  private static boolean registered = false;

  @Jni
  public static void PMT_NATIVE_REGISTERED() {
    registered = true;
  }

  private static native void nativePerformanceMemoryTraceMsg(int type, String tag, String info, int value);
}
