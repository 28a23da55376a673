package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;

import com.MelvaLor.Public.Interface.IDownloadListener;
import com.MelvaLor.Public.Interface.IWebBackForwardListClient;

import java.util.HashMap;

/**
 * Stand-in for the native web engine's view (the libWebCore_UC renderer is not rebuilt here).
 * It keeps what a page load leaves behind without rendering anything: loadUrl keeps the URL,
 * adds the page to the back/forward list, takes the title from the URL and reports page start,
 * progress and finish to the clients through the CallbackProxy. Content is the size of the view
 * at the current scale; scrolling, zoom and text fields keep their state in these fields for the
 * project's own subclass (WebViewEx) and its handlers.
 */
public class WebView extends AbsoluteLayout {
    /** Every live web view by its native handle. */
    public static final HashMap<Integer, WebView> webViewMap = new HashMap<Integer, WebView>();
    public static boolean flinging;
    public static long traceStartTime;
    private static String scrollMode = "none";
    private static String traceTag = "";
    private static int nextNativeHandle = 1;

    public int mNativeClass;
    public WebViewCore webViewCore;
    public final CallbackProxy y;
    public ZoomController zoomController;
    public ZoomManager zoomManager;
    public final WebViewMessageHandler privateHandler;
    public final ViewManager viewManager;
    public InputDispatcher inputDispatcher;
    public WebViewInputHelper textInput;
    public SelectionController selectionController;
    public WebWindowView fullScreenHolder;
    public HTML5VideoViewProxy videoProxy;
    public Object videoOverlay;
    public StatusMessage statusMessage;
    public TouchState delayedTouchState;
    public DualAxisScroller scroller;
    public VelocityTracker velocityTracker;
    public WebViewCore.WebKitHitTest hitTestResult;
    public PendingActions pendingActions;
    public Object pendingDrag;
    public final CoreStatus coreStatus = new CoreStatus();
    public final Object resultLock = new Object();
    public final Rect visibleRect = new Rect();
    public final Rect clientRect = new Rect();
    public final Rect contentBounds = new Rect();
    public final Rect scrollingLayerRect = new Rect();
    public final Point previousHitPoint = new Point();
    public boolean ready;
    public boolean destroyed;
    public boolean blockMessages;
    public boolean needPixelFormat;
    public boolean gotCenterDown;
    public boolean trackballDown;
    public boolean hasLongPressPicture;
    public long longPressPictureTime;
    public boolean hasOverflowScrollHit;
    public boolean sentAutoScrollMessage;
    public boolean drawEnabled = true;
    public boolean dirty;
    public boolean editMode;
    public boolean navigating;
    public boolean pendingRefresh;
    public boolean imeStateChanged;
    public boolean fieldMatched;
    public boolean snapshotMode;
    public boolean snapshotValid;
    public boolean scrollLocked;
    public int heldMotionless;
    public int autoScrollX;
    public int autoScrollY;
    public int scrollingLayer;
    public int horizontalScrollBarMode;
    public int verticalScrollBarMode;
    public int fieldPointer;
    public int nodeLayerId;
    public int textGeneration;
    public int borderPaddingLeft;
    public int borderPaddingRight;
    public int selectAnchorX;
    public int selectAnchorY;
    public int touchX;
    public int touchY;
    public float currentAnchorScale;
    public Object selectionHandler;

    private final WebSettings settings = WebSettings.getInstance();
    private String url;
    private String originalUrl;
    private String title;
    private int progress = 100;
    private boolean loading;
    private boolean hasVideo;
    private int titleHeight;
    private int visibleTitleHeight;
    private boolean inFullScreen;
    private String selection;
    private IDownloadListener downloadListener;
    private float hostZoomScale;
    private boolean hostZoomScaleSet;
    private final Point viewportPixelSize = new Point();

    /** Whether the core has answered for the page: a kept state flag. */
    public static final class CoreStatus {
        public boolean active;

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /** Zoom and scroll requests kept until the page can take them. */
    public static final class PendingActions {
        public boolean zoom;
        public boolean scroll;

        public boolean hasPendingZoom() {
            return zoom;
        }

        public boolean hasPendingScroll() {
            return scroll;
        }
    }

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, (byte) 0);
    }

    protected WebView(Context context, AttributeSet attrs, int defStyle, byte marker) {
        super(context, attrs, defStyle);
        UCMobileWebKit.init(context).setCurrentWebView(this);
        y = new CallbackProxy(this);
        viewManager = new ViewManager(this);
        privateHandler = createPrivateHandler();
        synchronized (WebView.class) {
            if (CallbackDispatcher.instance == null) {
                CallbackDispatcher.instance = new CallbackDispatcher(y);
                ListenerCenter.register(CallbackDispatcher.instance);
            }
        }
        zoomController = new ZoomController(this, y);
        zoomManager = zoomController;
        scroller = new DualAxisScroller(context, (byte) 0);
        webViewCore = new WebViewCoreEx(context, this, y);
        if (this instanceof WebViewEx) {
            textInput = new WebViewInputHelper((WebViewEx) this, webViewCore);
        }
        int handle;
        synchronized (WebView.class) {
            handle = nextNativeHandle++;
        }
        // The core is up: the UI side creates its native part with the handle the core gave.
        privateHandler.sendMessage(privateHandler.obtainMessage(107, handle, 0));
        setFocusable(true);
        setFocusableInTouchMode(true);
        setWillNotDraw(false);
    }

    /** The UI thread's handler for the core's messages; the project's subclass gives its own. */
    protected WebViewMessageHandler createPrivateHandler() {
        return new WebViewMessageHandler(this);
    }

    // ---- native part, kept in fields ----

    /** Creates the native part under the core's handle. */
    public void nativeCreate(int nativeClass, String drawable, boolean largeMemory) {
        mNativeClass = nativeClass;
        synchronized (webViewMap) {
            webViewMap.put(nativeClass, this);
        }
    }

    public static void nativeSetVisibility(int nativeClass, boolean visible) {
    }

    public static void nativeSetPixelFormat(int nativeClass) {
    }

    /** Maps a layer rect to content coordinates: layers are not composited apart here. */
    public static void nativeMapLayerRect(int nativeClass, int layerId, Rect rect) {
    }

    public void nativeSetProperty(String key, String value) {
        settings.setStringValue(key, value);
    }

    /** Frees the draw data of a touch state. */
    public static void releaseDrawData(int action) {
    }

    public void onWebCoreInitialized() {
        ready = true;
    }

    public void destroy() {
        destroyed = true;
        synchronized (webViewMap) {
            webViewMap.remove(mNativeClass);
        }
        if (webViewCore != null) {
            webViewCore.destroy();
        }
        if (UCMobileWebKit.getInstance().getCurrentWebView() == this) {
            UCMobileWebKit.getInstance().setCurrentWebView(null);
        }
    }

    public WebViewCore getWebViewCore() {
        return webViewCore;
    }

    public WebSettings getSettings() {
        return settings;
    }

    // ---- clients ----

    public void setWebViewClientAdapter(WebCoreClient client) {
        y.coreListener = client;
    }

    public void setCallbackAdapter(WebViewClient2 client) {
        y.uiListener = client;
    }

    public void setPageClient(WebViewClient2 client) {
        y.uiListener = client;
    }

    public void setChromeClient(EpisodeRequest client) {
        y.chromeClient = client;
    }

    public void setDownloadListener(IDownloadListener listener) {
        downloadListener = listener;
    }

    public IDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setBackForwardListClient(IWebBackForwardListClient client) {
        y.backForwardList.setClient(client);
    }

    // ---- loading ----

    /** Loads url: it becomes the current page, and the clients hear start, progress and finish. */
    public void loadUrl(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        WebHistoryItem item = new WebHistoryItem(url, titleFor(url));
        y.backForwardList.addHistoryItem(item);
        originalUrl = url;
        showPage(item);
    }

    /** Opens url as a new page, or reloads the current one when reload is set. */
    public void openUrl(String url, boolean reload) {
        if (reload && url != null && url.equals(this.url)) {
            reload();
        } else {
            loadUrl(url);
        }
    }

    private static String titleFor(String url) {
        String host = android.net.Uri.parse(url).getHost();
        return host != null && host.length() > 0 ? host : url;
    }

    private void showPage(WebHistoryItem item) {
        url = item.getUrl();
        title = item.getTitle();
        loading = true;
        progress = 10;
        selection = null;
        y.sendPageEvent(CallbackProxy.PAGE_STARTED, url, 0);
        y.sendPageEvent(CallbackProxy.PROGRESS_CHANGED, url, progress);
        y.sendTitle(url, title);
        progress = 100;
        y.sendPageEvent(CallbackProxy.PROGRESS_CHANGED, url, progress);
        loading = false;
        y.sendPageEvent(CallbackProxy.PAGE_FINISHED, url, 0);
        scrollTo(0, 0);
        postInvalidate();
    }

    public void reload() {
        WebHistoryItem item = y.backForwardList.getCurrentItem();
        if (item != null) {
            showPage(item);
        }
    }

    public void stopLoading() {
        if (loading) {
            loading = false;
            y.sendPageEvent(CallbackProxy.PAGE_FINISHED, url, 0);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public int getProgress() {
        return progress;
    }

    public boolean canGoBack() {
        WebBackForwardList list = y.backForwardList;
        synchronized (list) {
            return !list.getClearPending() && list.getCurrentIndex() > 0;
        }
    }

    public boolean canGoForward() {
        WebBackForwardList list = y.backForwardList;
        synchronized (list) {
            return !list.getClearPending() && list.getCurrentIndex() < list.getSize() - 1;
        }
    }

    public void goBack() {
        goBackOrForward(-1);
    }

    public void goForward() {
        goBackOrForward(1);
    }

    public void goBackOrForward(int steps) {
        WebBackForwardList list = y.backForwardList;
        int index = list.getCurrentIndex() + steps;
        WebHistoryItem item = list.getItemAtIndex(index);
        if (item != null) {
            list.setCurrentIndex(index);
            showPage(item);
        }
    }

    public void clearHistory() {
        y.backForwardList.setClearPending();
        y.backForwardList.clear();
    }

    public WebBackForwardList copyBackForwardList() {
        return y.backForwardList.copy();
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPageUrl() {
        return url;
    }

    public String getCurrentPageUrl() {
        return url;
    }

    public String getCurrentPageTitle() {
        return title;
    }

    // ---- selection and text ----

    public void startSelection() {
        selection = "";
    }

    /** The page has no text here: select all selects nothing. */
    public void selectAll() {
        selection = "";
    }

    public void clearSelection() {
        selection = null;
    }

    public String getSelection() {
        return selection == null ? "" : selection;
    }

    public void onTextCopied(String text) {
        selection = text;
    }

    public void clearTextEntry() {
        fieldPointer = 0;
        editMode = false;
    }

    public void syncTextState() {
        textGeneration++;
    }

    public void onFindTextResponse(int matchCount, int matchIndex) {
    }

    // ---- geometry: content is the view at the current scale ----

    public float getZoomScale() {
        return zoomManager == null ? 1.0f : zoomManager.actualScale;
    }

    public int getViewWidth() {
        return getWidth() - getVerticalScrollbarWidth();
    }

    public int getViewHeight() {
        return getHeight() - getVisibleTitleHeight();
    }

    public int getContentWidth() {
        return Math.round(getWidth() / getZoomScale());
    }

    public int getContentHeight() {
        return Math.round(getHeight() / getZoomScale());
    }

    public int contentToViewDimension(int d) {
        return Math.round(d * getZoomScale());
    }

    public int contentToViewX(int x) {
        return contentToViewDimension(x);
    }

    public int contentToViewY(int y) {
        return contentToViewDimension(y) + getTitleHeight();
    }

    public int viewToContentDimension(int d) {
        return Math.round(d / getZoomScale());
    }

    public int viewToContentX(int x) {
        return viewToContentDimension(x);
    }

    public int viewToContentY(int y) {
        return viewToContentDimension(y - getTitleHeight());
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public void setTitleHeight(int height) {
        titleHeight = height;
    }

    public int getVisibleTitleHeight() {
        return Math.max(titleHeight - getScrollY(), 0);
    }

    public Point getViewportPixelSize() {
        viewportPixelSize.set(getViewWidth(), getViewHeight());
        return viewportPixelSize;
    }

    public void updateViewMetrics() {
        updateVisibleRect();
    }

    public void updateVisibleRect() {
        visibleRect.set(viewToContentX(getScrollX()), viewToContentY(getScrollY()),
                viewToContentX(getScrollX() + getViewWidth()), viewToContentY(getScrollY() + getHeight()));
    }

    public int getNavSlop() {
        return Math.round(getResources().getDisplayMetrics().density * 16);
    }

    public static int pinLoc(int x, int viewMax, int docMax) {
        if (docMax < viewMax) {
            return 0;
        }
        if (x < 0) {
            return 0;
        }
        return x + viewMax > docMax ? docMax - viewMax : x;
    }

    public int pinScrollX(int x) {
        return pinLoc(x, getViewWidth(), contentToViewDimension(getContentWidth()));
    }

    public int pinScrollY(int y) {
        return pinLoc(y, getViewHeight(), contentToViewDimension(getContentHeight()) + getTitleHeight());
    }

    public boolean pinScrollBy(int dx, int dy, boolean animate) {
        return setScrollPosition(pinScrollX(getScrollX() + dx), pinScrollY(getScrollY() + dy));
    }

    /** Scrolls to x, y; false when already there. */
    public boolean setScrollPosition(int x, int y) {
        if (x == getScrollX() && y == getScrollY()) {
            return false;
        }
        scrollTo(x, y);
        return true;
    }

    public void contentScrollTo(int cx, int cy, int visibleTitleHeight, boolean force) {
        setScrollPosition(pinScrollX(contentToViewX(cx)), pinScrollY(contentToViewY(cy)));
    }

    public void setContentScrollBy(int cx, int cy, Boolean animate) {
        pinScrollBy(contentToViewDimension(cx), contentToViewDimension(cy), animate != null && animate);
    }

    public void scrollLayerTo(int x, int y) {
        scrollingLayerRect.offsetTo(x, y);
    }

    /** Scales the page so the rect fills the view, and centres it. */
    public void centerFitRect(Rect rect) {
        if (rect == null || rect.isEmpty() || zoomManager == null) {
            return;
        }
        float scale = zoomManager.clampScale((float) getViewWidth() / rect.width());
        zoomManager.setZoomScale(scale, false, true);
        setScrollPosition(pinScrollX(contentToViewX(rect.left)), pinScrollY(contentToViewY(rect.top)));
    }

    public boolean isScrollFrozen() {
        return scrollLocked;
    }

    public boolean isZoomBlocked() {
        return false;
    }

    public boolean useAsyncHitTest() {
        return false;
    }

    public float getHostZoomScale() {
        return hostZoomScaleSet ? hostZoomScale : getZoomScale();
    }

    public boolean hasHostZoomScale() {
        return hostZoomScaleSet;
    }

    /** Keeps the host's zoom scale; HOST_ZOOM_SCALE_CLEARED clears it. */
    public void setHostZoomScale(float scale) {
        hostZoomScale = scale;
        hostZoomScaleSet = scale != ZoomScaleResolver.CoreScaleArgs.HOST_ZOOM_SCALE_CLEARED;
    }

    /** Tells the clients that the scale changed. */
    public void notifyZoomChanged(boolean byUser) {
        if (y.uiListener != null) {
            y.uiListener.onScaleChanged(this);
        }
    }

    public void onScaleUpdated(boolean byUser) {
        viewManager.scaleAll();
        invalidate();
    }

    public void refreshAfterZoom() {
        updateVisibleRect();
        invalidate();
    }

    public void onPinchZoomStart() {
        viewManager.hideAll();
    }

    public void onPinchZoomEnd() {
        viewManager.showAll();
    }

    public void viewInvalidate(int left, int top, int right, int bottom) {
        invalidate(contentToViewX(left) - getScrollX(), contentToViewY(top) - getScrollY(),
                contentToViewX(right) - getScrollX(), contentToViewY(bottom) - getScrollY());
    }

    public void onContentUpdated() {
        invalidate();
    }

    public void setNewPicture(TouchState state, boolean updateBaseLayer) {
        delayedTouchState = null;
        invalidate();
    }

    public void stepScroll() {
        if (scroller != null && !scroller.isFinished()) {
            postInvalidate();
        }
    }

    public void onScrollEnd() {
        flinging = false;
        setScrollMode("none");
    }

    public void onScrollEndVisible() {
        onScrollEnd();
        invalidate();
    }

    public void moveToPoint(int x, int y, int mode, boolean animate) {
        setScrollPosition(pinScrollX(x), pinScrollY(y));
    }

    // ---- hit tests ----

    public WebViewCore.WebKitHitTest getHitTest() {
        return hitTestResult;
    }

    public WebViewCore.WebKitHitTest getWebKitHitTest() {
        return hitTestResult;
    }

    public HitTestResult getHitTestResult() {
        return new HitTestResult();
    }

    // ---- full screen, video, input ----

    public boolean inFullScreenMode() {
        return inFullScreen || fullScreenHolder != null;
    }

    public void dismissFullScreenMode() {
        if (fullScreenHolder != null) {
            fullScreenHolder.dismiss();
            fullScreenHolder = null;
        }
        inFullScreen = false;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    /** Video runs while the view is visible. */
    public boolean isVideoAllowed() {
        return getVisibility() == View.VISIBLE;
    }

    public void onImeShown() {
        imeStateChanged = true;
    }

    public void onImeHidden() {
        imeStateChanged = true;
    }

    public static InputMethodManager peekInputMethodManager() {
        WebView current = UCMobileWebKit.getInstance().getCurrentWebView();
        return current == null ? null
                : (InputMethodManager) current.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public boolean isBusy() {
        return loading;
    }

    public boolean isPageReady() {
        return ready && !loading;
    }

    public void refreshState() {
        invalidate();
    }

    public void invalidateCompositedLayer() {
        invalidate();
    }

    public void freeMemory() {
        viewManager.scaleAll();
        System.gc();
    }

    public void applyAnchor(ViewAnchor anchor) {
    }

    public void applyTileState(TileState state) {
    }

    // ---- process-wide scroll and trace modes ----

    public static String getScrollMode() {
        return scrollMode;
    }

    public static void setScrollMode(String mode) {
        scrollMode = mode == null ? "none" : mode;
    }

    public static String getTraceTag() {
        return traceTag;
    }

    public static void setTraceTag(String tag) {
        traceTag = tag == null ? "" : tag;
    }

    /** Posts a message to this view's UI handler. */
    public void postPrivateMessage(int what, Object obj) {
        Message.obtain(privateHandler, what, obj).sendToTarget();
    }
}
