/*
 * Reads the SIM subscriber ID through TelephonyManager, giving "unknown" when the service returns
 * null and null when the lookup throws, such as without the needed permission.
 */
package com.MelvaLor.device.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.MelvaLor.device.AppContextHolder;

/**
 * 实用的sim卡相关方法
 */
public final class SimUtil {
  public static String getSubscriberId() {
    try {
      TelephonyManager tm = (TelephonyManager)AppContextHolder.context
          .getSystemService(Context.TELEPHONY_SERVICE);
      String id = tm.getSubscriberId();
      if (null != id)
        return id;
      return "unknown";
    } catch (Exception e) {
      e.getMessage();
    }
    return null;
  }

}
