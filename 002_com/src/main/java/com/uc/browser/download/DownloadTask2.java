/*
 * Downloads one URL into a file under a save directory and reports the outcome on the main thread.
 * start() prepares the directory, derives a name from the URL if none was given, and hands the
 * task to a DownloadThread. That thread calls openConnection, parseContentDisposition and
 * saveResponse, and tracks redirects in currentUrl and redirectCount. saveResponse writes a .tmp
 * file, and finalizeDownload renames it, adding a numbered suffix when the target exists. Outcomes
 * go through sendMessage as codes 1, 2 and 3 to a DownloadTaskHandler on the main looper, which
 * turns 2 and 3 into listener calls.
 */
package com.uc.browser.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.uc.net.HttpClient2;
import com.uc.net.HttpRequest;
import com.uc.net.HttpResponse2;
import com.uc.util.ui.IoUtils;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DownloadTask2 {

	// extension:"",baseName:"DESK_ICON-123456"
	private String baseName;
	/**
	 * baseName plus extension form the file name. extension keeps its leading dot and stays empty
	 * when the name has no dot.
	 */
	private String extension;
	/**
	 * start() gives this a trailing slash, because every path is built by plain string
	 * concatenation with the file name.
	 */
	public String saveDir;
	public String url;
	/**
	 * URL of the next request: reset to url when the thread starts and replaced on each redirect.
	 */
	String currentUrl;
	int redirectCount;
	/**
	 * Set only when start() guessed the name from the URL; only then may a Content-Disposition
	 * filename replace it.
	 */
	boolean nameDerived;
	/**
	 * Free-form values under non-empty keys; the icon manager keeps its dispatcher here.
	 */
	private HashMap attributes;
	private HashMap requestHeaders;
	public DownloadListener listener;
	private Handler handler;
	private HttpClient2 httpClient;
	/**
	 * Passed to the HTTP client as its connection timeout; 20000 unless the icon manager sets a
	 * larger value.
	 */
	int timeout;

	public DownloadTask2(String url, String saveDir, String fileName) {
		this.nameDerived = false;
		attributes = new HashMap();
		requestHeaders = new HashMap();
		timeout = 20000;
		redirectCount = 0;
		this.url = url;
		currentUrl = url;
		this.saveDir = saveDir;
		extension = "";
		// setFileName ignores an empty name, which leaves baseName null so that start() will
		// derive one.
		setFileName(fileName);
		requestHeaders.put("User-Agent", SettingModel.getInstance().getUserAgent("MobileUA"));
		requestHeaders.put("Accept", "application/xml,application/vnd.wap.xhtml+xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
		requestHeaders.put("Connection", "keep-alive");
		// Bound to the main looper so the listener callbacks run on the main thread even though
		// the download runs on its own thread.
		handler = new DownloadTaskHandler(this, getClass().getName() + "133", Looper.getMainLooper());
	}

	public final void setAttribute(String key, Object value) {
		// An empty key or a null value is ignored, so passing null does not remove an existing
		// entry.
		if (StringUtils.isNotEmpty(key) && value != null)
			attributes.put(key, value);
	}

	public final Object getAttribute(String key) {
		if (StringUtils.isNotEmpty(key))
			return attributes.get(key);
		else
			return null;
	}

	/**
	 * Splits at the last dot: "a.b.apk" gives baseName "a.b" and extension ".apk", and ".png"
	 * gives an empty baseName with extension ".png". A name without a dot becomes baseName and
	 * keeps the previous extension. A lone "." empties baseName and also keeps the previous
	 * extension, and empty input changes nothing.
	 */
	private void setFileName(String fileName) {
		if (StringUtils.isNotEmpty(fileName)) {
			int extIndex = fileName.lastIndexOf(".");
			if (extIndex > 0) {
				baseName = fileName.substring(0, extIndex);
				extension = fileName.substring(extIndex);
			} else if (extIndex == 0) {
				baseName = "";
				if (fileName.length() > 1) {
					extension = fileName;
				}
			} else {
				baseName = fileName;
			}
		}
	}

	public final String getFileName() {
		return baseName + extension;
	}

	/**
	 * Codes in use are 1 when the thread begins, 2 after the file is saved and 3 on any failure.
	 * The handler processes them on the main thread.
	 */
	final void sendMessage(int what) {
		Message msg = Message.obtain(handler, what, 0, 0, null);

		handler.sendMessage(msg);
	}

	/**
	 * Tries baseName(1), baseName(2) and so on in saveDir until a path is free. For example, with
	 * "icon(1).png" present it picks "icon(2)". Once the counter reaches 1000 it stops and appends
	 * the current time in seconds to "icon(1000)", without checking that path.
	 */
	private void makeUniqueName() {
		int Index = 1;
		String fileName = baseName + "(1)";
		String fullName = saveDir + fileName + extension;
		File file = new File(fullName);
		while (file.exists()) {
			Index++;
			fileName = baseName + "(" + Index + ")";
			fullName = saveDir + fileName + extension;
			file = new File(fullName);
			if (Index >= 1000) {
				break;
			}
		}
		if (Index < 1000) {
			baseName = fileName;
		} else {
			fileName += "(" + System.currentTimeMillis() / 1000L + ")";
			baseName = fileName;
		}
	}

	/**
	 * Renames the temp file to saveDir plus the current name, first making the name unique if that
	 * file exists. It returns the result of renameTo, so a failed rename reports failure and
	 * leaves the .tmp file where it is.
	 */
	private boolean finalizeDownload(File file) {
		if (file == null) {
			return false;
		}
		File destfile = new File(saveDir + getFileName());
		if (destfile.exists()) {
			makeUniqueName();
			destfile = new File(saveDir + getFileName());
		}
		return file.renameTo(destfile);
	}

	/**
	 * Splits on ';'. For each filename=value part, it URL-decodes and trims the value and strips
	 * quote, ?, /, <, >, |, : and * before calling setFileName. For example, 'attachment;
	 * filename="a%20b.apk"' yields "a b.apk". If decoding throws, the raw trimmed value is used. A
	 * later filename part overrides an earlier one.
	 */
	final void parseContentDisposition(String headerAttr) {
		if (StringUtils.isEmpty(headerAttr)) {
			return;
		}
		String attrs[] = StringUtils.split(headerAttr, ";");
		if (attrs.length == 0) {
			return;
		}
		for (int Index = 0; Index < attrs.length; Index++) {
			String pair = attrs[Index];
			if (pair == null) {
				continue;
			}
			int nameIndex = pair.indexOf("=");
			// Skips parts that have no '=' or that start with it.
			if (nameIndex <= 0) {
				continue;
			}
			String fieldName = pair.substring(0, nameIndex).trim();
			if ("filename".equalsIgnoreCase(fieldName) && nameIndex < pair.length() - 1) {
				String fileName = pair.substring(nameIndex + 1).trim();
				try {
					String uName = URLDecoder.decode(fileName);
					uName = uName.trim();
					String regex = "[\"\\?/\\<>|:*]";
					fileName = uName.replaceAll(regex, "");
				} catch (Throwable e) {
				}
				setFileName(fileName);
			}
		}

	}

	/**
	 * Takes the text after the last '/', URL-decodes it and replaces slashes and backslashes with
	 * '_', because an encoded slash would otherwise add a path level. It then keeps only the last
	 * 64 characters. A URL ending in '/' yields "index.html", and a URL with no slash yields the
	 * current time in seconds.
	 */
	private static String guessNameFromUrl(String url) {
		int index = url.lastIndexOf("/");
		String fileName;
		if (index >= 0) {
			if (index == url.length() - 1) {
				fileName = "index.html";
			} else {
				fileName = url.substring(index + 1);
				if (StringUtils.isNotEmpty(fileName)) {
					try {
						fileName = URLDecoder.decode(fileName);
					} catch (Throwable e) {
					}
					fileName = fileName.replace('/', '_').replace('\\', '_');
					if (fileName.length() > 64) {
						fileName = fileName.substring(fileName.length() - 64);
					}
				} else {
					fileName = "" + System.currentTimeMillis() / 1000L;
				}
			}
		} else {
			fileName = "" + System.currentTimeMillis() / 1000L;
		}
		return fileName;
	}

	/**
	 * The body is written to "<name>.tmp" and then renamed. If reading or writing throws after the
	 * output opened, the partial file is deleted and false is returned.
	 */
	final boolean saveResponse(HttpResponse2 response) {
		InputStream is = null;
		FileOutputStream out = null;
		File tmpFile = null;
		try {
			is = response.getInputStream();
			if (is == null) {
				return false;
			}
			String tmpFileName = saveDir + getFileName() + ".tmp";
			tmpFile = new File(tmpFileName);
			// Removes a temp file left by an earlier attempt so the write starts from empty.
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			tmpFile.createNewFile();
			out = new FileOutputStream(tmpFile);
			// Copies in 4096-byte chunks until read returns -1.
			byte buffer[] = new byte[4096];
			for (int len = is.read(buffer); len != -1; len = is.read(buffer)) {
				out.write(buffer, 0, len);
			}

			out.flush();
		} catch (Throwable e) {
			if (is != null) {
				IoUtils.closeInputStream(is);
			}
			if (out != null) {
				IoUtils.closeOutputStream(out);
				tmpFile.delete();
			}
			return false;
		}
		// Both streams are closed before the rename, and the rename decides the result.
		IoUtils.closeInputStream(is);
		IoUtils.closeOutputStream(out);
		return finalizeDownload(tmpFile);
	}

	/**
	 * Returns the host of a parseable URL, and an empty string for a null or malformed one.
	 */
	static String getHost(String url) {
		String host = "";
		try {
			URL parsed = new URL(url);
			host = parsed.getHost();
		} catch (Throwable e) {
			host = "";
		}
		return host;
	}

	/**
	 * Builds a GET for currentUrl with every stored header, sending a null value as empty.
	 * Automatic redirects are turned off so DownloadThread can count and resolve them itself. Any
	 * exception returns null, which the thread reports as failure.
	 */
	final HttpResponse2 openConnection() {
		HttpClient2 client = null;
		HttpResponse2 response;
		try {
			client = new HttpClient2();
			httpClient = client;
			HttpRequest request = client.createRequest(currentUrl);
			request.setMethod("GET");
			if (request != null) {
				Set entries = requestHeaders.entrySet();
				Iterator it = entries.iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					String field = (String) entry.getKey();
					String value = (String) entry.getValue();
					if (value == null)
						value = "";
					request.addHeader(field, value);
				}

			}
			client.setConnectionTimeout(timeout);
			client.followRedirects(false);
			response = client.execute(request);
		} catch (Throwable e) {
			return null;
		}
		return response;
	}

	/**
	 * Needs a saveDir that exists or can be created and a non-empty url. Otherwise it sends code 3
	 * and no thread starts; an empty saveDir also counts as failure.
	 */
	public final void start() {
		boolean createdDir = false;
		if (!StringUtils.isEmpty(saveDir)) {
			if (!saveDir.endsWith("/")) // 必须是一个目录值,以便后期拼接filename
				saveDir = saveDir + "/";
			File destDir = new File(saveDir);
			if (!destDir.exists()) {
				createdDir = destDir.mkdirs();
			} else {
				createdDir = true;
			}
		}
		if (!createdDir) {
			sendMessage(3);
		} else {
			String name;
			if (StringUtils.isEmpty(url)) {
				sendMessage(3);
				return;
			}
			// When no name was given, it drops everything from the first character 63 of the URL,
			// guesses a name from the rest, and marks the name as derived.
			if (StringUtils.isEmpty(baseName)) {
				String temp;
				int index = url.indexOf(63);
				if (index < 0) {
					temp = url;
				} else {
					temp = url.substring(0, index);
				}
				name = guessNameFromUrl(temp);
				setFileName(name);
				nameDerived = true;
			}
			new DownloadThread(this, "DownloadTask").start();
		}
	}
}
