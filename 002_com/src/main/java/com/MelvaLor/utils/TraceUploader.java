/*
 * Sends trace data as HTTP POST requests, through the system default proxy host when one is set.
 * uploadTraceLog posts a log string as the request body. When record is true, it then passes the
 * string, a handlerTraceLog.txt path under external storage, and start and end to a native
 * recording method. uploadFile copies a file of at most 512 KiB and posts the copy as multipart
 * form data, named with a WebSettings UBIMiImei prefix. It then deletes the copy and, if del is
 * set, the source. Exceptions in either method are caught and ignored.
 */
package com.MelvaLor.utils;

import android.os.Environment;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.WebSettings;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

public final class TraceUploader
{
  public static void uploadTraceLog(String traceLog, boolean record, int start, int end)
  {
    try {
      String proxy = android.net.Proxy.getDefaultHost();
      int port = android.net.Proxy.getDefaultPort();
      URL url = new URL("http://trace.example:30008/handler_php/sqlinsert.php");
      HttpURLConnection conn;
      // Without a default proxy host the connection is direct. Otherwise it goes through an HTTP
      // proxy at the default host and port.
      if ((proxy == null) || ("".equals(Integer.valueOf(port)))) {
        conn = (HttpURLConnection)url.openConnection();
      } else {
        InetSocketAddress addr = new InetSocketAddress(InetAddress.getByName(proxy), port);
        java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, addr);
        conn = (HttpURLConnection)url.openConnection(p);
      }
      // Chunked streaming sends the body without buffering it in full. The chunk length is the log
      // length plus 512.
      conn.setChunkedStreamingMode(traceLog.length() + 512);
      conn.setDoInput(true);
      conn.setDoOutput(true);
      conn.setUseCaches(false);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;");
      DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
      // writeBytes keeps only the low byte of each char, so characters above Latin-1 lose their
      // high bits.
      ds.writeBytes(traceLog);
      ds.flush();
      ds.close();
      // The native recording step runs only after the body was written, flushed and closed without
      // an exception. The response is not read.
      if (record) {
        UCMobileWebKit.nativeRecordTraceLog(traceLog, 
          Environment.getExternalStorageDirectory().getAbsolutePath() + 
          "/" + "handlerTraceLog.txt", start, end);
      }
    }
    catch (Exception e) {
    }
  }

  static void uploadFile(String fileName, String copyFileName, boolean del)
  {
    try
    {
      File file = new File(fileName);
      // A missing file, a non-file, a file over 524288 bytes (512 KiB) or a failed
      // PlayerUtils.copyFile skips the upload entirely. What gets sent is the copy.
      if (file.exists() && file.isFile() && (file.length() <= 524288L)
          && PlayerUtils.copyFile(fileName, copyFileName)) {
        DataOutputStream ds;
        File tempFile = new File(copyFileName);
        String proxy = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        URL url = new URL("http://trace.example:30008/handler_php/uploadfile/uploadedfile.php");
        HttpURLConnection conn;
        if ((proxy == null) || ("".equals(Integer.valueOf(port)))) {
          conn = (HttpURLConnection)url.openConnection();
        } else {
          InetSocketAddress addr = new InetSocketAddress(InetAddress.getByName(proxy), port);
          java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, addr);
          conn = (HttpURLConnection)url.openConnection(p);
        }
        conn.setChunkedStreamingMode((int)(tempFile.length() + 512L));
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        // The body is one part: an opening boundary, a Content-Disposition header for field
        // uploadedfile, the raw file bytes, and then the closing boundary ending in --.
        String boundary = "******";
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        ds = new DataOutputStream(conn.getOutputStream());
        ds.writeBytes("--" + boundary + "\r\n");
        // "0000" is used when WebSettings has no instance. The upload name joins this value with
        // the copy's base name: copy dir/log.txt with value 0000 gives 0000_log.txt.
        String imei = "0000";
        WebSettings ws = WebSettings.getInstance();
        if (ws != null)
          imei = ws.getStringValue("UBIMiImei");

        String filename = imei + "_" + copyFileName.substring(copyFileName.lastIndexOf("/") + 1);
        ds.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\"; filename=\"" + filename + "\"\r\n\r\n");
        FileInputStream fStream = new FileInputStream(copyFileName);
        // The whole copy is read with a single read call into a buffer sized from its length.
        byte[] buffer = new byte[(int)tempFile.length()];
        fStream.read(buffer);
        ds.write(buffer);
        fStream.close();
        ds.writeBytes("\r\n" + "--" + boundary + "--" + "\r\n");
        ds.flush();
        ds.close();
        // The source is deleted only when del is true. The copy is deleted after the send, but
        // stays on disk if an exception interrupts earlier.
        if (del) {
          file.delete();
        }
        tempFile.delete();
      }
    } catch (Exception e) {
    }
  }
}
