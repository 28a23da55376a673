/*
 * Turns a failed connection into statistics, but only while NetworkStateMonitor reports the device
 * as connected. reportNetError builds a semicolon-separated info string from the request, the
 * network state, the foreground state and settings. It sends the first 31 such strings to the
 * keyed counter statReporter, then counts carrier- and SSL-specific error keys through
 * reportError. reportError passes keys to a NetErrorLogBuffer, which commits its counts every 300
 * keys. getInstance lazily creates one shared reporter, and that reporter's constructor reads
 * staticSwitch from WebSettings.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatKeyedCounter;
import com.MelvaLor.state.StateDispatcher;
import com.MelvaLor.webkit.WebSettings;

import org.apache.http.Header;

public final class NetErrorReporter {
   private static NetErrorReporter instance = null;
   int errorCount = 0;
   int logCount = 0;
   boolean staticSwitch = false;
   private final int flushThreshold = 300;
   private final int logLimit = 30;
   private NetErrorLogBuffer buffer = new NetErrorLogBuffer(this);
   StatKeyedCounter statReporter = new StatKeyedCounter(StatCategory.CORE_STAT, "mob_err", "", "|");

   private NetErrorReporter() {
      this.refreshSwitch();
   }

   /**
    * This method locks the reporter and then the buffer. reportNetError already holds the reporter
    * lock when it calls here, and the reentrant monitor lets it proceed.
    */
   public final synchronized void reportError(String key) {
      this.buffer.append(key);
   }

   public static synchronized NetErrorReporter getInstance() {
      if (instance == null) {
         instance = new NetErrorReporter();
      }

      return instance;
   }

   /**
    * The constructor calls this once; calling it again re-reads the setting.
    */
   public final void refreshSwitch() {
      this.staticSwitch = WebSettings.getInstance().getBoolValue("UBISiNetWorkErrorStaticSwitch");
   }

   /**
    * Precondition: request must be non-null, and its httpRequest must be non-null for type 6. Both
    * are dereferenced without checks.
    */
   final synchronized void reportNetError(String errorCode, int statusCode, ConnectRequest request) {
      boolean isSsl = request.isSsl;
      int reqType = request.requestType;
      boolean isConnected = NetworkStateMonitor.getInstance().connected;
      // Nothing at all is recorded while the connected flag, set by
      // NetworkStateMonitor.onNetworkAvailable, is false.
      if (isConnected) {
         boolean isAvailable = NetworkStateMonitor.getInstance().available;
         int retryCount = request.retryCount;
         // When connectionInfo is null, the connection type becomes -1 and the host becomes the
         // literal text null.
         int connTypeId = request.connectionInfo != null ? request.connectionInfo.getType() : -1;
         String domain = request.domain;
         String targetHostName = request.connectionInfo != null ? request.connectionInfo.targetHost.getHostName() : "null";
         String referer = null;
         String imgType = null;
         String refHost;
         // Only type-6 requests collect the referer host and an image type; for every other type,
         // both stay null.
         if (reqType == 6) {
            Header refererHeader = request.httpRequest.getFirstHeader("Referer");
            if (refererHeader != null) {
               String refererValue = refererHeader.getValue();
               if (refererValue != null) {
                  // Only the host part of the Referer URL is kept.
                  UrlParser refUrlParser = new UrlParser(refererValue);
                  refHost = refUrlParser.host;
               } else {
                  refHost = null;
               }

               referer = refHost;
            }

            if (request.fileName != null) {
               // The search is for the first '.' (character 46), so the extension is everything
               // after it, cut to at most four characters. For example, photo.jpeg.bak gives jpeg,
               // a.gif gives gif and a.js gives js.
               int dotIdx = request.fileName.indexOf(46);
               if (dotIdx != -1) {
                  String ext = request.fileName.substring(dotIdx + 1);
                  int extLen = ext.length();
                  if (extLen >= 4) {
                     imgType = ext.substring(0, 4);
                  } else if (extLen >= 3) {
                     imgType = ext.substring(0, 3);
                  } else {
                     imgType = ext;
                  }
               } else {
                  imgType = null;
               }
            } else {
               imgType = null;
            }
         }

         StringBuilder infoBuilder = new StringBuilder();
         // The nt field is 4 for SSL requests and 3 otherwise.
         int netType = isSsl ? 4 : 3;
         int connected = isConnected ? 1 : 0;
         int available = isAvailable ? 1 : 0;
         int operator = NetworkStateMonitor.getInstance().getOperatorType();
         int onWifi;
         // A networkType of 3 is the WiFi entry set by getActiveNetwork. In that case the sp field
         // is forced to 4, whatever the SIM carrier is.
         if (NetworkStateMonitor.getInstance().networkType == 3) {
            onWifi = 1;
         } else {
            onWifi = 0;
         }

         if (onWifi != 0) {
            operator = 4;
         }

         // errorCode and statusCode are joined with no separator. For example, code E, status 404,
         // carrier 0, plain HTTP, type 0, one retry, connection type 2, connected and available
         // gives E404;sp:0;nt:3;rt:0;fc:1;ct:2;nc:1;pr:1.
         infoBuilder.append(errorCode).append(statusCode).append(";sp:").append(operator).append(";nt:").append(netType).append(";rt:").append(reqType).append(";fc:").append(retryCount).append(";ct:").append(connTypeId).append(";nc:").append(connected).append(";pr:").append(available);
         boolean isForeground = StateDispatcher.getInstance().foreground;
         // The cut field is 1 only when both OFFNET settings are true.
         boolean offnetEnabled = WebSettings.getInstance().getBoolValue("OFFNET_EANBLE") && WebSettings.getInstance().getBoolValue("OFFNET_ON");
         // The operator variable is reused here to hold the foreground flag, 1 or 0.
         operator = isForeground ? 1 : 0;
         int cutFlag = offnetEnabled ? 1 : 0;
         infoBuilder.append(";fg:").append(operator).append(";cut:").append(cutFlag);
         if (connected == 1) {
            infoBuilder.append(";dp:").append(domain);
            if (reqType == 6) {
               infoBuilder.append(";ref:").append(referer);
            }

            // The target host and image type are added only for non-SSL requests. A missing image
            // type is written as an empty value rather than null.
            if (!isSsl) {
               infoBuilder.append(";ht:").append(targetHostName);
               if (reqType == 6) {
                  if (imgType == null) {
                     imgType = "";
                  }

                  infoBuilder.append(";it:").append(imgType);
               }
            }
         }

         // From here on, domain holds the full info string rather than the request domain.
         domain = infoBuilder.toString();
         StringBuilder logBuilder = (new StringBuilder(" onNetError info=")).append(domain);
         // logCount is never reset, so at most 31 info strings (counts 0 through 30) reach
         // statReporter over the reporter's lifetime.
         if (this.logCount <= 30) {
            this.statReporter.addValue(domain);
            ++this.logCount;
         }

         // The carrier is queried again here, so the WiFi override to 4 does not apply. Carriers 1
         // and 2 each get their own key. Carrier 0, or any other value, gets h_45 plus h_54 for
         // SSL or h_53 otherwise.
         switch(NetworkStateMonitor.getInstance().getOperatorType()) {
         case 0:
            this.reportError("h_45");
            if (isSsl) {
               this.reportError("h_54");
            } else {
               this.reportError("h_53");
            }
            break;
         case 1:
            this.reportError("h_46");
            break;
         case 2:
            this.reportError("h_47");
            break;
         default:
            this.reportError("h_45");
            if (isSsl) {
               this.reportError("h_54");
            } else {
               this.reportError("h_53");
            }
         }

         // This key is counted in addition when a type-0 request has a retry count of exactly 3.
         if (request.requestType == 0 && request.retryCount == 3) {
            this.reportError("h_266");
         }

      }
   }
}
