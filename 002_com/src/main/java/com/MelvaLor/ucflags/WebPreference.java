/*
 * Java side of a native flag store. It is a lazily created singleton whose reads are answered by
 * native methods, but only while the native side reports itself enabled. getInstance rechecks that
 * state on every call and updates the shared nativeReady field, which isEnabled and the instance
 * getters read. The @Jni-marked onValueChanged copies flag 219 into two WebSettings values and
 * flag 301 into hardware acceleration. readIntFlag parses flag 801 as a decimal or 0x-prefixed hex
 * number.
 */
package com.MelvaLor.ucflags;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.HardwareAccelerationUtils;

public class WebPreference
{  public static int flagRoot = 2;
  public static int flagCode201 = 201;
  public static int flagCode204 = 204;
  public static int flagCode205 = 205;
  public static int flagCode206 = 206;
  public static int flagCode210 = 210;
  public static int flagCode211 = 211;
  public static int flagCode212 = 212;
  public static int flagCode213 = 213;
  public static int flagCode215 = 215;
  public static int flagCode217 = 217;
  /** Flags of the debug logs of back/forward loads and of the user agent chosen. */
  public static int FLAG_FOR_BackForwardLog = 206;
  public static int DEBUG_USER_AGENT = 212;

  private static WebPreference instance = null;
  private static boolean nativeReady = false;

  private native boolean nativeGetBooleanValue(int flag);

  private native String nativeGetStringValue(int flag);

  native boolean nativeUcFlagsEnabled();

  public static boolean isEnabled()
  {
    return getInstance() != null && nativeReady;
  }

  /**
   * Returns null when native flags are disabled, so callers must null-check the result. Each call
   * also refreshes nativeReady as a side effect.
   */
  public static WebPreference getInstance()
  {
    if (instance == null)
      instance = new WebPreference();
    nativeReady = instance.nativeUcFlagsEnabled();
    return nativeReady ? instance : null;
  }

  public final String getStringFlag(int flag)
  {
    // Falls back to an empty string when nativeReady was false at the last getInstance call.
    // getBooleanFlag falls back to false in the same way.
    return nativeReady ? nativeGetStringValue(flag) : "";
  }

  public final boolean getBooleanFlag(int flag)
  {
    return nativeReady ? nativeGetBooleanValue(flag) : false;
  }

  /**
   * Reads flag 801 as an int. For example " 0x1F " trims and lowercases to "0x1f" and parses to
   * 31, and "42" parses to 42. Empty values, a disabled store and any thrown error give -1.
   */
  private static int readIntFlag()
  {
    try
    {
      if (isEnabled())
      {
        String sValue = getInstance().nativeGetStringValue(801).trim().toLowerCase();
        if (sValue.length() != 0)
        {
          if (sValue.startsWith("0x"))
            return Integer.parseInt(sValue.substring(2), 16);

          return Integer.parseInt(sValue);
        }
      }
    }
    catch (Throwable e)
    {
    }
    return -1;
  }

  @Jni
  public static boolean onValueChanged(int flagId) {
    boolean handled = true;
    WebPreference pref = getInstance();
    switch (flagId)
    {
    case 219:
      String fox = pref.getStringFlag(219);
      // Flag 219 is applied only when it is non-empty and not "default". It sets both
      // FoxyServerAddr and WifiFoxyServerAddr to the same value.
      if ((fox != null) && (!fox.equals("")) && 
        (!fox.equals("default")))
      {
        WebSettings.getInstance().setStringValue("FoxyServerAddr", fox);
        WebSettings.getInstance().setStringValue("WifiFoxyServerAddr", fox);
      }
      break;
    case 301:
      boolean hwaEnabled = pref.getBooleanFlag(301);
      HardwareAccelerationUtils.setEnabled(hwaEnabled);
      break;
    default:
      handled = false;
    }
    return handled;
  }

  public static int getIntFlag() {
    return WebPreference.readIntFlag();
  }

  public static boolean isFlag802On()
  {
    // Returns flag 802 only when native flags are enabled, and false otherwise.
    boolean ok = true;
    if (!isEnabled()) {
      ok = false;
    }
    return ok ? getInstance().nativeGetBooleanValue(802) : false;
  }
}
