/*
 * Writes log lines through a native method; println always passes priority 4.
 */
package com.MelvaLor.utils;

public final class UCLog
{
  public static int println(String tag, String msg)
  {
    return println_native(4, tag, msg);
  }

  public static native int println_native(int priority, String tag, String msg);
}
