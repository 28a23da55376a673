/*
 * A ConnectRequest that also holds its HttpConnection2 and the outcome fields statusCode and text.
 * The constructor passes every argument through to ConnectRequest, then sets statusCode to 99,
 * text to empty and level to 1.
 */
package com.MelvaLor.Network;

import java.util.Map;

import org.apache.http.HttpHost;

public final class NetRequest extends ConnectRequest {
   HttpConnection2 connection;
   boolean flag;
   public int statusCode;
   public String text;
   public int level;

   NetRequest(String url, HttpHost targetHost, HttpHost proxyHost, String method, Map headers, Map params, long startTime, boolean reuse, RequestListener listener, Map extraHeaders, Map extraParams, int retryCount, int priority) {
      super(url, targetHost, proxyHost, method, headers, params, startTime, reuse, listener, extraHeaders, extraParams, retryCount, priority);
      this.connection = null;
      this.flag = false;
      this.statusCode = 99;
      this.text = "";
      this.level = 1;
   }
}
