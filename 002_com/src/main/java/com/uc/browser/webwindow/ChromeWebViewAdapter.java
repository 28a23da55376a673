package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.MelvaLor.Public.Interface.IWebBackForwardListClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * The page on the system's android.webkit.WebView, for when WebWindowFactory is told not to use
 * the browser's own engine (WebWindowAdapter). The clients that the tab sets are wrapped in
 * CallbackWebViewClient and WebChromeClientAdapter; what the system view has no call for is kept
 * here as state.
 */
public class ChromeWebViewAdapter implements WebWindowController {
    private final WebView webView;
    private boolean destroyed;
    private boolean readMode;
    private boolean fullscreen;
    private boolean touchEnabled = true;
    private boolean interactive = true;
    private int progress;
    private String pageTitle;
    private String hint;
    private String searchQuery;
    private String homePage;

    public ChromeWebViewAdapter(Context context) {
        this(new WebView(context));
    }

    /** Wraps a view that a system client hands in. */
    public ChromeWebViewAdapter(WebView webView) {
        this.webView = webView;
    }

    private WebSettings settings() {
        return webView.getSettings();
    }

    public boolean isPrivate() {
        return false;
    }

    public boolean isLoading() {
        return progress < 100 && progress > 0;
    }

    public void reload() {
        webView.reload();
    }

    public int getContentHeight() {
        return webView.getContentHeight();
    }

    public View getWebView() {
        return webView;
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void goBack() {
        webView.goBack();
    }

    public int getPageHeight() {
        return webView.getHeight();
    }

    public boolean isInReadMode() {
        return readMode;
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void clearFormData() {
        webView.clearFormData();
    }

    public String getPageName() {
        return webView.getTitle();
    }

    public void onPause() {
        webView.onPause();
    }

    public String getPageDescription() {
        return webView.getTitle();
    }

    public String getSelectedText() {
        return "";
    }

    public boolean isNightMode() {
        return false;
    }

    public String getReferrer() {
        return webView.getOriginalUrl();
    }

    public String getCookie() {
        String url = webView.getUrl();
        return url == null ? null : CookieManager.getInstance().getCookie(url);
    }

    public String getDefaultEncoding() {
        return settings().getDefaultTextEncodingName();
    }

    public int getPageCount() {
        return webView.copyBackForwardList().getSize();
    }

    public String getPageTitle() {
        return pageTitle != null ? pageTitle : webView.getTitle();
    }

    public Object getSettings() {
        return settings();
    }

    public Object getHistory() {
        return webView.copyBackForwardList();
    }

    public Object getChromeClient() {
        return webView.getWebChromeClient();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        destroyView();
    }

    /** The index of the history entry whose url or title is name; -1 if none. */
    public int findPageIndex(String name) {
        android.webkit.WebBackForwardList list = webView.copyBackForwardList();
        for (int i = list.getSize() - 1; i >= 0; i--) {
            android.webkit.WebHistoryItem item = list.getItemAtIndex(i);
            if (name != null && (name.equals(item.getUrl()) || name.equals(item.getTitle()))) {
                return i;
            }
        }
        return -1;
    }

    public BackForwardListWrapper restoreState(Bundle savedState) {
        android.webkit.WebBackForwardList list = webView.restoreState(savedState);
        return list == null ? null : new BackForwardListWrapper(list);
    }

    public void restoreSelection(int pageId, SparseBooleanArray selection) {
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        webView.setLayoutParams(params);
    }

    public void setBackForwardListClient(IWebBackForwardListClient client) {
    }

    public void setDownloadListener(com.MelvaLor.webkit.InjectJsArgs listener) {
    }

    public void setWebViewListener(com.MelvaLor.webkit.TextCallback listener) {
    }

    public void addPageStateListener(PageStateListener listener) {
    }

    public void setTabListener(WebClientListener listener) {
        webView.setWebChromeClient(new WebChromeClientAdapter(listener));
    }

    public void setMenuListener(MenuListener listener) {
    }

    public void setTouchListener(WebWindowCallback listener) {
        webView.setWebViewClient(new CallbackWebViewClient(listener));
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setLoadImages(boolean loadImages) {
        settings().setLoadsImagesAutomatically(loadImages);
    }

    public String getAnchorText() {
        WebView.HitTestResult result = webView.getHitTestResult();
        return result == null ? null : result.getExtra();
    }

    public void onPluginChecked(String mimeType, int missing) {
    }

    public void onPluginConfirmed(String mimeType, int confirmed) {
    }

    public void updatePluginState(String mimeType, int state, String detail) {
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setScrollListener(WebWindowListener listener) {
    }

    public void setJavascriptBridge(Object bridge) {
        addJavascriptInterface(bridge, "ucweb");
    }

    public void addJavascriptInterface(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }

    public void executeJsWithFlag(String js, int flag) {
        webView.evaluateJavascript(stripScheme(js), null);
    }

    public void executeJsWithExtra(String js, int flag, String action) {
        executeJsWithFlag(js, flag);
    }

    private static String stripScheme(String js) {
        return js != null && js.startsWith("javascript:") ? js.substring("javascript:".length()) : js;
    }

    public void loadDataWithType(String data, String mime, int pattern) {
        webView.loadData(data, mime, null);
    }

    public void loadDataWithSize(String data, String mime, int size, int dummy) {
        webView.loadData(data, mime, null);
    }

    public void loadDataWithMime(String data, String baseUrl, String mime, int dummy) {
        webView.loadDataWithBaseURL(baseUrl, data, mime, null, null);
    }

    public void saveDataWithEncoding(String baseUrl, String data, String mime, String encoding, String history) {
        webView.loadDataWithBaseURL(baseUrl, data, mime, encoding, history);
    }

    /** Posts the form to url: keys and values are the fields, in the given encoding. */
    public void postForm(String url, String encoding, Vector keys, Vector values) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; keys != null && i < keys.size(); i++) {
            if (i > 0) {
                body.append('&');
            }
            body.append(encode(String.valueOf(keys.get(i)), encoding)).append('=')
                    .append(encode(values != null && i < values.size() ? String.valueOf(values.get(i)) : "", encoding));
        }
        webView.postUrl(url, body.toString().getBytes());
    }

    private static String encode(String value, String encoding) {
        try {
            return java.net.URLEncoder.encode(value, encoding == null || encoding.length() == 0 ? "UTF-8" : encoding);
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    public void postDataWithHeaders(String data, HashMap headers) {
        Map<String, String> map = new HashMap<String, String>();
        if (headers != null) {
            for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        webView.loadUrl(data, map);
    }

    public void writeDataBytes(String data, byte[] bytes) {
        webView.postUrl(data, bytes);
    }

    public void setTabList(Vector tabList) {
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isInitialized() {
        return !destroyed;
    }

    public boolean zoomByFactor(double factor) {
        webView.zoomBy((float) factor);
        return true;
    }

    public boolean isTabAvailable(int index) {
        return index >= 0 && index < getPageCount();
    }

    public boolean saveScreenshot(int quality, boolean userInitiated, boolean fullScreen, Rect srcRect, Rect dstRect,
            Bitmap bmp) {
        return captureScreenRect(srcRect, dstRect, bmp);
    }

    /** Draws the part srcRect of the view into the part dirtyRect of bmp. */
    public boolean captureScreenRect(Rect srcRect, Rect dirtyRect, Bitmap bmp) {
        if (bmp == null || srcRect == null || srcRect.isEmpty()) {
            return false;
        }
        Canvas canvas = new Canvas(bmp);
        Rect dst = dirtyRect != null ? dirtyRect : new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        canvas.translate(dst.left, dst.top);
        canvas.scale(dst.width() / (float) srcRect.width(), dst.height() / (float) srcRect.height());
        canvas.translate(-srcRect.left, -srcRect.top);
        webView.draw(canvas);
        return true;
    }

    public void destroyView() {
        if (!destroyed) {
            destroyed = true;
            webView.destroy();
        }
    }

    public void exitFullscreen() {
        fullscreen = false;
    }

    public boolean isVideoPlaying() {
        return false;
    }

    public boolean isBusy() {
        return isLoading();
    }

    public void pauseTimers() {
        webView.pauseTimers();
    }

    public boolean isEnabled() {
        return touchEnabled && webView.isEnabled();
    }

    public void resumeTimers() {
        webView.resumeTimers();
    }

    public boolean isScrolling() {
        return false;
    }

    public int getScrollY() {
        return webView.getScrollY();
    }

    public void hideKeyboard() {
        webView.clearFocus();
    }

    public void hideFindBar() {
        webView.clearMatches();
    }

    public void showNavigationBar() {
    }

    public void hideToolbar() {
    }

    public void showToolbar() {
    }

    public void invalidateView() {
        webView.invalidate();
    }

    public void toggleFullscreen() {
        fullscreen = !fullscreen;
    }

    public BackForwardListWrapper saveState(Bundle outState) {
        android.webkit.WebBackForwardList list = webView.saveState(outState);
        return list == null ? null : new BackForwardListWrapper(list);
    }

    public void setReadingState(int state) {
        readMode = state != 0;
    }

    public void addHistoryEntry(String url) {
        webView.loadUrl(url);
    }

    public void loadUrlWithFlag(String url, int flag) {
        webView.loadUrl(url);
    }

    public void loadUrlWithExtra(String url, int flag, String extra) {
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean captureThumbnail(Rect srcRect, Rect dirtyRect, Bitmap bmp) {
        return captureScreenRect(srcRect, dirtyRect, bmp);
    }

    public boolean applyPrivacy(boolean enabled) {
        settings().setSaveFormData(!enabled);
        return true;
    }

    public void setOverScrollMode(int mode) {
        webView.setOverScrollMode(mode);
    }

    public void removeTab(String url) {
    }

    public void loadWithFlags(String url, int flags) {
        webView.loadUrl(url);
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public boolean applyNightMode(boolean enabled) {
        return false;
    }

    public void clearPageCache() {
        webView.clearCache(false);
    }

    public void setMinFontSize(int size) {
        settings().setMinimumFontSize(size);
    }

    public void loadFavicon(String url) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** url made absolute against the page's url. */
    public String resolveUrl(String url) {
        String base = webView.getUrl();
        if (base == null || url == null) {
            return url;
        }
        try {
            return new java.net.URL(new java.net.URL(base), url).toString();
        } catch (java.net.MalformedURLException e) {
            return url;
        }
    }

    public void clearCache() {
        webView.clearCache(true);
    }

    public void setBackgroundColor(int color) {
        webView.setBackgroundColor(color);
    }

    public void setImageLoadingEnabled(boolean enabled) {
        settings().setBlockNetworkImage(!enabled);
    }

    public void pauseVideo() {
        webView.onPause();
    }

    public void scrollToY(int y) {
        webView.scrollTo(webView.getScrollX(), y);
    }

    public void setUserAgent(String ua) {
        settings().setUserAgentString(ua);
    }

    public void setPluginsEnabled(boolean enabled) {
    }

    public BackForwardListWrapper getCurrentSnapshot() {
        return new BackForwardListWrapper(webView.copyBackForwardList());
    }

    public void setScrollbarMode(int mode) {
        webView.setScrollBarStyle(mode);
    }

    public boolean setDesktopMode(boolean enabled) {
        settings().setUseWideViewPort(enabled);
        settings().setLoadWithOverviewMode(enabled);
        return true;
    }

    public boolean hasPendingJs(String js) {
        return false;
    }

    public void resumeVideo() {
        webView.onResume();
    }

    public void setHomePage(String url) {
        homePage = url;
    }

    public void setSmoothScroll(boolean enabled) {
    }

    public int getProgress() {
        return webView.getProgress();
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
        webView.findAllAsync(query);
    }

    public void setJavascriptEnabled(boolean enabled) {
        settings().setJavaScriptEnabled(enabled);
    }

    public HitTestData getHitTestData() {
        WebView.HitTestResult result = webView.getHitTestResult();
        return result == null ? null : new HitTestResultData(result);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void show() {
        webView.setVisibility(View.VISIBLE);
    }

    public void setPageTitle(String title) {
        pageTitle = title;
    }

    public void setNoImageMode(boolean enabled) {
        setImageLoadingEnabled(!enabled);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void setZoomControls(boolean enabled) {
        settings().setBuiltInZoomControls(enabled);
    }

    public float getZoomScale() {
        return webView.getScale();
    }

    public void setTextSelectable(boolean enabled) {
        webView.setLongClickable(enabled);
    }

    public WebSettingAdapter getTabState() {
        return WebSettingAdapter.getInstance();
    }

    public void setSaveFormData(boolean enabled) {
        settings().setSaveFormData(enabled);
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public void setWideViewport(boolean wide) {
        settings().setUseWideViewPort(wide);
    }

    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    public void onShow() {
        webView.onResume();
    }

    public void onHide() {
        webView.onPause();
    }

    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void onMenuOpened() {
    }

    public void onMenuClosed() {
    }

    public void onTouchStart() {
    }

    public void onTouchEnd() {
    }

    public void onLongPress() {
        webView.performLongClick();
    }

    public boolean isSecure() {
        String url = webView.getUrl();
        return url != null && url.startsWith("https:");
    }

    public boolean isIncognito() {
        return false;
    }

    public void onStop() {
        webView.stopLoading();
    }

    public void handleTextMenuAction() {
        webView.clearFocus();
    }

    public void init() {
        initSettings();
    }

    public void initSettings() {
        setJavascriptEnabled(true);
        settings().setDomStorageEnabled(true);
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        webView.setClickable(interactive);
    }

    /** The system view runs the script inside the injection's script tags once the page is there. */
    public void addInjection(com.MelvaLor.webkit.InjectJsArgs injection) {
        String script = injection == null ? null : injection.getScript(1);
        if (script == null) {
            return;
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("<script[^>]*>(.*?)</script>", java.util.regex.Pattern.DOTALL).matcher(script);
        while (matcher.find()) {
            webView.evaluateJavascript(matcher.group(1), null);
        }
    }

    public void stopFling() {
        webView.flingScroll(0, 0);
    }

    public void forceUpdateImageMode() {
        setImageLoadingEnabled(true);
        webView.reload();
    }

    public int getLayoutMode() {
        return settings().supportZoom() ? 1 : 0;
    }

    public boolean isZoomed() {
        return webView.canZoomOut();
    }
}
