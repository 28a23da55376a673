/*
 * Static helpers for shipping a log. zipFiles writes one source file plus a small max_upload_bytes
 * entry into a zip. uploadLog reads a file whole, encodes it with ByteUtils and posts it as a
 * single multipart form-data part over HTTP, reporting success only on status 200. readFileBytes
 * and extractHost feed uploadLog, and user_cleanup shuts the client down after the request.
 */
package com.uc.browser.download;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

import com.uc.util.codec.ByteUtils;

/**
 * 将log压缩
 * 压缩格式为zip格式，而后进行上传
 * 上传个过程必须在子线程中调用，否则有可能引起卡顿
 */
public final class LogZipUploader {
    /**
     * Multipart boundary; it must match between the Content-Type header and the delimiter lines
     * written into the body.
     */
    private static final String PREBOUNDARY = "----------izQ290kHh6g3Yn2IeyJCoc";

    /**
     * 压缩文件，只压缩列表中的第一个文件，压缩后删除源文件
     */
    public static void zipFiles(String uidDir, String zippedfilename,
            String[] filesToZip) {
        ZipOutputStream output = null;
        try {
            // Opening the output first means a zip file is created even when the source is
            // missing.
            output = new ZipOutputStream(new FileOutputStream(zippedfilename));
            for (int i = 0; i < 1; i++) {
                File file = null;
                try {
                    file = new File(uidDir + File.separator + filesToZip[i]);
                    // A missing source adds no entry, giving a zip that holds only the
                    // max_upload_bytes entry.
                    if (file.exists()) {
                        ZipEntry zipEntry = new ZipEntry(filesToZip[i]);
                        FileInputStream input = new FileInputStream(file);
                        output.putNextEntry(zipEntry);
                        byte bTemp[] = new byte[8 * 1024];
                        int nCount;
                        while ((nCount = input.read(bTemp)) != -1) {
                            output.write(bTemp, 0, nCount);
                        }
                        output.closeEntry();
                    }
                } catch (Throwable t) {
                } finally {
                    // The source is deleted in finally, so it is removed even when reading or
                    // writing it failed part way.
                    if (file != null) {
                        try {
                            file.delete();
                        } catch (Throwable t) {
                        }

                    }
                }
            }
            long uploadMaxFileSize = 0;
            // Every zip ends with this entry, whose content is the text 0.
            output.putNextEntry(new ZipEntry(String.valueOf("max_upload_bytes")));
            output.write(String.valueOf(uploadMaxFileSize).getBytes());
            output.closeEntry();
        } catch (Throwable t) {
        } finally {
            // finish writes the zip's central directory before close, so what was written stays a
            // readable archive even if an earlier step threw.
            if (output != null) {
                try {
                    output.finish();
                    output.close();
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * Returns the whole file as bytes, or null when the path is not a regular file.
     */
    private static byte[] readFileBytes(File file) {
        byte[] outData = null;
        if (file.isFile()) {
            FileInputStream in = null;
            BufferedInputStream bin = null;
            try {
                int lLen = (int) file.length();
                in = new FileInputStream(file);
                bin = new BufferedInputStream(in);
                outData = new byte[lLen];
                int offset = 0;
                // read may return fewer bytes than asked, so the loop keeps reading at offset
                // until the array is full or the stream ends; if it ends early, the tail of the
                // array stays zero.
                while (offset < lLen) {
                    int hasread = bin.read(outData, offset, lLen - offset);
                    if (-1 == hasread) {
                        break;
                    }
                    offset += hasread;
                }
            } catch (Throwable ex) {
            }
            finally {
                if (bin != null) {
                    try {
                        bin.close();
                    } catch (Throwable t) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    }
                    catch (Throwable t2) {
                    }
                }
            }
        }
        return outData;
    }

    /**
     * 上传log
     */
    public static boolean uploadLog(String strPath, String strUrl) {
        File fBuffer = new File(strPath);
        boolean result = false;

        try {
            byte[] inData = readFileBytes(fBuffer);
            // A missing, unreadable or empty file returns false before any network work starts.
            if (inData == null || inData.length == 0) {
                return false;
            }
            // The zip bytes go through ByteUtils.encode in its default mode, and the body carries
            // the encoded bytes, not the raw zip.
            byte[] outData = ByteUtils.encode(inData, ByteUtils.DEFAULT_MODE);

            DefaultHttpClient httpclient = new DefaultHttpClient();
            // Connecting and waiting for data are each limited to 5000 ms.
            httpclient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
            httpclient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);

            // A null or empty URL skips the request, and the method returns false.
            if (strUrl != null && strUrl.length() > 0) {
                new StringBuilder("uploadCrashLog get url[").append(strUrl).append("] ...");
                HttpPost httppost = null;
                HttpHost httphost = null;
                String strHost = extractHost(strUrl);
                // A URL that java.net.URL cannot parse gives a null host and a false result.
                if (strHost == null) {
                    return false;
                }

                httppost = new HttpPost(strUrl);
                URL parsedUrl = new URL(strUrl);
                // getPort returns -1 when the URL names no port, which HttpHost takes as the
                // scheme's default port.
                httphost = new HttpHost(strHost, parsedUrl.getPort(), parsedUrl.getProtocol());

                httppost.setHeader("Content-Type", "multipart/form-data; boundary=" + PREBOUNDARY);
                httppost.setHeader("Content-Disposition", "form-data; name=\"file\"; filename=" + strPath);

                // Body layout: two hyphens and the boundary, CRLF, the part headers, a blank line,
                // the encoded bytes, then CRLF with two hyphens, the boundary and two more hyphens
                // to close the multipart body.
                StringBuffer strHeader = new StringBuffer();
                strHeader.append("--" + PREBOUNDARY + "\r\n");
                strHeader.append("Content-Disposition: form-data; name=\"file\";");
                strHeader.append(" filename=\"" + strPath + "\"\r\n");
                strHeader.append("Content-Type: application/octet-stream\r\n");
                strHeader.append("\r\n");

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                baos.write(strHeader.toString().getBytes());
                baos.write(outData);
                StringBuffer strTail = new StringBuffer();
                strTail.append("\r\n--" + PREBOUNDARY + "--\r\n");
                baos.write(strTail.toString().getBytes());
                baos.close();
                byte[] alldata = baos.toByteArray();

                ByteArrayEntity byteArrayEntity = new ByteArrayEntity(alldata);
                httppost.setEntity(byteArrayEntity);

                HttpResponse res = null;
                try {
                    res = httpclient.execute(httphost, httppost);
                    int code = res.getStatusLine().getStatusCode();
                    // Any status other than 200, including other 2xx codes, leaves result false.
                    if (code == 200) {
                        result = true;
                    }
                } catch (Throwable t) {
                } finally {
                    // Runs whether execute succeeded or threw, so the client's connections are
                    // released on every path that sent a request.
                    user_cleanup(httppost, httpclient);
                }
            }
        } catch (Throwable t) {
        }
        return result;
    }


    /**
     * Shuts down the client's connection manager, which closes its connections; any failure while
     * doing so is ignored.
     */
    private static void user_cleanup(HttpRequestBase method, HttpClient httpclient) {
        try {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Returns the host part of the URL, or null if the URL is malformed.
     */
    private static String extractHost(String url) {
        String ret = null;
        try {
            URL u = new URL(url);
            ret = u.getHost();
        } catch (Exception e) {
        }
        return ret;
    }
}
