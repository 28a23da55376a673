/*
 * Handles three dispatcher messages and one notification for web video sniffing. Message 1682
 * carries a JSON string: a direct video source is sent on as a play item, and otherwise the title
 * and page URL start a web-video info request that SniffDispatchListener answers. Messages 1568
 * and 1569 carry a map of curUrl, url and windowID; when the two URLs match, each sends message
 * 1575 with a javascript: URL built from one half of the play_event_intercept_js resource.
 * NOTIFY_TYPE_59 starts a request for each qualifying page, and WindowSniffListener answers it.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.mediaplayer.MediaItemInfo;
import com.uc.browser.mediaplayer.MediaType;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.browser.myvideo.VideoRequestManager;
import com.uc.browser.webwindow.JsBridgeBase;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.util.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles video sniffing messages and injects the play-event interception
 * script into web pages.
 */
public final class SniffVideoHandler extends BaseHandler {
	
	public  SniffVideoHandler() {
		// track the window sniff requests
		NotificationCenter.getInstance().addListener(this,
				NotificationCenter.NOTIFY_TYPE_59);
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg == null) {
			return;
		}
		switch (msg.what) {
		case 1682:
			if (msg.obj == null)
				break;
			String bestVideoUrl = null;
			String jsTitle = null;
			String jsUrl = null;
			try {
				// JSONObject.getString throws when a key is missing, as does a bad JSON string or
				// a non-String obj. For example, {"videoTitle":"a"} leaves jsTitle "a", jsUrl null
				// and bestVideoUrl null, so neither branch below runs.
				JSONObject videoObj = new JSONObject((String) msg.obj);
				jsTitle = videoObj.getString("videoTitle");
				jsUrl = videoObj.getString("videoURL");
				if (videoObj.has("videoSource")) {
					bestVideoUrl = videoObj.getString("videoSource");
				} else {
					bestVideoUrl = null;
				}
			} catch (Exception e) {
				bestVideoUrl = null;
			}
			// A non-empty videoSource wins and is played directly; otherwise both the title and
			// the page URL are needed to request info for the page.
			if (!StringUtils.isEmpty(bestVideoUrl)) {
				MediaItemInfo itemInfo = new MediaItemInfo();
				itemInfo.title = jsTitle;
				itemInfo.pageUrl = jsUrl;
				itemInfo.addUrl(bestVideoUrl);
				// Sent as a two-element array, with null in the first slot and the item in the
				// second.
				mDispatcher.sendMessage(1654, 0, 0,
						new Object[] { null, itemInfo });
			} else if (!StringUtils.isEmpty(jsTitle) && !StringUtils
					.isEmpty(jsUrl) && !StringUtils.isEmpty(jsUrl)) {
				if (mDispatcher != null) {
					// The page URL fills both URL arguments. The answer arrives later in
					// SniffDispatchListener, which sends 1672 and then either a play message or
					// message 1569.
					VideoRequestManager.getInstance()
							.submitRequest(
									MediaType.WEB_VIDEO,
									jsUrl,
									jsUrl,
									jsTitle,
									null,
									null,
									new SniffDispatchListener(this));
					// 1671 is sent right after submitting, before any answer arrives.
					mDispatcher
							.sendEmptyMessage(1671);
					StatsModel.addCustomStats("youku_play_suc");
				}
			}
			break;
		case 1568:
			if (msg.obj != null) {
				// Any exception in this case, such as a cast failure or a window lookup that finds
				// nothing, is swallowed, and no script is sent.
				try {
					Map map = (Map) msg.obj;
					if (map == null || map.isEmpty()) {
						break;
					}
					String curUrl = null;
					String url = null;
					int windowID = -1;
					// A missing windowID throws when unboxed and leaves -1, but curUrl and url are
					// assigned before it and keep their values.
					try {
						curUrl = (String) map.get("curUrl");
						url = (String) map.get("url");
						windowID = ((Integer) map.get("windowID"))
								.intValue();
					} catch (Exception e) {

					}
					// Injection needs matching, non-empty URLs, a URL that does not start with
					// "ext", a place in the ResPlayEventInterceptList list, and no mark from
					// SniffUrlFilter; SniffDispatchListener.onInfoLoaded sets that mark.
					if (!StringUtils.isEmpty(curUrl)
							&& curUrl.equals(url)
							&& !StringUtils.isEmpty(curUrl)
							&& !curUrl.startsWith("ext")
							&& MyVideoTextUtils
									.isUrlInCdList("ResPlayEventInterceptList",
											curUrl)
							&& !SniffUrlFilter.isMarked(curUrl)) {
						// Part 0 is the text before the ||| separator in the configured script.
						String uc_js = getInterceptScript(0);

						WebWindow targetWindow = findWindowById(windowID);
						// A new token from the window's playVideo bridge controller is put in as
						// the last argument of every playVideo.invoke call the wrapper makes.
						String jsToken = targetWindow.getWebController(
								JsBridgeBase.buildKey("playVideo", targetWindow)).newToken();
						
						String js = "";
						if (!StringUtils.isEmpty(uc_js) && !StringUtils.isEmpty("playVideo")) {
							// The wrapper opens an anonymous function that defines an object whose
							// invoke passes four arguments plus the token to playVideo.invoke; the
							// intercept script is added after it, and the function is then closed
							// and called.
							String jsFormat = "javascript:\r\n"
									+ "(function(){\r\n\r\n"
									+ "var UCAddon = {\r\n"
									+ "    invoke: function(" // call a jsbridge method
									+ "packageName, extensionName, method, argJson) {\r\n"
									+ "        return playVideo.invoke"
										+ "("
										+ "packageName, extensionName, method, argJson, \"##JS_TOKEN##\""
										+ ");\r\n"
									+ "    }\r\n"
									+ "};\r\n";
							String jsFormat2 = uc_js + "\r\n})();\r\n";
							final String jsFormat3 = 
									StringUtils.replace(jsFormat + jsFormat2, "##JS_TOKEN##", jsToken);
							js = jsFormat3;
						}
						// If the script resource is missing, js stays empty, but message 1575 is
						// still sent with the window id and URL.
						HashMap hashMap = new HashMap();
						hashMap.put("js", js);
						hashMap.put("windowID", windowID);
						hashMap.put("url", url);
						Message message = Message.obtain();
						message.what = 1575;
						message.obj = hashMap;
						mDispatcher.sendMessageDelayed(message, 0L);
					}
				} catch (Exception e) {
					
				}
			}
			break;
		// Fewer checks than 1568: only matching, non-empty URLs are required, and the second
		// script part is wrapped as javascript:( ... );.
		case 1569:
			if (msg.obj != null) {
				try {
					Map params = (Map) msg.obj;
					if (params == null || params.isEmpty()) {
						// Here return and break have the same effect, because nothing follows the
						// switch.
						return;
					}
					String curUrl = null;
					String url = null;
					int windowID = -1;
					try {
						curUrl = (String) params.get("curUrl");
						url = (String) params.get("url");
						windowID = ((Integer) params.get("windowID"))
							.intValue();
					} catch (Exception e) {

					}
					if (StringUtils.isEmpty(curUrl)
							|| !curUrl.equals(url)) {
						return;
					}
					final Map hashMap = new HashMap();
					// Part 1 is the text after the ||| separator; the js value stays empty when
					// none is configured.
					String uc_js2 = getInterceptScript(1);
					String cp_sdk_js = "";
					if (!StringUtils.isEmpty(uc_js2)) {
						cp_sdk_js = StringUtils.concat(new CharSequence[] { "javascript:(",
								uc_js2, ");" });
					}
					hashMap.put("js", cp_sdk_js);
					hashMap.put("windowID", windowID);
					hashMap.put("url", url);
					Message message = Message.obtain();
					message.what = 1575;
					message.obj = hashMap;
					mDispatcher.sendMessageDelayed(message, 0L);
				} catch (Exception e) {
					
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void notify(final Message2 message) {
		if (message.id == NotificationCenter.NOTIFY_TYPE_59) {
			if (message.data != null) {
				Map map = (Map) message.data;
				String curUrl = (String) map.get("curUrl");
				String title = (String) map.get("title");
				int windowID = ((Integer) map.get("windowID"))
						.intValue();
				// A request is made only for pages that pass all three MyVideoTextUtils checks.
				// windowID and curUrl go to WindowSniffListener so it can drop the answer if the
				// user has moved to another window or page.
				if (MyVideoTextUtils.isValidPageUrl(curUrl)
						&& MyVideoTextUtils.isSniffAllowed(curUrl)
						&& MyVideoTextUtils.isSupportedSite(curUrl)) {
					VideoRequestManager.getInstance()
							.submitRequest(
									MediaType.WEB_VIDEO,
									curUrl,
									curUrl,
									title,
									null,
									null,
									new WindowSniffListener(
											this, windowID, curUrl));
				}
			}
		}
	}

	/**
	 * Find a WebWindow by a given window ID
	 *
	 * @param windowId The window identifier
	 * @return The WebWindow associated with the window ID, null if not found
	 */
	private static WebWindow findWindowById(final int windowId) {
		// Scans the windows in order and returns the first WebWindow whose getHomeSecurityLevel()
		// equals the id, or null.
		for (int i = 0; i < mWindowMgr.getWindowCount(); i++) {
			BaseWindow win = mWindowMgr.getWindowAt(i);
			if (win instanceof WebWindow) {
				WebWindow webWindow = (WebWindow) win;
				if (webWindow.getHomeSecurityLevel() == windowId) {
					return webWindow;
				}
			}
		}
		return null;
	}

	/**
	 * The resource holds two scripts joined by |||. Type 0 returns the part before it and any
	 * other type the part after, so "A|||B" gives "A" for 0 and "B" for 1. Returns null when the
	 * resource is empty or has no separator.
	 */
	private static String getInterceptScript(int type) {
		String cdRes = ModelAgent.getInstance().getCDRes(
				"play_event_intercept_js");
		if (!StringUtils.isEmpty(cdRes)) {
			int splitIndex = cdRes.indexOf("|||");
			if (splitIndex != -1) {
				if (type == 0) {
					return cdRes.substring(0, splitIndex - 0);
				} else {
					return cdRes.substring(splitIndex + 3);
				}
			}
		}
		return null;
	}
}
