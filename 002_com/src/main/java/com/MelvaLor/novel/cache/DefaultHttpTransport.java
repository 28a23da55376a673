package com.MelvaLor.novel.cache;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * Carries out the blocking HTTP requests behind HttpTransport with HttpURLConnection and returns
 * the whole response body as a byte array. Both methods ask for gzip and wrap the stream in
 * GZIPInputStream when the Content-Encoding header contains gzip in any letter case. They then
 * copy the stream in 1024-byte chunks into memory. Only a 15-second connect timeout is set, and
 * IOExceptions go up to the caller, which BookApi turns into NetworkException.
 */
final class DefaultHttpTransport implements HttpTransport {
	@Override
	public final byte[] post(String url, String data) throws IOException {
		byte[] result = null;
		final long now = System.currentTimeMillis();
		final URL myurl = new URL(url);
		// 请求
		final HttpURLConnection conn = (HttpURLConnection) myurl
				.openConnection();
		if (conn != null) {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/octet-stream");
			conn.setUseCaches(false);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			conn.setRequestProperty("Accept-Encoding", "gzip");
			conn.setConnectTimeout(CON_TIME_OUT);
			conn.connect();

			GZIPInputStream gzipInput = null;
			// The body must be fully written before any header is read, because reading the
			// response commits the request.
			OutputStream output = conn.getOutputStream();
			// A null data sends a POST with an empty body.
			if (output != null && data != null) {
				output.write(data.getBytes("UTF-8"));
				output.flush();
				output.close();
			}
			final String c = conn.getHeaderField("Content-Encoding");
			// 判断是否返回gzip压缩的数据
			boolean b = false;
			// Example: "GZIP" or "x-gzip" matches, because the header is lower-cased before the
			// substring test.
			if (c != null && c.toLowerCase().contains(SETTING_CONTENT_GZIP)) {
				b = true;
			}
			final InputStream in = conn.getInputStream();
			BufferedInputStream bio;
			if (b) {
				gzipInput = new GZIPInputStream(in);
				bio = new BufferedInputStream(gzipInput);
			} else {
				bio = new BufferedInputStream(in);
			}
			final ByteArrayOutputStream btos = new ByteArrayOutputStream();
			final int cacheSize = 1024;
			final byte[] buffer = new byte[cacheSize];
			int read = 0;
			// The loop stops at end of stream (-1), and the whole body is held in memory.
			while ((read = bio.read(buffer)) > 0) {
				btos.write(buffer, 0, read);
			}
			if (gzipInput != null) {
				gzipInput.close();
			}
			in.close();
			conn.disconnect();
			new StringBuilder("after send post httpRequest used:").append(
					System.currentTimeMillis() - now);
			result = btos.toByteArray();
		}
		return result;
	}

	@Override
	public final byte[] get(String url, String referer) throws IOException {
		byte[] result = null;
		final long now = System.currentTimeMillis();
		final URL urlObj = new URL(url);
		final HttpURLConnection conn = (HttpURLConnection) urlObj
				.openConnection();
		if (conn != null) {
			conn.setRequestProperty("Accept-Encoding", "gzip");
			if (!TextUtils.isEmpty(referer)) {
				// The Referer header is only set when non-empty, so the "" that BookApi passes
				// sends none.
				conn.setRequestProperty("Referer", referer);
			}
			conn.setConnectTimeout(CON_TIME_OUT);
			// Reading a header here sends the GET implicitly, so no explicit connect call is
			// needed.
			final String c = conn.getHeaderField("Content-Encoding");
			boolean b = false;
			if (c != null && c.toLowerCase().contains(SETTING_CONTENT_GZIP)) {
				b = true;
			}
			final InputStream input = conn.getInputStream();
			GZIPInputStream gzipInput = null;
			BufferedInputStream bio;
			if (b) {
				gzipInput = new GZIPInputStream(input);
				bio = new BufferedInputStream(gzipInput);
			} else {
				bio = new BufferedInputStream(input);
			}
			final ByteArrayOutputStream btos = new ByteArrayOutputStream();
			final int cacheSize = 1024;
			final byte[] buffer = new byte[cacheSize];
			int read = 0;
			while ((read = bio.read(buffer)) > 0) {
				btos.write(buffer, 0, read);
			}
			if (gzipInput != null) {
				gzipInput.close();
			}
			input.close();
			bio.close();
			conn.disconnect();
			new StringBuilder("after send get httpRequest used:").append(
					System.currentTimeMillis() - now);
			result = btos.toByteArray();
		}
		return result;
	}

	/**
	 * 连接超时时间
	 */
	private static final int CON_TIME_OUT = 15 * 1000;

	/**
	 * 判断是否返回了gzip压缩的数据
	 */
	private static final String SETTING_CONTENT_GZIP = "gzip";
}
