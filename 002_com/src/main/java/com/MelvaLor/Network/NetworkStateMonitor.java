/*
 * Singleton holding the device's network state for the networking code. Callers feed it changes.
 * onNetworkStateChanged records the connection type and access point and derives bearerType.
 * onNetworkAvailable sets the connected flag, and SignalStrengthListener writes signalStrength.
 * getActiveNetwork refreshes networkType by querying ConnectivityManager. The SIM operator and
 * carrier type are read lazily and then cached. getNetworkDiagnostics builds a text report from
 * Wi-Fi, connectivity, settings, installed packages, proxy, DNS properties and the route table.
 * The context field must be set before the query methods give results.
 */
package com.MelvaLor.Network;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.MelvaLor.Network.dns.DnsStats;
import com.MelvaLor.utils.PlayerUtils;
import com.MelvaLor.webkit.WebSettings;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.apache.http.HttpHost;

public final class NetworkStateMonitor {
   /**
    * Labels indexed by the networkType values 0 to 3 that getActiveNetwork assigns.
    */
   private static String[] networkTypeNames = new String[]{"no", "unknown", "mobile", "WiFi"};
   private static NetworkStateMonitor instance = null;
   /**
    * Package names matched against installed apps in the diagnostics report.
    */
   private static final String[] securityPackages = new String[]{"com.ijinshan.mguard", "com.lbe.security", "com.qihoo360.mobilesafe", "com.tencent.qqpimsecure"};
   /**
    * True on API level 14 or later.
    */
   static final boolean supportsNewApi;
   HttpHost proxyHost;
   public int networkType;
   /**
    * These hold the connection type and access point from the latest onNetworkStateChanged call.
    * The matching *Cache fields hold the values from the call before, and the two are compared to
    * detect a change.
    */
   int lastType;
   int lastApId;
   /**
    * Derived in onNetworkStateChanged; starts at 4.
    */
   public int bearerType;
   String apId;
   public String simOperatorCache;
   /**
    * Time of the last real change, 0 until one is seen, so isRecentlyChanged starts out false.
    */
   private long changeTime;
   boolean available;
   public Context context;
   private int lastTypeCache;
   private String lastApIdCache;
   public boolean connected;
   private boolean firstRun;
   /**
    * Stays -1 until SignalStrengthListener reports a reading.
    */
   int signalStrength;
   public TelephonyManager telephony;
   PhoneStateListener signalListener;
   private String simOperator;
   /**
    * -1 means not yet resolved; see getOperatorType.
    */
   private int operatorType;

   static {
      boolean newApi;
      if (Build.VERSION.SDK_INT >= 14) {
         newApi = true;
      } else {
         newApi = false;
      }

      supportsNewApi = newApi;
   }

   private NetworkStateMonitor() {
      this.changeTime = 0L;
      this.available = false;
      this.context = null;
      this.lastType = -1;
      this.lastApId = 0;
      this.lastTypeCache = 0;
      this.lastApIdCache = "";
      this.connected = false;
      this.networkType = 0;
      this.bearerType = 4;
      this.apId = "";
      this.firstRun = true;
      this.simOperatorCache = "";
      this.signalStrength = -1;
      this.telephony = null;
      this.signalListener = null;
      this.simOperator = null;
      this.operatorType = -1;
   }

   public static synchronized NetworkStateMonitor getInstance() {
      if (instance == null) {
         instance = new NetworkStateMonitor();
      }

      return instance;
   }

   /**
    * oldid is stored as the connection type, apid as the subtype later passed to mapNetworkType,
    * and type as the access-point string. The previous values are copied to the cache fields
    * first, because updateChangeTime and the DNS checks compare old with new.
    */
   public final synchronized void onNetworkStateChanged(int oldid, int apid, String type) {
      this.lastTypeCache = this.lastType;
      this.lastType = oldid;
      this.lastApId = apid;
      this.lastApIdCache = this.apId;
      this.apId = type;
      this.updateChangeTime();
      // Type 0 maps its subtype through mapNetworkType, type 1 gives bearer 0 and any other type
      // gives 4. For example, type 0 with subtype 13 gives 3.
      if (this.lastType == 0) {
         this.bearerType = mapNetworkType(this.lastApId);
      } else if (this.lastType == 1) {
         this.bearerType = 0;
      } else {
         this.bearerType = 4;
      }

      // DNS stats are told about a type change, and about an access-point change only when the
      // type also changed.
      if (this.lastTypeCache != this.lastType) {
         DnsStats.getInstance().onNetworkTypeChanged();
         if (this.lastApIdCache != null && !this.lastApIdCache.equals(this.apId)) {
            DnsStats.getInstance().onApnChanged();
         }
      }

      StringBuilder builder = new StringBuilder("DNS statistics onNetworkStateChanged oldid=");
      builder.append(this.lastApIdCache).append(",apid=").append(this.apId).append(",oldtype=").append(this.lastTypeCache).append(",type=").append(this.lastType);
      HttpLog.logLine(builder.toString());
   }

   /**
    * changeTime moves only when both the type and the access point (compared null-safely) differ
    * from the previous call. A change in just one of them leaves it unchanged.
    */
   private synchronized void updateChangeTime() {
      label56: {
         if (this.lastTypeCache != this.lastType) {
            boolean sameApId = this.lastApIdCache == null ? this.apId == null : this.lastApIdCache.equals(this.apId);
            if (sameApId) {
               break label56;
            }

            this.changeTime = System.currentTimeMillis();
         }

         return;
      }

   }

   public final synchronized boolean isRecentlyChanged() {
      boolean recent;
      // True within 30 s of that change. For example, a change at 100000 ms queried at 125000
      // gives 25000 < 30000, so true.
      if (System.currentTimeMillis() - this.changeTime < 30000L) {
         recent = true;
      } else {
         recent = false;
      }

      return recent;
   }

   /**
    * Groups subtype codes into 1, 2 or 3. Any code not listed, such as 0 or 20, gives 4.
    */
   public static int mapNetworkType(int subtype) {
      int networkType;
      switch(subtype) {
      case 1:
      case 2:
      case 4:
      case 7:
      case 11:
         networkType = 2;
         break;
      case 3:
      case 5:
      case 6:
      case 8:
      case 9:
      case 10:
      case 12:
      case 14:
      case 15:
         networkType = 1;
         break;
      case 13:
         networkType = 3;
         break;
      default:
         networkType = 4;
      }

      return networkType;
   }

   /**
    * context is dereferenced at once, so it must be set. When the connectivity service is missing,
    * only that one line is returned. Wi-Fi scan results are limited to the first three, because
    * the counter is incremented before the i < 4 test.
    */
   public final String getNetworkDiagnostics() {
      String ss = "";
      ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService("connectivity");
      if (connectivityManager == null) {
         ss = "ConnectivityManager: null\n";
      } else {
         WifiManager wifiManager = (WifiManager)this.context.getSystemService("wifi");
         if (wifiManager != null) {
            List<ScanResult> list1 = wifiManager.getScanResults();
            if (list1 != null) {
               int i = 0;
               for (ScanResult scanResult : list1) {
                  i++;
                  if (i < 4) {
                     ss += scanResult + "\n";
                  } else {
                     break;
                  }
               }
            } else {
               ss += "WifiScanResults: null\n";
            }
         } else {
            ss += "WifiManager: null\n";
         }

         ss += "\n";
         NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
         NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
         if (networkInfos != null) {
            int i = 0;

            // Null entries are skipped without being counted, and at most three entries are
            // printed. Type 1 entries add the current Wi-Fi connection, and type 0 entries add the
            // cached signal strength.
            for (NetworkInfo networkInfo : networkInfos) {
               if(networkInfo == null) {
                  continue;
               }

               i++;
               if (i < 4) {
                  ss += networkInfo + "\n";
                  int type = networkInfo.getType();
                  if (type == 1 && wifiManager != null) {
                     WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                     if (connectionInfo != null) {
                        ss += "current WiFi connection: " + connectionInfo + "\n";
                     } else {
                        ss += "current WiFi connection: null\n";
                     }
                  } else if (type == 0) {
                     ss += "MobileSignalStrength: " + this.signalStrength + "\n";
                  }
               } else {
                  break;
               }
            }

         } else {
            ss += "AllNetworkInfo: null\n";
         }

         ss += "\n";
         if (activeNetworkInfo != null) {
            ss += "ActiveConnection: " + activeNetworkInfo + "\n";
         } else {
            ss += "ActiveConnection: null\n";
         }

         ss += "\n";
         int airplaneMode;
         // Below API 17 the setting is read from Settings.System. From 17 on, Settings.Global is
         // reached by reflection, and -1 is printed if that fails.
         if (Build.VERSION.SDK_INT < 17) {
            airplaneMode = Settings.System.getInt(this.context.getContentResolver(), "airplane_mode_on", 0);
         } else {
            airplaneMode = -1;
            try {
               Class<?> cls = Class.forName("android.provider.Settings$Global");
               Field field = cls.getField("AIRPLANE_MODE_ON");
               String settingName = (String)field.get(null);
               airplaneMode = (Integer)cls.getMethod("getInt", new Class<?>[]{
               ContentResolver.class, String.class, int.class
               }).invoke(null, this.context.getContentResolver(), settingName, 0);
            } catch (Exception ex) {
               //ignore
            }
         }

         ss += "AirPlaneModeOn: " + airplaneMode + "\n";
         ss += "SecPackages: ";

         // Each installed package that appears in securityPackages is listed once.
         for (ApplicationInfo applicationInfo : this.context.getPackageManager().getInstalledApplications(128)) {
            for (String secPkg:securityPackages) {
               if (applicationInfo.packageName.equals(secPkg)) {
                  ss += secPkg + " ";
                  break;
               }
            }
         }

         ss += "\n";
         if (this.telephony != null) {
            ss += "SimOperator: " + this.telephony.getSimOperator() + "\n";
         }

         ss += "android.net.Proxy: " + Proxy.getDefaultHost() + " : " + Proxy.getDefaultPort() + "\n";
         if (Build.VERSION.SDK_INT >= 11) {
            ss += "http.proxy: " + System.getProperty("http.proxyHost") + " : " + System.getProperty("http.proxyPort") + "\n";
         }

         ss += "net.dns1: " + PlayerUtils.getSystemProperty("net.dns1") + "\n";
         ss += "net.dns2: " + PlayerUtils.getSystemProperty("net.dns2") + "\n";
         ss += "dhcp.wlan0.dns1: " + PlayerUtils.getSystemProperty("dhcp.wlan0.dns1") + "\n";
         ss += "dhcp.wlan0.dns2: " + PlayerUtils.getSystemProperty("dhcp.wlan0.dns2") + "\n";
         // Route table lines are appended up to the first empty line; an unreadable file adds
         // nothing.
         ss += "/proc/net/route:\n" + readFileLines("/proc/net/route");
      }

      return ss;
   }

   // Reads lines up to the first empty one
   private static String readFileLines(String path) {
      // Returns the lines read before end of file or any I/O error, each ending in a newline. A
      // missing file gives an empty string.
      String filePath = "";

      try {
         FileReader fileReader = new FileReader(path);
         BufferedReader bufferedReader = new BufferedReader(fileReader);

         String line;
         while(true) {
            line = bufferedReader.readLine();
            if (line == null || line.length() <= 0) {
               break;
            }

            StringBuilder builder = new StringBuilder();
            builder.append(filePath).append(line).append("\n");
            filePath = builder.toString();
         }

         bufferedReader.close();
         fileReader.close();
      } catch (FileNotFoundException e) {
      } catch (IOException e) {
      }

      return filePath;
   }

   /**
    * Sets the connected flag that NetErrorReporter checks, and switches the DNS prefetcher LRU on
    * or off to match.
    */
   public final void onNetworkAvailable(boolean isAvailable) {
      DnsPrefetcher.getInstance().lruEnabled = isAvailable;
      StringBuilder builder = new StringBuilder("DNS check onNetworkAvailable available=");
      builder.append(isAvailable).append(",threadid=").append(Thread.currentThread().getId());
      this.connected = isAvailable;
   }

   /**
    * Reads the setting on every call; nothing is cached.
    */
   public static boolean canConnectFoxy() {
      return WebSettings.getInstance().getBoolValue("NetworkCanConnectFoxy");
   }

   public final boolean isMobileNetwork() {
      boolean ismobile;
      // True only after getActiveNetwork has found a type-0 connection.
      if (this.networkType == 2) {
         ismobile = true;
      } else {
         ismobile = false;
      }

      return ismobile;
   }

   /**
    * Returns null and leaves networkType untouched when context is null. Otherwise networkType is
    * first reset to 0, so it stays 0 when no connected network is found. If the active network is
    * missing or not connected, the first connected entry among all networks is used. Type 0 maps
    * to 2, type 1 to 3 and any other type to 1, matching networkTypeNames.
    */
   public final NetworkInfo getActiveNetwork() {
      if (this.context == null) {
         return null;
      }

      this.networkType = 0;
      ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService("connectivity");
      if (connectivityManager == null) {
         return null;
      }

      NetworkInfo info = connectivityManager.getActiveNetworkInfo();
      if (info == null || !info.isConnected()) {
         NetworkInfo[] allInfos = connectivityManager.getAllNetworkInfo();
         if (allInfos != null) {
            for(int i = 0; i < allInfos.length; ++i) {
               if (allInfos[i] != null && allInfos[i].isConnected()) {
                  info = allInfos[i];
                  break;
               }
            }
         }
      }

      if (info != null) {
         switch(info.getType()) {
         case 0:
            this.networkType = 2;
            break;
         case 1:
            this.networkType = 3;
            break;
         default:
            this.networkType = 1;
         }
      }

      return info;
   }

   public final String getSimOperator() {
      // Caches the first non-null operator string. While it is null, each call asks
      // TelephonyManager again, and it stays null without a context.
      if (this.simOperator == null && this.context != null) {
         TelephonyManager telphoneManager = (TelephonyManager)this.context.getSystemService("phone");
         if (telphoneManager != null) {
            this.simOperator = telphoneManager.getSimOperator();
         }
      }

      return this.simOperator;
   }

   // Maps the SIM operator code to a carrier id, defaulting to 0 when unknown
   public final int getOperatorType() {
      // The result is cached after the first call. Listed codes give 0, 1 or 2, and any other
      // non-empty code gives 99. When no code can be read, -1 becomes 0, and that 0 is cached too,
      // so later calls do not retry.
      if (this.operatorType == -1) {
         this.getSimOperator();
         if (this.simOperator != null && this.simOperator.length() > 0) {
            if (!this.simOperator.equals("46000") && !this.simOperator.equals("46002") && !this.simOperator.equals("46007")) {
               if (!this.simOperator.equals("46001") && !this.simOperator.equals("46006")) {
                  if (!this.simOperator.equals("46003") && !this.simOperator.equals("46005")) {
                     this.operatorType = 99;
                  } else {
                     this.operatorType = 2;
                  }
               } else {
                  this.operatorType = 1;
               }
            } else {
               this.operatorType = 0;
            }
         }
      }

      if (this.operatorType == -1) {
         this.operatorType = 0;
      }

      return this.operatorType;
   }
}
