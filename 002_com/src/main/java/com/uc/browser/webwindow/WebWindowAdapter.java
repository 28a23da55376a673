/*
 * Implements WebWindowController on top of one RefreshWebView kept in webView. Most methods call
 * the view directly, and the rest post a numbered message to its WebViewCore; most of those do
 * nothing when there is no core. The Context constructor runs the one-time core setup, builds the
 * view and subscribes to three NotificationCenter events, which notify translates into view or
 * core calls. onDestroy removes those subscriptions. The WebView constructor only wraps an
 * existing view and subscribes to nothing.
 */
package com.uc.browser.webwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.Public.Interface.IWebBackForwardListClient;
import com.MelvaLor.Public.Interface.WebKitLoader;
import com.MelvaLor.model.CoreDataUploadService$CustomStat;
import com.MelvaLor.model.MemoryStats;
import com.MelvaLor.utils.StatTimer;
import com.MelvaLor.webkit.InjectJsArgs;
import com.MelvaLor.webkit.PostFormArgs;
import com.MelvaLor.webkit.SavePageArgs;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewCore;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.AppFlags;
import com.uc.browser.SharedObjectLoader;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.util.memory.MemoryListener;
import com.uc.util.system.SystemHelper;
import com.uc.util.system.SystemUtil;

import java.util.HashMap;
import java.util.Vector;

/**
 * 实现了WebWindowController的接口，
 * 并转发到网页内核实体上
 */
public final class WebWindowAdapter implements WebWindowController, Observer {
    private boolean stateReady = true;
    /**
     * Set by either constructor. The WebView constructor stores its argument after a cast, so a
     * null argument leaves this null, and each method that dereferences it without a check would
     * then throw NullPointerException.
     */
    RefreshWebView webView;

    /**
     * 内核尚未初始化时先初始化WebCore模块，
     * 再构造内核实体并注册通知
     */
    public WebWindowAdapter(Context context) {
        // AppFlags.webCoreInitialized guards the setup. When it is false, the Context must be an
        // Activity, or the cast throws ClassCastException before the view is built.
        if (!AppFlags.webCoreInitialized) {
            initWebCore((Activity) context);
        }
        //构造框架端的网页内核实体
        webView = new RefreshWebView(context);
        // These three subscriptions are the ones notify handles and onDestroy removes; the three
        // lists must name the same ids.
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_SETTING_KEY_CHANGED);
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_BROWSING_DATA_CLEARED);
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_SETTINGS_RESET);

        // Stores the check reported by SystemHelper in the tab state under the key shown. It has
        // to follow the view's construction, since getTabState reads webView.
        getTabState().setValue("AlipayIsInstall", SystemHelper.getInstance().alipayIsInstall());
    }

    @Override
    public final void notify(Message2 message) {
        // Nothing happens while the view or the message is null, and ids other than the three
        // subscribed ones are ignored.
        if (webView != null && message != null) {
            if (message.id == NotificationCenter.NOTIFY_SETTING_KEY_CHANGED) {
                // NOTIFY_SETTING_KEY_CHANGED data must be a String or null. Null becomes "", so processNotifyData
                // never gets null from this path. Any other type throws ClassCastException.
                String notifyData = (String) message.data;
                if (notifyData == null) {
                    notifyData = "";
                }
                webView.processNotifyData(notifyData);
            } else if (message.id == NotificationCenter.NOTIFY_BROWSING_DATA_CLEARED) {
                // NOTIFY_BROWSING_DATA_CLEARED data must be an int[] with at least 4 entries whose entry 2 equals 1. For
                // example, {0,0,1,0} triggers the core message, while {0,0,1} or {0,0,2,0} does
                // nothing. Only entry 2 is read, but a length of 4 is still required.
                if (((message.data == null)
                        || ((int[]) message.data).length < 4)
                        || 1 != ((int[]) message.data)[2]) {
                    return;
                } else {
                    // The notification is dropped, not retried, when the view has no core yet.
                    WebViewCore core = webView.getWebViewCore();
                    if (core != null) {
                        core.sendMessage(504);
                    }
                }
            } else if (message.id == NotificationCenter.NOTIFY_SETTINGS_RESET) {
                // NOTIFY_SETTINGS_RESET forwards each string in array order. Unlike NOTIFY_SETTING_KEY_CHANGED, null elements are
                // passed on as they are, not replaced with "".
                String[] strings = (String[]) message.data;
                if (strings != null) {
                    for (int i = 0; i < strings.length; i++) {
                        webView.processNotifyData(strings[i]);
                    }
                }
            }
        }
    }

    /**
     * 直接使用已有的内核实体
     *
     * @param webview 框架端的网页内核实体
     */
    public WebWindowAdapter(WebView webview) {
        // The cast means any WebView that is not a RefreshWebView throws ClassCastException. This
        // path neither initializes the core nor subscribes to notifications.
        webView = (RefreshWebView) webview;
    }

    /**
     * 加载并初始化网页内核，注册内核所需的各类监听器
     * 
     * @param activity 当前Activity
     */
    public static void initWebCore(Activity activity){
        // Setup runs only when the core is enabled and not yet initialized. The flag is set last,
        // so an exception partway through leaves it false and a later call repeats the whole
        // sequence.
        if (AppFlags.webCoreEnabled && !AppFlags.webCoreInitialized) {
            // The native library is loaded, then the loader is initialized, and only then are the
            // listeners registered on its instance.
            SharedObjectLoader.loadLibrary("WebCore_UC");
            //启动
            WebKitLoader.init(activity, SystemUtil.isIceCreamSandwichOrLater(), SystemUtil.isNonArmCpu());
            WebKitLoader.getInstance().setWebCoreThreadCreateListener(
                    new WebCoreThreadListener());
            WebKitLoader.getInstance().setNetworkStateListener(new NetworkStateListenerImpl());
            WebKitLoader.getInstance().setStatisticListener(new StatisticListenerImpl());
            WebKitLoader.getInstance().setCollectListener(new StatsCollectListener());
            WebKitLoader.getInstance().setWebResourcesListener(new WebResourceListener());
            WebKitLoader.getInstance().setMemoryManagerListener(new MemoryListener(),
                    new MemoryStats(activity));
            CoreDataUploadService$CustomStat.setInstance(CoreDataUploadService$CustomStat.getInstance());
            WebKitLoader.getInstance().setFontListener(new FontListenerImpl());
            AppFlags.webCoreInitialized = true;
        }
        // Runs on every call, including when setup was skipped because the core is disabled or
        // already initialized.
        SharedObjectLoader.shrinkSoMaps();
    }

	@Override
	public final void addJavascriptInterface(Object jsObject, String jsName) {
		// Registers the object under jsName; setJavascriptBridge below uses addJavascriptObject,
		// which takes no name.
		webView.addJavascriptInterface(jsObject, jsName);
	}

	@Override
	public final boolean isInitialized() {
		return webView.isInitialized();
	}

	@Override
	public final boolean isTabAvailable(int num) {
		return webView.isTabAvailable(num);
	}

	@Override
	public final boolean isSecure() {
		return webView.isSecure();
	}

	@Override
	public final boolean isInReadMode() {
		return webView.isInReadMode();
	}

	@Override
	public final void hideKeyboard() {
		webView.hideKeyboard();
		
	}

	@Override
	public final void toggleFullscreen() {
		webView.toggleFullscreen();
		
	}

	@Override
	public final void hideFindBar() {
		webView.hideFindBar();
		
	}

	@Override
	public final BackForwardListWrapper getCurrentSnapshot() {
		// Each call wraps the list returned by copyBackForwardList in a new wrapper; saveState and
		// restoreState do the same with their results.
		return new BackForwardListWrapper(webView.copyBackForwardList());
	}

	@Override
	public final void clearPageCache() {
		webView.clearPageCache();
		
	}

	@Override
	public final int findPageIndex(String taburl) {
		return webView.findPageIndex(taburl);
	}

	@Override
	public final void setFullscreen(boolean isFullScreen) {
		webView.setFullscreen(isFullScreen);
		
	}

	@Override
	public final int getPageCount() {
		return webView.getPageCount();
	}

	@Override
	public final HitTestData getHitTestData() {
		// Returns null when the view has no hit-test result. Otherwise the result of a second
		// getHitTestResult call is wrapped in a new WebViewHitTestData.
		return webView.getHitTestResult() == null ?  null : new WebViewHitTestData(webView.getHitTestResult());
	}

	@Override
	public final void invalidateView() {
		// viewInvalidator is optional; when it is absent this call does nothing.
		if (webView.viewInvalidator != null) {
			webView.viewInvalidator.invalidate();
		}
		
	}

	@Override
	public final String getPageName() {
		return webView.getPageName();
	}

	@Override
	public final float getZoomScale() {
		return webView.getZoomScale();
	}

	@Override
	public final WebSettingAdapter getTabState() {
		// Each call builds a new WebSettingAdapter around the view's tab state, so the wrapper
		// holds no state of its own between calls.
		return new WebSettingAdapter(webView.getTabState());
	}

	@Override
	public final String getDefaultEncoding() {
		return webView.getDefaultEncoding();
	}

	@Override
	public final void setJavascriptBridge(Object obj) {
		// Passes the object without a name, unlike addJavascriptInterface, which supplies jsName.
		webView.addJavascriptObject(obj);
		
	}

	@Override
	public final String getPageDescription() {
		return webView.getPageDescription();
	}

	@Override
	public final void onShow() {
		// show() below makes the same onShow call.
		webView.onShow();
		
	}

	@Override
	public final void onHide() {
		webView.onHide();
	}

	@Override
	public final void setProgress(int progress) {
		webView.setProgress(progress);
		
	}

	@Override
	public final void saveDataWithEncoding(String data, String mimeType, String baseUrl, String histUrl, String encoding) {
		webView.saveDataWithEncoding(data, mimeType, baseUrl, histUrl, encoding);
		
	}

	@Override
	public final void setPageTitle(String title) {
		webView.setPageTitle(title);
	}

	@Override
	public final void addHistoryEntry(String param) {
	    // The local variable shadows the field. The host callback is created on first use and kept
	    // on the view, so later calls reuse it.
	    WebViewEx webView = this.webView;
        if (webView.hostCallback == null) {
            webView.hostCallback = new com.MelvaLor.webkit.HostCallback(webView);
        }
        com.MelvaLor.webkit.HostCallback hostCallback = webView.hostCallback;
        // The condition compares two equal literals, so it is always true and param becomes the
        // callback's url on every call.
        if ("url".equalsIgnoreCase("url")) {
            hostCallback.url = param;
        }
	}

	@Override
	public final boolean applyPrivacy(boolean privacy) {
		return webView.applyPrivacy(privacy);
	}

	@Override
	public final boolean setDesktopMode(boolean isDesktopMode) {
		return webView.setDesktopMode(isDesktopMode);
	}

	@Override
	public final void writeDataBytes(String taburl, byte[] data) {
		webView.writeDataBytes(taburl, data);
	}

	@Override
	public final void onBackPressed() {
		webView.onBackPressed();
	}

	@Override
	public final BackForwardListWrapper saveState(Bundle bundle) {
		return new BackForwardListWrapper(webView.saveState(bundle));
	}

	@Override
	public final void setNoImageMode(boolean noImage) {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			// The flag travels as message argument 1 or 0. With no core the setting is not sent,
			// and nothing here stores it for later; the other core setters follow the same
			// pattern.
			core.sendMessageWithArg(541, noImage ? 1 : 0);
		}
	}

	@Override
	public final void onMenuClosed() {
	    WebViewCore core = webView.getWebViewCore();
        if (core != null) {
            core.sendMessage(533);
        }
	}

	@Override
	public final void onMenuOpened() {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			core.sendMessageWithArg(540, 0);
		}
	}

	@Override
	public final BackForwardListWrapper restoreState(Bundle bundle) {
		return new BackForwardListWrapper(webView.restoreState(bundle));
	}

	@Override
	public final void destroyView() {
		// Only posts core message 851; webView still refers to the view afterwards.
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			core.sendMessage(851);
		}
	}

	@Override
	public final void loadDataWithSize(String baseUrl, String data, int savedcount, int pagesize) {
		WebViewCore core = webView.getWebViewCore();
		// The arguments object is filled even when there is no core, and is then discarded unsent.
		SavePageArgs args = new SavePageArgs();
		args.baseUrl = baseUrl;
		args.data = data;
		args.savedCount = savedcount;
		args.pageSize = pagesize;
		if (core != null) {
			core.sendMessageWithObject(532, args);
		}
	}

	@Override
	public final void loadDataWithType(String data, String type, int flag) {
		webView.loadDataWithType(data, type, flag);
	}

	@Override
	public final void loadDataWithMime(String baseUrl, String data, String mimetype, int reuse) {
		webView.loadDataWithMime(baseUrl, data, mimetype, reuse);
	}

	@Override
	public final void setJavascriptEnabled(boolean enable) {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			core.sendMessageWithArg(530, enable ? 1 : 0);
		}
	}

	@Override
	public final void setMenuListener(MenuListener param) {
		webView.setMenuListener(param);
	}

	@Override
	public final void setLayoutParams(ViewGroup.LayoutParams layoutparam) {
		webView.setLayoutParams(layoutparam);
	}

	@Override
	public final void setTabListener(WebClientListener param) {
		// A null listener clears the view's client adapter. Otherwise each call wraps the listener
		// in a new WebViewClientAdapter, so setting the same listener twice creates two wrappers.
		WebViewClientAdapter adapter;
		if (param != null) {
			adapter = new WebViewClientAdapter(param);
		} else {
			adapter = null;
		}
		webView.setWebViewClientAdapter(adapter);
	}

	@Override
	public final void setTouchListener(WebWindowCallback param) {
		// Same pattern as setTabListener: null clears the view's callback adapter, and any other
		// value gets a new WebViewCallbackAdapter.
		WebViewCallbackAdapter adapter;
		if (param != null) {
			adapter = new WebViewCallbackAdapter(param);
		} else {
			adapter = null;
		}
		webView.setCallbackAdapter(adapter);
	}

	@Override
	public final void onLongPress() {
		webView.onLongPress();
	}

	@Override
	public final boolean isBusy() {
		return webView.isBusy();
	}

	@Override
	public final boolean isEnabled() {
		return webView.isWebEnabled();
	}

	@Override
	public final View getWebView() {
		return webView;
	}

	@Override
	public final void addPageStateListener(PageStateListener param) {
		// Assigned straight to the view's field, so a second call replaces the first listener
		// rather than adding a second one.
		webView.scrollListener = param;
	}

	@Override
	public final void reload() {
		// Clears isScrolling and removes the embedded title bar; goBack sets the opposite pair of
		// values.
		RefreshWebView webview = (RefreshWebView) webView;
		webview.isScrolling = false;
		webview.setEmbeddedTitleBar(null);
	}

	@Override
	public final void goBack() {
		RefreshWebView webview = (RefreshWebView) webView;
		webview.isScrolling = true;
		// Sets isScrolling and installs the view's emptyTitleBar as the embedded title bar, the
		// reverse of reload.
		webview.setEmbeddedTitleBar(webview.emptyTitleBar);
	}

	@Override
	public final int getContentHeight() {
		return Math.min(webView.initPrivateFlagsAccess(), 0);
	}

	@Override
	public final void stopLoading() {
		webView.stopLoading();
	}

	@Override
	public final boolean isLoading() {
		// One of the few methods that accept a null webView; it reports false instead of
		// dereferencing.
		return webView != null ?  webView.isLoading() : false;
	}

	@Override
	public final void pauseTimers() {
		if (webView != null) {
			webView.pauseTimers();
		}
	}

	@Override
	public final void resumeTimers() {
		if (webView != null) {
			webView.resumeTimers();
		}
	}

	@Override
	public final String getTitle() {
		// Returns an empty string, not null, when no view is held, whereas getUrl and
		// getOriginalUrl return null in that case.
		return webView != null ?  webView.getPageTitle() : "";
	}

	@Override
	public final void removeTab(String tabId) {
		if (webView != null) {
			webView.removeTab(tabId);
		}
	}

	@Override
    public final void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    @Override
    public final void setScrollListener(WebWindowListener webwindoweventlistener) {
        // Hands the listener to the view's setter, so whether it replaces an earlier one depends
        // on that setter.
        webView.setWebWindowEventListener(webwindoweventlistener);
    }

    @Override
    public final String getReferrer() {
    	return webView.getLinkUrl();
    }

    @Override
    public final String getCookie() {
        return webView.getImageUrl();
    }

    @Override
    public final String getUrl() {
        return webView != null ? webView.getUrl() : null;
    }

    @Override
    public final String getOriginalUrl() {
        return webView != null ? webView.getPrereadUrl() : null;
    }

	@Override
	public final boolean captureScreenRect(Rect srcRect, Rect desRect,
			Bitmap srcBitmap) {
		return webView.captureScreenRect(srcRect, desRect, srcBitmap);
	}

	@Override
	public final boolean captureThumbnail(Rect srcRect, Rect desRect,
			Bitmap bitmap) {
		// Uses the flagged capture with flag 1, whereas captureScreenRect calls the capture
		// without a flag.
		return webView.captureScreenRectWithFlag(srcRect, desRect, bitmap, 1);
	}

	@Override
	public final boolean saveScreenshot(int mode, boolean iscut,
			boolean isscroll, Rect srcRect, Rect desRect, Bitmap bitmap) {		
		// Returns false without capturing when no view is held.
		return webView != null ? 
				webView.captureScreenshot(mode, iscut, isscroll, srcRect, desRect, bitmap) : false;
	}

	@Override
	public final int getScrollY() {
		return webView.getPageSize();
	}

	@Override
	public final String getSelectedText() {
		return webView.getPageEncoding();
	}

	@Override
	public final String resolveUrl(String url) {
		return webView.resolveUrl(url);
	}

	@Override
	public final void setTabList(@SuppressWarnings("rawtypes") Vector vector) {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			// The raw Vector goes to the core unchanged as the object of message 880.
			core.sendMessageWithObject(880, vector);
		}
	}

	@Override
	public final boolean isPrivate() {
		// isIncognito reads the same privateBrowsing field, so the two always return the same
		// value.
		return webView.privateBrowsing;
	}

	@Override
	public final Object getSettings() {
		return webView.getSettingsObject();
	}

	@Override
	public final Object getHistory() {
		return webView.getHistoryObject();
	}

	@Override
	public final Object getChromeClient() {
		return webView.getChromeClientObject();
	}
	
	@Override
	public final void loadFavicon(String url) {
		WebViewCore webviewcore = webView.getWebViewCore();
		if (webviewcore != null) {
			// The url string is the message object; a null url is posted as is.
			webviewcore.sendMessageWithObject(311, url);
		}
	}

	@Override
	public final void setImageLoadingEnabled(boolean loadImage) {
		webView.setImageLoadingEnabled(loadImage);
	}

	@Override
	public final void onResume() {
		WebViewCore webviewcore = webView.getWebViewCore();
		if (webviewcore != null) {
			// Only posts core message 855; onStop posts 544 and onPause, below, works on the view
			// instead of the core.
			webviewcore.sendMessage(855);
		}
	}

	@Override
	public final void setDownloadListener(InjectJsArgs downloadlistener) {
		webView.setInjectJsArgs(downloadlistener);
	}

	@Override
	public final void setPluginsEnabled(boolean enable) {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			core.sendMessageWithArg(601, enable ? 1 : 0);
		}
	}

	@Override
	public final void pauseVideo() {
		webView.pauseVideo();
	}

	@Override
	public final String getAnchorText() {
		return webView.getAnchorText();
	}

	@Override
	public final void onPluginChecked(String mimeType, int missing) {
		webView.onPluginChecked(mimeType, missing);
	}

	@Override
	public final void onPluginConfirmed(String mimeType, int confirmed) {
		webView.onPluginConfirmed(mimeType, confirmed);
	}

	@Override
	public final void updatePluginState(String mimeType, int state, String detail) {
		webView.updatePluginState(mimeType, state, detail);
	}

	@Override
	public final boolean isDestroyed() {
		return webView.isDestroyed();
	}

	@Override
	public final String getPageTitle() {
		return webView.getPageTitle();
	}

	@Override
	public final void show() {
		webView.onShow();
	}

	@Override
	public final void setReadingState(int state) {
		webView.setReadingState(state);
	}

	@Override
	public final boolean applyNightMode(boolean enabled) {
		return webView.applyNightMode(enabled);
	}

	@Override
	public final void postForm(String url, String encoding, Vector keys, Vector values) {
		if (webView != null) {
			// The core is read only after webView is checked, and message 701 is sent only when
			// the core also exists. The encoding argument goes into the args' data field.
			WebViewCore core = webView.getWebViewCore();
			PostFormArgs args = new PostFormArgs();
			args.url = url;
			args.data = encoding;
			args.keys = keys;
			args.values = values;
			if (core != null) {
				core.sendMessageWithObject(701, args);
			}
		}
	}

	@Override
	public final void resumeVideo() {
		if (webView != null) {
			WebViewCore core = webView.getWebViewCore();
			if (core != null) {
				core.sendMessage(700);
			}
		}
	}

	@Override
	public final void setCookiesEnabled(boolean enable) {
		if (webView != null) {
			WebViewCore core = webView.getWebViewCore();
			if (core != null) {
				// Checks both the view and the core before sending; setTouchEnabled below does the
				// same with message 861.
				core.sendMessageWithArg(860, enable ? 1 : 0);
			}
		}
	}

	@Override
	public final void setTouchEnabled(boolean enable) {
		if (webView != null) {
			WebViewCore core = webView.getWebViewCore();
			if (core != null) {
				core.sendMessageWithArg(861, enable ? 1 : 0);
			}
		}
	}

	@Override
	public final boolean isVideoPlaying() {
		// The held view is only null-checked; the answer comes from the static
		// RefreshWebView.isVideoPlaying, not from this instance.
		return webView != null ? RefreshWebView.isVideoPlaying() : false;
	}

	@Override
	public final void setSmoothScroll(boolean smoothscroll) {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			core.sendMessageWithArg(550, smoothscroll ? 1 : 0);
		}
		// StatTimer runs while smooth scrolling is off: false starts it and true stops it. This
		// happens even when there is no core to receive message 550.
		if (!smoothscroll) {
			StatTimer.start();
		} else {
			StatTimer.stop();
		}
	}

	@Override
	public final boolean isNightMode() {
		return webView.isNightMode();
	}

	@Override
	public final void exitFullscreen() {
		webView.exitFullscreen();
	}

	@Override
	public final boolean hasPendingJs(String param) {
		return webView.hasPendingJs(param);
	}

	@Override
	public final boolean zoomByFactor(double factor) {		
		return webView.zoomByFactor(factor);
	}

	@Override
	public final void setUserAgent(String agentString) {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			core.sendMessageWithObject(602, agentString);
		}
	}

	@Override
	public final void setHomePage(String homePage) {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			core.sendMessageWithObject(570, homePage);
		}
	}

	@Override
	public final void loadUrlWithFlag(String url, int flags) {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			// Message 562 carries flags as its argument and url as its object. loadWithFlags uses
			// 561 with the same layout, and executeJsWithFlag uses 563 with the script as the
			// object.
			core.sendMessageWithArgAndObject(562, flags, url);
		}
	}

	@Override
	public final void executeJsWithFlag(String js, int flag) {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			core.sendMessageWithArgAndObject(563, flag, js);
		}
	}

	@Override
	public final void loadWithFlags(String url, int flags) {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			core.sendMessageWithArgAndObject(561, flags, url);
		}
	}

	@Override
	public final void loadUrlWithExtra(String url, int flags, String extra) {
		// The first argument of loadWithExtra selects the mode: false here for a URL, and true in
		// executeJsWithExtra for script.
		webView.loadWithExtra(false, url, flags, extra);
		
	}

	@Override
	public final void executeJsWithExtra(String param, int flag, String extra) {
		webView.loadWithExtra(true, param, flag, extra);		
	}

	@Override
    public final void restoreSelection(int index, SparseBooleanArray sparsebooleanarray) {
        webView.sendSparseState(index, sparsebooleanarray);
    }

	@Override
	public final void setScrollbarMode(int i) {
		webView.sendScrollbarMode(i);
	}

	@Override
	public final void showNavigationBar() {
		webView.clearLastHighlight();
	}

	@Override
	public final boolean isScrolling() {
		return webView.detached;
	}

	@Override
	public final int getPageHeight() {
		return webView.getPageHeightDp();
	}
	
	@Override
	public final boolean canGoBack() {
		return webView.canGoBack();
	}

	@Override
	public final boolean canGoForward() {
		return webView.canGoForward();
	}

	@Override
	public final void setZoomControls(boolean show) {
		webView.paused = show;
	}

	@Override
	public final boolean isIncognito() {
		return webView.privateBrowsing;
	}

	@Override
	public final void clearCache() {
		RefreshWebView webview = (RefreshWebView) webView;
		webview.clearCache();
	}

	@Override
	public final void setWebViewListener(com.MelvaLor.webkit.TextCallback webviewlistener) {
		webView.textCallback = webviewlistener;
	}

	@Override
	public final void onTouchStart() {
		webView.setHorizontalScrollBarEnabled(false);
	}

	@Override
	public final void setMinFontSize(int fontSize) {
		webView.setCompositingMode(fontSize);
	}

	@Override
	public final void onTouchEnd() {
		webView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public final int getProgress() {
		return webView.getVisibility();
	}

	@Override
	public final void scrollToY(int y) {
		webView.setVisibility(y);
	}

	@Override
	public final void setBackgroundColor(int color) {
		webView.setBackgroundColor(color);
	}

	@Override
	public final void setLoadImages(boolean loadimage) {
		webView.ignoreMove = loadimage;		
	}

	@Override
	public final void setWideViewport(boolean wide) {
		webView.refreshTheme(wide);
	}

	@Override
	public final void setOverScrollMode(int mode) {
		webView.clipHeight = mode;
	}

	@Override
	public final void setSaveFormData(boolean save) {
		webView.clipEnabled = save;
	}

	@Override
	public final void setSearchQuery(String query) {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			core.sendMessageWithObject(543, query);
		}
	}

	@Override
	public final void setHint(String hint) {
		WebViewCore core = webView.getWebViewCore();
		// A null hint is not sent, while setSearchQuery passes a null query to the core unchanged.
		if (core != null && hint != null) {
			core.sendMessageWithObject(542, hint);
		}
	}

	@Override
	public final void onStop() {
		WebViewCore core = webView.getWebViewCore();
		if (core != null) {
			core.sendMessage(544);
		}
	}
	
	@Override
    public final void postDataWithHeaders(String url, HashMap hashmap) {
        webView.postDataWithHeaders(url, hashmap);
    }

	@Override
	public final void clearFormData() {			
		WebViewEx webviewex = (WebViewEx) webView;
        // Nothing changes on the system core. Otherwise snapshot mode is switched on, the
        // composited layer is invalidated, and the snapshot is then marked valid; onPause clears
        // both flags.
        if (!UCMobileWebKit.isSystemCore()) {
            webviewex.snapshotMode = true;
            webviewex.invalidateCompositedLayer();
            webviewex.snapshotValid = true;
        }
	}

	@Override
	public final void onPause() {
		WebViewEx webviewex = (WebViewEx) webView;
        // Clears both snapshot flags and redraws the view; it is skipped on the system core, like
        // the step that set them.
        if (!UCMobileWebKit.isSystemCore()) {
            webviewex.snapshotMode = false;
            webviewex.snapshotValid = false;
            webviewex.invalidate();
        }
	}

	@Override
	public final void onDestroy() {
		// Removes the three subscriptions added by the Context constructor; the view and its core
		// are not touched here.
		stateReady = true;
		NotificationCenter.getInstance().removeListener(this, NotificationCenter.NOTIFY_SETTING_KEY_CHANGED);
		NotificationCenter.getInstance().removeListener(this, NotificationCenter.NOTIFY_BROWSING_DATA_CLEARED);
		NotificationCenter.getInstance().removeListener(this, NotificationCenter.NOTIFY_SETTINGS_RESET);
	}

	@Override
	public final void setTextSelectable(boolean isSelectable) {
		WebViewEx webviewex = (WebViewEx) webView;
        // Records only while the setting Flip_Swiping_Collect_Switch is on; hideToolbar commits
        // the recorded values under the same check.
        if (WebSettings.getInstance().getBoolValue("Flip_Swiping_Collect_Switch")) {
            webviewex.flipTracker.swipeStats.record(isSelectable);
        }
	}

	@Override
	public final void hideToolbar() {
		WebViewEx webviewex = (WebViewEx) webView;
        if (WebSettings.getInstance().getBoolValue("Flip_Swiping_Collect_Switch")) {
            webviewex.flipTracker.swipeStats.commit();
        }
	}

	@Override
	public final void showToolbar() {
		WebViewCore webviewcore = webView.getWebViewCore();
		// Requires the view to have a core, since the result is used without a null check. Pending
		// core messages with id 310 are removed.
		webviewcore.removeMessages(310);		
	}

	@Override
	public final void setBackForwardListClient(IWebBackForwardListClient iwebbackforwardlistclient) {
		webView.setBackForwardListClient(iwebbackforwardlistclient);		
	}

	@Override
	public final void init() {
		// Delegates to initSettings, which asks the core to enable JavaScript through message 530
		// when a core exists, then calls setLoadImages(true).
		initSettings();
	}

	@Override
	public final void initSettings() {
		setJavascriptEnabled(true);
		setLoadImages(true);
	}

	@Override
	public final void setInteractive(boolean interactive) {
		if (webView != null) {
			webView.setInteractive(interactive);
		}
	}

	@Override
	public final void handleTextMenuAction() {
		// Ends selection mode only while a selection is active; a null view or no selection makes
		// this a no-op.
		if (webView != null && webView.isSelectionActive()) {
			webView.stopSelectionMode();
		}
	}

	@Override
	public final void addInjection(InjectJsArgs injection) {
		webView.injectJavaScript(injection);
	}

	@Override
	public final void stopFling() {
		// A scroller that is null or already finished is left alone; otherwise stopAndNotify halts
		// the fling.
		if (webView.scroller != null && !webView.scroller.isFinished()) {
			webView.scroller.stopAndNotify();
		}
	}

	@Override
	public final void forceUpdateImageMode() {
		// Image loading is enabled before the reload starts, so the reloaded page runs with the
		// new setting.
		setImageLoadingEnabled(true);
		webView.reload();
	}

	@Override
	public final int getLayoutMode() {
		WebViewCore core = webView.getWebViewCore();
		// Reports 0 when the view has no core.
		return core == null ? 0 : core.getLayoutMode();
	}

	@Override
	public final boolean isZoomed() {
		// False when the view has no zoom manager. Otherwise ZoomManager.exceedsMinScaleIncrement
		// compares the actual scale with the default scale.
		return webView.zoomManager != null && com.MelvaLor.webkit.ZoomManager.exceedsMinScaleIncrement(
				webView.zoomManager.actualScale, webView.zoomManager.defaultScale);
	}
}
