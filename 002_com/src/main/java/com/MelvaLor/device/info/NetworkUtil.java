/*
 * Answers connection questions through Android system services reached via the shared
 * AppContextHolder context. getActiveNetworkInfo is the central lookup that getNetworkType and
 * isNetworkConnected read. isWifi instead goes through getActiveNetwork, which takes a caller's
 * context and has no fallback. Most methods swallow exceptions and return -1, false or null
 * instead of throwing.
 */
package com.MelvaLor.device.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.MelvaLor.device.AppContextHolder;
import com.uc.util.system.NetworkHelper;
import com.uc.util.text.StringUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 实用的网络相关方法
 */
public final class NetworkUtil {

  /**
   * Returns the ConnectivityManager type constant of whatever getActiveNetworkInfo chose, so a
   * connected fallback network counts too; -1 means none was found.
   */
  public static int getNetworkType() {
    NetworkInfo netInfo = getActiveNetworkInfo();
    return netInfo == null ? -1 : netInfo.getType();
  }

  /**
   * Delegates entirely to NetworkHelper built on the shared context and returns its string
   * unchanged.
   */
  public static String getNetworkAddress() {
    return new NetworkHelper(AppContextHolder.context).getNetworkType();
  }

  public static boolean isNetworkConnected() {
    NetworkInfo netInfo = getActiveNetworkInfo();
    return netInfo != null && netInfo.isConnected();
  }

  /**
   * 返回上网设置中 移动网络的开关状态
   */
  @SuppressWarnings("rawtypes")
  public static boolean isMobileDataEnabled() {
    Method getMobileDataEnabledMethod;
    boolean retval = false;
    ConnectivityManager cm = (ConnectivityManager)AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (null != cm) {
      Class cmClass = cm.getClass();
      try {
        // Reflection reaches getMobileDataEnabled on the runtime class; a missing method, denied
        // access or a null result that fails unboxing all land in the catch and leave false.
        getMobileDataEnabledMethod = cmClass.getMethod("getMobileDataEnabled");
        retval = (Boolean) getMobileDataEnabledMethod.invoke(cm);
      } catch (Exception e) {
      }
    }
    return retval;
  }

  /**
   * Starts from the system's active network and, when it is null or not connected, takes the first
   * connected entry of all networks. Example: a disconnected active mobile network and the list
   * [null, disconnected Wi-Fi, connected Wi-Fi] return the third entry. If none is connected, the
   * original, possibly disconnected, active info comes back.
   */
  public static NetworkInfo getActiveNetworkInfo() {
    NetworkInfo netInfo = null;
    try {
      ConnectivityManager cm = (ConnectivityManager)AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (null != cm) {
        netInfo = cm.getActiveNetworkInfo();
        // A failure inside the scan keeps the active info already read; only failures before it,
        // such as a missing context, reach the outer catch and yield null.
        try {
          if (netInfo == null || !netInfo.isConnected()) {
            NetworkInfo[] netInfos = cm.getAllNetworkInfo();
            if (null != netInfos)
              for (int i = 0; i < netInfos.length; i++) {
                if (null != netInfos[i]
                    && netInfos[i].isConnected()) {
                  netInfo = netInfos[i];
                  break;
                }
              }
          }
        } catch (Exception e) {
        }
      }
    } catch (Exception e) {
      netInfo = null;
    }
    return netInfo;
  }

  /** The network the context's system reports active, or null. */
  public static NetworkInfo getActiveNetwork(Context context) {
    ConnectivityManager cm = context != null
        ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
    return cm != null ? cm.getActiveNetworkInfo() : null;
  }

  public static boolean isWifi(Context context) {
    NetworkInfo info = getActiveNetwork(context);
    // Checks only the system's active network, so a connected Wi-Fi found by
    // getActiveNetworkInfo's fallback does not count here.
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /**
   * The push service's code of a mobile network: 0 none, 2 for 2G, 4 for 3G, 5 for 4G and later,
   * 1 for another kind (6, wifi, is told apart by isWifi).
   */
  public static int getNetworkTypeCode(NetworkInfo info) {
    if (info == null) {
      return 0;
    }
    // Example: LTE subtype 13 gives 5, EDGE gives 2, and subtype 0 or any unlisted value falls to
    // the default 1.
    switch (info.getSubtype()) {
      case 1: // GPRS
      case 2: // EDGE
      case 4: // CDMA
      case 7: // 1xRTT
      case 11: // IDEN
        return 2;
      case 3: // UMTS
      case 5: // EVDO_0
      case 6: // EVDO_A
      case 8: // HSDPA
      case 9: // HSUPA
      case 10: // HSPA
      case 12: // EVDO_B
      case 14: // EHRPD
      case 15: // HSPAP
        return 4;
      case 13: // LTE
      case 20: // NR
        return 5;
      default:
        return 1;
    }
  }

  public static boolean isWifiSecured() {
    try {
      WifiManager wifiManager = (WifiManager)AppContextHolder.context.getSystemService(Context.WIFI_SERVICE);
      List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
      WifiConfiguration wifiConfig = null;
      int length = 0;
      if (null != list)
        length = list.size();
      // First pass: the configuration the system marks CURRENT wins. A null list leaves length 0,
      // so both passes are skipped and the method returns false.
      for (int i = 0; i < length; ++i) {
        WifiConfiguration config = list.get(i);
        int status = config.status;
        if (WifiConfiguration.Status.CURRENT == status) {
          wifiConfig = config;
          break;
        }
      }
      // No current network: take the first one whose description lists link addresses
      if (null == wifiConfig) {
        for (int i = 0; i < length; ++i) {
          WifiConfiguration config = list.get(i);
          String configContent = config.toString();
          String startString = "LinkAddresses: [";
          // The marker must appear after position 0 and be followed later by a closing bracket
          // with at least one character between; "LinkAddresses: []" gives end equal to start and
          // is skipped.
          int start = configContent.indexOf(startString);
          if (start > 0) {
            start = start + startString.length();
            int end = configContent.indexOf("]", start);
            if (end > start) {
              wifiConfig = config;
              break;
            }
          }
        }
      }
      // Secured means a pre-shared key or any of the four WEP key slots is non-empty; a null
      // manager or any other exception returns false.
      if (null != wifiConfig)
        return !StringUtils.isEmpty(wifiConfig.preSharedKey)
            || !StringUtils.isEmpty(wifiConfig.wepKeys[0])
            || !StringUtils.isEmpty(wifiConfig.wepKeys[1])
            || !StringUtils.isEmpty(wifiConfig.wepKeys[2])
            || !StringUtils.isEmpty(wifiConfig.wepKeys[3]);
    } catch (Exception e) {
    }
    return false;
  }

}
