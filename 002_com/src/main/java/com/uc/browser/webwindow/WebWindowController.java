package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.Public.Interface.IWebBackForwardListClient;

import java.util.HashMap;
import java.util.Vector;

/**
 * Contract for a web page window.
 */
public interface WebWindowController {
    /** A script of the page has run too long: the page is stopped. */
    default void onAlarm() {
        stopLoading();
    }

    boolean isPrivate();
    boolean isLoading();
    void reload();
    int getContentHeight();
    View getWebView();
    void stopLoading();
    void goBack();
    int getPageHeight();
    boolean isInReadMode();
    void clearHistory();
    void clearFormData();
    String getPageName();
    void onPause();
    String getPageDescription();
    String getSelectedText();
    boolean isNightMode();
    String getReferrer();
    String getCookie();
    String getDefaultEncoding();
    int getPageCount();
    String getPageTitle();
    Object getSettings();
    Object getHistory();
    Object getChromeClient();
    void onResume();
    void onDestroy();
    int findPageIndex(String name);
    /**
     * Counterpart of saveState; both exchange state through a Bundle and return a
     * BackForwardListWrapper.
     */
    BackForwardListWrapper restoreState(Bundle savedState);
    void restoreSelection(int pageId, SparseBooleanArray selection);
    void setLayoutParams(ViewGroup.LayoutParams params);
    void setBackForwardListClient(IWebBackForwardListClient client);
    /**
     * The listener type is InjectJsArgs, the same interface that JsInjector implements.
     */
    void setDownloadListener(com.MelvaLor.webkit.InjectJsArgs listener);
    void setWebViewListener(com.MelvaLor.webkit.TextCallback listener);
    void addPageStateListener(PageStateListener listener);
    void setTabListener(WebClientListener listener);
    void setMenuListener(MenuListener listener);
    void setTouchListener(WebWindowCallback listener);
    void setProgress(int progress);
    void setLoadImages(boolean loadImages);
    String getAnchorText();
    /** The page's plugin placeholder for mimeType learns whether a plugin is missing (1) or not (0). */
    void onPluginChecked(String mimeType, int missing);
    /** The user answered the plugin prompt for mimeType: 1 to enable, 0 not to. */
    void onPluginConfirmed(String mimeType, int confirmed);
    /** The placeholder for mimeType shows state, with detail text. */
    void updatePluginState(String mimeType, int state, String detail);
    boolean isDestroyed();
    void setScrollListener(WebWindowListener listener);
    void setJavascriptBridge(Object bridge);
    /**
     * JsBridgeBase.getInterfaceNames lists the bridge names that createBridge accepts.
     */
    void addJavascriptInterface(Object bridge, String name);
    /**
     * The executeJs variants differ only in the extra action string passed alongside the flag.
     */
    void executeJsWithFlag(String js, int flag);
    void executeJsWithExtra(String js, int flag, String action);
    void loadDataWithType(String data, String mime, int pattern);
    /**
     * The dummy arguments stay part of the signature; their meaning is left to implementations.
     */
    void loadDataWithSize(String data, String mime, int size, int dummy);
    void loadDataWithMime(String data, String baseUrl, String mime, int dummy);
    void saveDataWithEncoding(String baseUrl, String data, String mime,
                               String encoding, String history);
    void postForm(String url, String encoding,
                             Vector keys, Vector values);
    void postDataWithHeaders(String data, HashMap headers);
    void writeDataBytes(String data, byte[] bytes);
    void setTabList(Vector tabList);
    void setFullscreen(boolean fullscreen);
    boolean isInitialized();
    boolean zoomByFactor(double factor);
    boolean isTabAvailable(int index);
    boolean saveScreenshot(int quality, boolean userInitiated, boolean fullScreen,
                           Rect srcRect, Rect dstRect, Bitmap bmp);
    boolean captureScreenRect(Rect srcRect, Rect dirtyRect, Bitmap bmp);
    void destroyView();
    void exitFullscreen();
    boolean isVideoPlaying();
    boolean isBusy();
    void pauseTimers();
    boolean isEnabled();
    void resumeTimers();
    boolean isScrolling();
    int getScrollY();
    void hideKeyboard();
    void hideFindBar();
    void showNavigationBar();
    void hideToolbar();
    void showToolbar();
    void invalidateView();
    void toggleFullscreen();
    BackForwardListWrapper saveState(Bundle outState);
    void setReadingState(int state);
    void addHistoryEntry(String url);
    void loadUrlWithFlag(String url, int flag);
    void loadUrlWithExtra(String url, int flag, String extra);
    boolean canGoBack();
    boolean captureThumbnail(Rect srcRect, Rect dirtyRect, Bitmap bmp);
    boolean applyPrivacy(boolean enabled);
    void setOverScrollMode(int mode);
    void removeTab(String url);
    void loadWithFlags(String url, int flags);
    boolean canGoForward();
    boolean applyNightMode(boolean enabled);
    void clearPageCache();
    void setMinFontSize(int size);
    void loadFavicon(String url);
    void setTouchEnabled(boolean enabled);
    String resolveUrl(String url);
    void clearCache();
    void setBackgroundColor(int color);
    void setImageLoadingEnabled(boolean enabled);
    void pauseVideo();
    void scrollToY(int y);
    void setUserAgent(String ua);
    void setPluginsEnabled(boolean enabled);
    BackForwardListWrapper getCurrentSnapshot();
    void setScrollbarMode(int mode);
    boolean setDesktopMode(boolean enabled);
    boolean hasPendingJs(String js);
    void resumeVideo();
    void setHomePage(String url);
    void setSmoothScroll(boolean enabled);
    int getProgress();
    void setSearchQuery(String query);
    void setJavascriptEnabled(boolean enabled);
    /**
     * WebViewHitTestData carries full data and HitTestResultData carries the type only; isValid
     * tells them apart.
     */
    HitTestData getHitTestData();
    void setHint(String hint);
    void setCookiesEnabled(boolean enabled);
    void show();
    void setPageTitle(String title);
    void setNoImageMode(boolean enabled);
    String getUrl();
    void setZoomControls(boolean enabled);
    float getZoomScale();
    void setTextSelectable(boolean enabled);
    WebSettingAdapter getTabState();
    void setSaveFormData(boolean enabled);
    String getTitle();
    void setWideViewport(boolean wide);
    String getOriginalUrl();
    void onShow();
    void onHide();
    void onBackPressed();
    void onMenuOpened();
    void onMenuClosed();
    void onTouchStart();
    void onTouchEnd();
    void onLongPress();
    boolean isSecure();
    boolean isIncognito();
    /** The page was told to stop: the engine ends what it still runs for it. */
    void onStop();
    default void loadUrl(String url) {
        loadUrlWithFlag(url, 0);
    }

    default void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        saveDataWithEncoding(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /** The view that shows the page. */
    default View getContentView() {
        return getWebView();
    }

    /** Readies the page for a new load: what it still loads stops. */
    default void prepareForLoad() {
        stopLoading();
    }

    /** The text menu's last action was taken: the page's text selection ends. */
    void handleTextMenuAction();
    /** Readies a page made by WebWindowFactory for use: its settings first. */
    void init();
    /** Applies the browser's settings to the page. */
    void initSettings();
    /** False keeps the page from taking touches and clears its pressed look. */
    void setInteractive(boolean interactive);
    /** Adds a script that the page runs when it loads. */
    void addInjection(com.MelvaLor.webkit.InjectJsArgs injection);
    /** Ends a fling that still scrolls the page. */
    void stopFling();
    /** The page loads its pictures now, whatever the no-image setting held back. */
    void forceUpdateImageMode();
    /** How the engine lays the page out; 1 is the zoomable layout that a double tap zooms. */
    int getLayoutMode();
    /** True while the page is shown at another scale than its default one. */
    boolean isZoomed();
    /** The request that the tab showing this page loaded last; null while no tab shows it. */
    default com.uc.framework.LoadRequest getLoadType() {
        for (Object window : WebWindowController2.listWindows()) {
            if (((WebWindow) window).getWebView() == getWebView()) {
                return ((WebWindow) window).loadType;
            }
        }
        return null;
    }
}
