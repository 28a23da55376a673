package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.ValueCallback;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.base.config.ParamManager;
import com.uc.framework.resources.ResourceManager;
import com.uc.widget.toast.ToastManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public final class NetdiskFileChooser implements MessageInterceptor {
	private ValueCallback callback;
	private WebWindowController webView;

	public NetdiskFileChooser(ValueCallback callback,
			WebWindowController webView) {
		this.callback = callback;
		this.webView = webView;
	}

	/**
	 * Nothing happens when callback is null. Type 0 passes data as is, -1 passes null, and -2
	 * shows a toast and passes null. Any other type that is not 1 shows the same toast and then
	 * throws.
	 */
	@Override
	public final void handleMessage(int type, Object data) {

		if (this.callback != null) {

			if (type == 0) {
				this.callback.onReceiveValue(data);
			} else if (type == 1) {
				this.callback.onReceiveValue(data);

				String param = ParamManager.getInstance().getParam(
						"netdisk_url");
				String sn = SettingModel.getEncodeValueByKey("UBISn");
				String origin = originOf(param);
				// With a known origin, the listener ignores messages from any other origin.
				// Without one, it falls back to ignoring messages whose source is not the opened
				// window.
				String senderCheck = origin != null ? "e.origin !== '" + origin
						+ "'" : "e.source !== netdisk_win";
				this.webView.addHistoryEntry(param);
				this.webView
						.setPageTitle("javascript:var addEvent = (function () {if (document.addEventListener) {return function (el, type, fn) {if (el && el.nodeName || el === window) {el.addEventListener(type, fn, false);} else if (el && el.length) {for (var i = 0; i < el.length; i++) {addEvent(el[i], type, fn);}}};} else {return function (el, type, fn) {if (el && el.nodeName || el === window) {el.attachEvent('on' + type, function () { return fn.call(el, window.event); });} else if (el && el.length) {for (var i = 0; i < el.length; i++) {addEvent(el[i], type, fn);}}};}})();netdisk_win = window.open('"
								+ param
								+ "&sn="
								+ sn
								+ "');addEvent(window, 'message', function(e){if ("
								+ senderCheck
								+ ") {return;}postUCMessage('netdisk_file://'+e.data);});");

			} else if (type == -1) {
				this.callback.onReceiveValue(null);
			} else if (type != -2) {
				ToastManager.getInstance().showToast((byte) 0,
						ResourceManager.getInstance().getResources().getString(1684), 0);

				throw new RuntimeException("choose file type not found");
			} else {
				ToastManager.getInstance().showToast((byte) 0,
						ResourceManager.getInstance().getResources().getString(1684), 0);
				this.callback.onReceiveValue(null);

			}
		}
	}

	private static String originOf(String url) {
		if (url == null) {
			return null;
		}
		try {
			URI uri = new URI(url.trim());
			String scheme = uri.getScheme();
			String host = uri.getHost();
			if (scheme == null || host == null) {
				return null;
			}
			scheme = scheme.toLowerCase(Locale.ENGLISH);
			String origin = scheme + "://" + host.toLowerCase(Locale.ENGLISH);
			int port = uri.getPort();
			// A port of -1 means the URL named none.
			if (port != -1 && !("http".equals(scheme) && port == 80)
					&& !("https".equals(scheme) && port == 443)) {
				origin += ":" + port;
			}
			return origin;
		} catch (URISyntaxException e) {
			return null;
		}
	}

	/**
	 * True only if the controller exists, its page is not about:blank, access control for
	 * "ResNetDisk" on the page host is not 1, a non-blank netdisk_url is configured and JavaScript
	 * is enabled.
	 */
	@Override
	public final boolean isHandled() {
		boolean betrue = false;
		if (this.webView != null
				&& ((this.webView == null || !"about:blank"
						.equalsIgnoreCase(this.webView.getPageDescription())) && AccessControlMgr
						.getAccessible("ResNetDisk",
								URLUtil.getHostFromUrl(this.webView
										.getPageDescription())) != 1)) {
			String param = ParamManager.getInstance().getParam("netdisk_url");
			if (param != null && param.trim().length() != 0) {
				boolean betrue2 = SettingModel
						.getBooleanValueByKey("EnableJavaScript");
				if (betrue2) {
					betrue = true;
				}
			}
		}
		return betrue;
	}
}
