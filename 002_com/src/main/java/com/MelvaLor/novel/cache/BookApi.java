/*
 * Wraps the novel server calls: each public method takes a URL from server-configured parameters,
 * sends the request through the shared static transport, and decodes the reply with NovelJson or
 * NovelBody. requestText posts and requestBytes gets. Both check connectivity and turn failures
 * into NetworkException, while an OutOfMemoryError is recorded as a stat and gives a null result.
 * Callers therefore get null for empty or undecodable replies and an exception for network
 * trouble.
 */
package com.MelvaLor.novel.cache;

import android.content.Context;
import android.text.TextUtils;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.jnibridge.JNIProxy;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.model.book.BookInfo;
import com.MelvaLor.novel.book.NovelBody;
import com.MelvaLor.novel.model.book.CatalogInfo;
import com.uc.browser.IField;
import com.uc.browser.UcParamManager;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.NetworkHelper;
import com.uc.util.text.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Novel网络请求类
 */
public final class BookApi {
	/**
	 * Static and package-visible, so StatsReporter sends through this same transport and it can be
	 * replaced.
	 */
	@IField("sRequest")
	static HttpTransport transport = new DefaultHttpTransport();

	public static byte[] fetchDecodedBytes(String url)
			throws NetworkException {
		byte[] x = null;
		final byte[] b = requestBytes(url);
		if (b != null) {
			final NovelBody ncb = new NovelBody();
			if (ncb.parseFrom(b)) {
				x = ncb.text;
				if (null != x) {
					final int key = ncb.key;
					// key为-1时内容不做处理，否则按字节异或还原
					if (-1 != key) {
						final byte t = (byte) (key & 0xff);
						final int size = x.length;
						for (int i = 0; i < size; i++) {
							x[i] = (byte) (x[i] ^ t);
						}
					}
				}
			}
		}
		return x;
	}

	public static List checkUpdates(List books) throws NetworkException {
		String url = UcParamManager.getParamString("book_check_update");
		// Common query parameters are added before posting; the body is the encoded book list, and
		// a null reply gives null.
		url = buildCommonUrl(url);
		final String q = NovelJson.encodeCatalog(books);
		final String s = requestText(url, q);
		return s != null ? NovelJson.decodeSearchResults(s) : null;
	}

	private static String buildCommonUrl(String url) {
		// An empty URL is returned untouched.
		if (!StringUtils.isEmpty(url)) {

			// Any exception while building leaves url as it was passed in, because url is only
			// reassigned at the end.
			try {
				final StringBuilder extra = new StringBuilder(url);
				final String s = "&";
				extra.append(s);
				// Sn
				final String sn = SettingModel.getValueByKey("UBISn");
				extra.append("sn=").append(sn).append(s);
				// imei
				extra.append("imei=").append(DeviceInfo.getImei()).append(s);
				// fr
				extra.append("fr=android").append(s);
				// ac
				NetworkHelper helper = new NetworkHelper(
						AppContextHolder.context);
				// The result looks like
				// url&sn=..&imei=..&fr=android&ac=..&net=..&mcc=..&mnc=..&lp=..&lc=.., with no
				// ampersand after lc.
				extra.append("ac=").append(helper.getNetworkType()).append(s);
				if (helper.isWifi()) {
					extra.append("net=wifi").append(s);
				} else {
					extra.append("net=").append(helper.getNetworkSubtypeName())
							.append(s);
				}
				// mcc mnc
				boolean hasContainsMcc = false;
				if (JNIProxy.getInstance().getNetworkState()) {
					// 如果网络存在，再查找mcc和mnc的值
					final String[] info = JNIProxy.getInstance().getMccAndMnc();
					if (null != info && 2 == info.length) {
						extra.append("mcc=").append(info[0]).append(s);
						extra.append("mnc=").append(info[1]).append(s);
						// 包含了mcc和mnc
						hasContainsMcc = true;
					}
				}
				// 如果没有包含mcc和mnc信息，用默认值代替
				if (!hasContainsMcc) {
					extra.append("mcc=").append(s);
					extra.append("mnc=").append(s);
				}
				String value = SettingFlags
						.getStringValue("419B98B8CF875CD2A52451A988099466");
				try {
					// If encoding fails, the raw value is appended.
					value = URLEncoder.encode(value, "utf-8");
				} catch (UnsupportedEncodingException e) {
				}
				extra.append("lp=").append(value).append(s);
				value = SettingFlags
						.getStringValue("DB913E5DBF53B06630D37DCE86D3C31C");
				try {
					value = URLEncoder.encode(value, "utf-8");
				} catch (UnsupportedEncodingException e) {
				}
				extra.append("lc=").append(value);
				url = extra.toString();
			} catch (Exception e) {
			}
		}
		return url;
	}

	public static List suggest(String key) throws NetworkException {
		List x = null;
		if (!TextUtils.isEmpty(key)) {
			String url = UcParamManager.getParamString("book_suggest");
			// The one-argument encode and new String(b) both use the platform default charset.
			url += "?q=" + URLEncoder.encode(key) + "&format=json";
			final byte[] b = requestBytes(url);
			if (b != null) {
				final String s = new String(b);
				if (!TextUtils.isEmpty(s)) {
					x = NovelJson.decodeBookRows(s);
				}
			}
		}
		return x;
	}

	public static BookInfo download(String title, String url)
			throws NetworkException {
		BookInfo x = null;
		if ((!TextUtils.isEmpty(title)) && (!TextUtils.isEmpty(url))) {
			final String encodeBookKey = NovelJson.encodeBookKey(title, url);
			if (!TextUtils.isEmpty(encodeBookKey)) {
				final String s = requestText(
						UcParamManager.getParamString("book_download"),
						encodeBookKey);
				if (!TextUtils.isEmpty(s)) {
					x = NovelJson.decodeBookInfo(s);
				}
			}
		}
		return x;
	}

	public static CatalogInfo fetchSource(String author, String height,
			String md5_catalog, String url, String urlBackup, long timeout)
			throws NetworkException {
		CatalogInfo x = null;
		if ((!TextUtils.isEmpty(author)) && (!TextUtils.isEmpty(height))
				&& (!TextUtils.isEmpty(md5_catalog))) {
			final String q = NovelJson.encodeChapter(author, height,
					md5_catalog, url, urlBackup, timeout);
			final String s = requestText(
					UcParamManager.getParamString("book_source"), q);
			if (!TextUtils.isEmpty(s)) {
				x = NovelJson.decodeCatalog(s);
			}
		}
		return x;
	}

	private static String requestText(String url, String data)
			throws NetworkException {
		String x = null;
		Context context = AppContextHolder.context;
		// With no context the connectivity check is skipped and the request is still tried.
		if ((context == null)
				|| (NetworkHelper
						.isNetworkConnected(context))) {
			try {
				final byte[] r = transport.post(url, data);
				if (r != null) {
					x = new String(r);
				}
			} catch (OutOfMemoryError oom) {
				// An out-of-memory reply is counted and gives null instead of an exception.
				StatsModel.addCustomStats("ksb_oom");
			} catch (Exception e) {
				throw new NetworkException("network request error....");
			}
		} else {
			// Offline and failed requests throw the same message, so callers cannot tell them
			// apart.
			throw new NetworkException("network request error....");
		}
		return x;
	}

	private static byte[] requestBytes(String url) throws NetworkException {
		byte[] x = null;
		Context context = AppContextHolder.context;
		if ((context == null)
				|| (NetworkHelper
						.isNetworkConnected(context))) {
			try {
				x = transport.get(url, "");
			} catch (OutOfMemoryError oom) {
				StatsModel.addCustomStats("ksb_oom");
			} catch (Exception e) {
				throw new NetworkException("network request error....");
			}
		} else {
			throw new NetworkException("network request error....");
		}
		return x;
	}

	public static void reportStat(String name, String url, int statId) {
		// Runs on a background thread; statId becomes the reporter's type, where 1 selects the
		// text-page codes.
		BackgroundExecutor.postWork(new StatsReporter(name, url, statId));
	}
}
