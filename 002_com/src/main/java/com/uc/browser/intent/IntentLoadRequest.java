/*
 * Turns an incoming Android Intent into a load request. Each static factory picks a URL, search
 * text or byte buffer from a chain of extras, sets the request kind, and then calls parsePolicy so
 * the window policy bits are filled in. extractUrl unpacks a custom scheme that carries a source
 * tag before the target URL. Callers later test the parsed policy through hasFlag. Instances are
 * mutable holders with public fields, filled once by a factory.
 */
package com.uc.browser.intent;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.uc.util.system.SystemHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds a browser load request from an Intent. The factories set loadType to 0 for a URL, 1 for a
 * search, 3 for a buffer and 5 for the input.
 */
public final class IntentLoadRequest {
	public static final int POLICY_NEW_PAGE = 1;
	public static final int POLICY_OLD_PAGE = 2;
	public static final int POLICY_ONE_PAGE = 4;
	public static final int POLICY_ON_NEED_BACK = 8;
	public static final int POLICY_WEBAPP_FULLSCREEN = 16;
	public static final int POLICY_CURRENT_PAGE = 32;
	private static final String POLICY_NEW_PAGE_VALUE = "UCM_NEW_WINDOW";
	private static final String POLICY_OLD_PAGE_VALUE = "UCM_SWITCH_EXIST";
	private static final String POLICY_ONE_PAGE_VALUE = "UCM_ONE_WINDOW";
	private static final String POLICY_ON_NEED_BACK_VALUE = "UCM_NO_NEED_BACK";
	private static final String POLICY_WEBAPP_FULLSCREEN_VALUE = "UCM_WEBAPP_FULLSCREEN";
	private static final String POLICY_CURRENT_PAGE_VALUE = "UCM_CURRENT_WINDOW";
	public byte loadType;
	public String url;
	String pageData;
	/**
	 * Starts as POLICY_NEW_PAGE, so a request never passed through parsePolicy still reports a new
	 * page; parsePolicy overwrites it.
	 */
	private int policyFlags = 1;
	public int requestSource = 0;
	public boolean isSpecialPage = false;
	/** Whether the page opens in the foreground; every policy so far does. */
	public boolean openInForeground = true;
	public ArrayList entries = new ArrayList();
	public ArrayList records = new ArrayList();
	public HashMap headers = new HashMap();
	public HashMap extras = new HashMap();
	
	/**
	 * True when any of the given bits is set, so hasFlag(POLICY_NEW_PAGE | POLICY_ONE_PAGE) holds
	 * if either one was parsed.
	 */
	public final boolean hasFlag(int flags) {
		return (policyFlags & flags) != 0;
	}

	/**
	 * Each pass takes the first token in this fixed order, sets its bit and removes every copy of
	 * it, until no known token is left; other text is ignored. For example
	 * "UCM_NEW_WINDOW,UCM_CURRENT_WINDOW" gives 1 and then 1 | 32 = 33. A null or token-free
	 * string falls back to POLICY_NEW_PAGE.
	 */
	public final void parsePolicy(String policyStr) {
		policyFlags = 0;
		while (policyStr != null) {
			if (policyStr.contains(POLICY_NEW_PAGE_VALUE)) {
				policyFlags |= POLICY_NEW_PAGE;
				policyStr = policyStr.replace(POLICY_NEW_PAGE_VALUE, "");
			} else if (policyStr.contains(POLICY_OLD_PAGE_VALUE)) {
				policyFlags |= POLICY_OLD_PAGE;
				policyStr = policyStr.replace(POLICY_OLD_PAGE_VALUE, "");
			} else if (policyStr.contains(POLICY_ONE_PAGE_VALUE)) {
				policyFlags |= POLICY_ONE_PAGE;
				policyStr = policyStr.replace(POLICY_ONE_PAGE_VALUE, "");
			} else if (policyStr.contains(POLICY_ON_NEED_BACK_VALUE)) {
				policyFlags |= POLICY_ON_NEED_BACK;
				policyStr = policyStr.replace(POLICY_ON_NEED_BACK_VALUE, "");
			} else if (policyStr.contains(POLICY_WEBAPP_FULLSCREEN_VALUE)) {
				policyFlags |= POLICY_WEBAPP_FULLSCREEN;
				policyStr = policyStr.replace(POLICY_WEBAPP_FULLSCREEN_VALUE,
						"");
			} else {
				if (!policyStr.contains(POLICY_CURRENT_PAGE_VALUE)) {
					break;
				}
				policyFlags |= POLICY_CURRENT_PAGE;
				policyStr = policyStr.replace(POLICY_CURRENT_PAGE_VALUE, "");
			}
		}

		if (policyFlags == 0) {
			policyFlags = POLICY_NEW_PAGE;
		}
	}

	public static String extractUrl(Uri uri) {
		String rurl = "";
		String source;
		if (uri != null && uri.toString() != null) {
			if (!uri.getScheme().equalsIgnoreCase("ucweb")) {
				return uri.toString();
			}

			source = uri.getSchemeSpecificPart();
			boolean needNoSource = false;
			if (!TextUtils.isEmpty(source) && source.indexOf("//|") >= 0) {
				source = source.substring(3);
			} else if (!TextUtils.isEmpty(source) && source.length() >= 2 && source.indexOf("|") <= 20) {
				source = source.substring(2);
			}

			if (!TextUtils.isEmpty(source)
					&& source.indexOf("|") > 0) {

				String tm = source.substring(0,
						source.indexOf("|"));
				if (tm.length() > 0 && tm.length() < 20) {
					String tu = source.substring(tm.length() + 1);
					if (!TextUtils.isEmpty(tu)) {
						source = tm;
						rurl = tu;
						(new StringBuilder("source:")).append(source)
								.append("url:").append(rurl);
						StatsModel.addCustomStats((new StringBuilder(
								"scheme_")).append(source).toString());
					} else {
						needNoSource = true;
					}
				} else {
					needNoSource = true;
				}
			} else {
				needNoSource = true;
			}

			if (needNoSource) {
				rurl = source;
			}
		}

		return rurl;

	}

	public static IntentLoadRequest fromUrlIntent(Intent it) {
		IntentLoadRequest intentLoadRequest = new IntentLoadRequest();
		intentLoadRequest.loadType = 0;

		// Candidates are tried in order: the data Uri, then the two string extras. An empty value
		// moves on to the next candidate.
		String urlStage1 = IntentLoadRequest.extractUrl(it.getData());
		if (urlStage1 == null || urlStage1.length() <= 0) {
			urlStage1 = it.getStringExtra("openurl");
		}

		if (urlStage1 == null || urlStage1.length() <= 0) {
			urlStage1 = it.getStringExtra("UC_LOADURL");
		}

		if (urlStage1 != null && urlStage1.length() > 0) {
			urlStage1 = urlStage1.replace("ext:dt_loadurl/", "");
		}

		// Only null returns null here; an empty string goes on and yields a request with an empty
		// url.
		if (urlStage1 == null) {
			return null;
		}

		if (!urlStage1.toLowerCase().startsWith("http%3a%2f%2f")

				&& !urlStage1.toLowerCase().startsWith("https%3a%2f%2f")
				&& urlStage1.toLowerCase().startsWith("http")) {
			intentLoadRequest.url = urlStage1;
		} else {
			intentLoadRequest.url = URLDecoder
					.decode(urlStage1);
		}

		intentLoadRequest.parsePolicy(it.getStringExtra("policy"));
		intentLoadRequest.pageData = it.getStringExtra("pd");
		intentLoadRequest.requestSource = it.getIntExtra("rqsrc", 0);

		// Matching uses the trimmed url and ignores case, so " About:Blank " also marks a special
		// page.
		urlStage1 = intentLoadRequest.url.trim();
		if ("ext:barcode".equalsIgnoreCase(urlStage1)) {
			intentLoadRequest.isSpecialPage = true;
		} else if ("about:blank".equalsIgnoreCase(urlStage1)) {
			intentLoadRequest.isSpecialPage = true;
		}

		return intentLoadRequest;
	}

	/** The home-screen widget's action: open the address input ("windowType" "search": the search input). */
	public static final String ACTION_INPUT = "com.uc.search.action.INPUT";

	/** The input opening asked for by ACTION_INPUT, as loadType 5 with its window type. */
	public static IntentLoadRequest fromInputIntent(Intent it) {
		IntentLoadRequest intentLoadRequest = new IntentLoadRequest();
		intentLoadRequest.loadType = 5;
		String windowType = it.getStringExtra("windowType");
		if (!TextUtils.isEmpty(windowType)) {
			// The key appears in headers only for a non-empty window type.
			intentLoadRequest.headers.put("windowType", windowType);
		}
		intentLoadRequest.parsePolicy(it.getStringExtra("policy"));
		intentLoadRequest.requestSource = it.getIntExtra("rqsrc", 0);
		return intentLoadRequest;
	}

	/**
	 * Search text comes from three extras in turn. Only the third is URL-decoded as UTF-8, and if
	 * decoding throws, the raw text is kept. url stays null when none of them is set.
	 */
	public static IntentLoadRequest fromSearchIntent(Intent it) {
		IntentLoadRequest intentLoadRequest = new IntentLoadRequest();
		intentLoadRequest.loadType = 1;

		String str = it.getStringExtra("query");
		if (str == null || str.length() <= 0) {
			str = it.getStringExtra("websearch");
		}

		if (str == null || str.length() <= 0) {
			str = it.getStringExtra("UC_WEBSEARCH");
			try {
				str = str == null ? null : java.net.URLDecoder.decode(str, "utf-8");
			} catch (UnsupportedEncodingException e) {
			}
		}

		if (str != null && str.startsWith("ext:dt_search/")) {
			str = str.replace("ext:dt_search/", "");
		}

		intentLoadRequest.url = str;
		intentLoadRequest.parsePolicy(it.getStringExtra("policy"));
		intentLoadRequest.pageData = it.getStringExtra("pd");
		intentLoadRequest.requestSource = it.getIntExtra("rqsrc", 0);

		return intentLoadRequest;
	}

	/**
	 * A non-null buffer from either byte extra becomes the url through the native decoder. With
	 * neither extra present, the request falls back to loadType 0 with its url read from the two
	 * string extras. requestSource is not read here and stays 0.
	 */
	public static IntentLoadRequest fromBufferIntent(Intent it) {
		IntentLoadRequest intentLoadRequest = new IntentLoadRequest();
		intentLoadRequest.loadType = 3;

		byte[] loadBuffer = it.getByteArrayExtra("loadbuffer");
		if (loadBuffer == null || loadBuffer.length <= 0) {
			loadBuffer = it.getByteArrayExtra("UC_LOADBUFFER");
		}

		if (loadBuffer != null) {
			intentLoadRequest.url = SystemHelper.getInstance()
					.nativeDecodeUCNewsPbData(loadBuffer);
		} else {
			intentLoadRequest.loadType = 0;
			String loadUrl = it.getStringExtra("openurl");
			if (loadUrl == null || loadUrl.length() <= 0) {
				loadUrl = it.getStringExtra("UC_LOADURL");
			}

			if (loadUrl != null && loadUrl.length() > 0) {
				loadUrl = loadUrl.replace("ext:dt_xhtml_page/", "");
			}

			intentLoadRequest.url = loadUrl;
		}

		intentLoadRequest.parsePolicy(it.getStringExtra("policy"));
		intentLoadRequest.pageData = it.getStringExtra("pd");

		return intentLoadRequest;
	}
}
