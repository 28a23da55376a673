/*
 * Helpers around the browser engine: reading the default WebView user agent, and asking the engine
 * from WebKitProvider to open connections to a host ahead of use.
 */
package com.MelvaLor.device.info;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.MelvaLor.Public.Interface.IUCMobileWebKit;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.WebKitProvider;

/**
 * 实用的内核相关方法
 */
public final class WebViewUtil {
  public static String getUserAgent() {
    String userAgent = "";
    try {
      WebView webView = new WebView(AppContextHolder.getAppContext());
      WebSettings ws = webView.getSettings();
      // Setting null resets the string to the platform default, so the read returns that default;
      // the temporary WebView is destroyed afterwards, and any failure yields "".
      ws.setUserAgentString(null);
      userAgent = ws.getUserAgentString();
      webView.destroy();
    } catch (Exception e) {
      userAgent = "";
    }
    return userAgent;
  }

  public static final void addPreConnection(String url, int maxNr) {
    if (!TextUtils.isEmpty(url)) {
      String httpUrl = "";
      if (url.contains("http://")) {
        int index = url.indexOf("http://");
        url = url.substring(index);
      } else if (url.startsWith("https://")) {
        httpUrl = "https://";
      }
      new StringBuilder("------------addPreConnection url=").append(url).append("------------");
      String host = URLUtil.getHostFromUrl(url);
      host = httpUrl + host;
      if (!TextUtils.isEmpty(host)) {
        new StringBuilder("------------addPreConnection url host=").append(host).append("------------");
        IUCMobileWebKit webKit = WebKitProvider.getWebKit();
        // Without an engine from WebKitProvider the request is dropped without notice.
        if (null != webKit) {
          webKit.addPreConnection(host, maxNr);
        }
      }
    }
  }

}
