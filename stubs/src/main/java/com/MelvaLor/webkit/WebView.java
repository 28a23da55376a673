package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Bitmap;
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

import java.util.ArrayList;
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
    /** The engine's render thread, 0 when it draws on the UI thread (as here). */
    public static int renderThreadId;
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
    /** The page's pictures as the renderer decoded them, by their URL. */
    public final HashMap<String, Bitmap> pictures = new HashMap<String, Bitmap>();
    /** The page's text inputs as the renderer laid them out, in content coordinates. */
    public final ArrayList<Rect> textFields = new ArrayList<Rect>();
    /** The text input the engine's cursor is in, null when none. */
    private Rect cursorField;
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
    private final CallMonitor callMonitor = new CallMonitor();
    private final ZoomHintController zoomHintController = new ZoomHintController();
    private VideoPlayerHandle videoPlayer;
    private boolean zoomControlsShown;

    /** Marks a call into a slow service, so that a stall shows where it waits. */
    public final class CallMonitor {
        public void begin(String tag, String detail) {
            y.registerDeadlockDetectPoint(tag, detail);
        }

        public void end() {
            y.unregisterDeadlockDetectPoint();
        }
    }

    /** The hint shown when the page's zoom changes or is fixed: its kind until it hides. */
    public final class ZoomHintController implements Runnable {
        public static final int HINT_NONE = 0;
        private int hint = HINT_NONE;

        /** Shows hint kind type; a positive duration hides it after that many milliseconds. */
        public void show(int type, int durationMs) {
            hint = type;
            removeCallbacks(this);
            if (durationMs > 0) {
                postDelayed(this, durationMs);
            }
        }

        public void dismiss() {
            removeCallbacks(this);
            hint = HINT_NONE;
        }

        public int getHint() {
            return hint;
        }

        @Override
        public void run() {
            hint = HINT_NONE;
        }
    }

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

    /** The scripts to inject into this view's pages, which the core's frame keeps. */
    public void setInjectJsArgs(InjectJsArgs args) {
        if (webViewCore != null && webViewCore.getBrowserFrame() instanceof BrowserFrameEx) {
            ((BrowserFrameEx) webViewCore.getBrowserFrame()).injectJsArgs = args;
        }
    }

    public void setBackForwardListClient(IWebBackForwardListClient client) {
        y.backForwardList.setClient(client);
    }

    // ---- loading ----

    /** Loads a local file by its path, or a page whose address already has a scheme. */
    public void loadFile(String path) {
        if (path != null && path.length() > 0) {
            loadUrl(path.indexOf("://") > 0 ? path : "file://" + path);
        }
    }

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

    /** The page's title, or its url while it has none. */
    public String getDisplayTitle() {
        return title == null || title.length() == 0 ? url : title;
    }

    /** The url shown for this view: the current page's. */
    public String getDisplayUrl() {
        return url;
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

    /** The scale the content is drawn at, for code that reads it under this name. */
    public float getScale() {
        return getZoomScale();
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

    /** Whether scrolling is locked; the project's view locks it while it drags. */
    public boolean isScrollFrozen() {
        return false;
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
        return lastHitTest;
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

    public ZoomHintController getZoomHintController() {
        return zoomHintController;
    }

    public CallMonitor getCallMonitor() {
        return callMonitor;
    }

    /** The player of the page's video, released when a new one comes. */
    public interface VideoPlayerHandle {
        void release();
    }

    public VideoPlayerHandle getVideoPlayer() {
        return videoPlayer;
    }

    public void setVideoPlayer(VideoPlayerHandle player) {
        videoPlayer = player;
    }

    public void showZoomControls() {
        zoomControlsShown = true;
    }

    public void dismissZoomControls() {
        zoomControlsShown = false;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    /** A pinch starts: the child views hide until it ends. */
    public void beginScale(GestureEvent event) {
        onPinchZoomStart();
    }

    public void endScale(GestureEvent event) {
        onPinchZoomEnd();
        refreshAfterZoom();
    }

    /** The page's forced scalable setting changed: the view lays out again. */
    public void onForceScalableChanged() {
        requestLayout();
        invalidate();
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

    // ---- State and steps under the names that the project's WebViewEx uses for them ----

    /** The axis lock of the current drag (bit 2 x, bit 4 y). */
    protected int aQ;
    /** The scroll bounds of the current gesture. */
    protected final Rect R = new Rect();
    protected final android.graphics.RectF p = new android.graphics.RectF();
    protected android.graphics.RectF az;
    protected final Rect n = new Rect();
    protected final Rect o = new Rect();
    protected final Rect s = new Rect();
    protected boolean q;
    protected int aE;
    /** The page background colour, 0 for none. */
    protected int bb_2;
    protected boolean T;
    protected int ce;
    protected boolean cf;
    protected float M = 8000.0f;
    protected float N;
    protected float O;
    protected float P;
    protected boolean aI;
    protected long J;
    protected long aY;
    protected boolean aR;
    protected boolean f_3;
    protected boolean g_3;
    protected boolean aG;
    protected boolean v;
    protected int Q;
    protected boolean bA;
    protected int ac;
    protected int ad_3;
    protected boolean aO;
    protected int ap_2;
    protected int aq_2;
    protected ScrollInterpolator aB;
    protected boolean U;
    protected boolean bj;
    protected int bc;
    protected int bd;
    protected FindListener bn;
    protected Runnable b_3;
    protected int af = 3000;
    protected boolean bI;
    protected android.graphics.Picture bF;
    protected boolean ch;
    protected ViewBottomListener bw;
    protected float d_3;
    protected float e_3;
    protected android.graphics.DrawFilter bD;
    protected int aU;
    protected int aV;
    protected Point by = new Point();
    protected long ci;
    protected boolean bE;
    protected boolean ah;
    protected boolean as;
    protected boolean cj;
    protected boolean aw_2;
    protected int lastDownX;
    protected int lastDownY;
    protected int touchMode;
    protected HitTestResult lastHitTest;
    protected ExtendedZoomControls a;
    protected final TouchForwarder bk = new TouchForwarder();

    /** Told how many matches a find in page gave. */
    public interface FindListener {
        void a(int count);
    }

    /** Told where the bottom of the view is. */
    public interface ViewBottomListener {
        void set(WebView view, int bottom);
    }

    /**
     * Hands the view's touches to the page's input dispatcher in content coordinates; b is set while
     * the view drags itself, c once a drag has started in the gesture.
     */
    public final class TouchForwarder {
        public boolean b;
        public boolean c;

        public void b(boolean dragging) {
            b = dragging;
        }

        /** Forwards event, offset by the scroll and scaled to content; true when the dispatcher takes it. */
        public boolean a(android.view.MotionEvent event, int scrollX, int scrollY, float invScale) {
            if (inputDispatcher == null || b) {
                return false;
            }
            android.view.MotionEvent copy = android.view.MotionEvent.obtain(event);
            copy.setLocation((event.getX() + scrollX) * invScale, (event.getY() + scrollY) * invScale);
            inputDispatcher.postTouchEvent(copy);
            if (copy.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                down.set((int) copy.getX(), (int) copy.getY());
            } else if (copy.getActionMasked() == android.view.MotionEvent.ACTION_UP
                    && Math.hypot(copy.getX() - down.x, copy.getY() - down.y) <= android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                onTap(down.x, down.y);
            }
            copy.recycle();
            return true;
        }

        private final Point down = new Point();
    }

    /**
     * A tap on the page, as the engine takes it: on a text input it moves the cursor into it (the
     * core reports it, the view shows its text input); elsewhere it takes the cursor out of the
     * input it was in (the view hides its text input).
     */
    void onTap(int x, int y) {
        Rect field = null;
        for (Rect each : textFields) {
            field = each.contains(x, y) ? each : field;
        }
        if (field != null) {
            cursorField = field;
            webViewCore.onNotifyMoveCursorToTextInput(true, true, true);
            X();
        } else if (cursorField != null) {
            cursorField = null;
            Y();
        }
    }

    /** The zoom buttons shown over the page. */
    public static final class ExtendedZoomControls {
        public final View a;
        private int zoomState;
        private float minScale;
        private float maxScale;

        public ExtendedZoomControls(View view) {
            this.a = view;
        }

        public int getVisibility() {
            return a.getVisibility();
        }

        /** Shows the state of the zoom between min and max scale. */
        public void a(int state, float min, float max) {
            zoomState = state;
            minScale = min;
            maxScale = max;
        }
    }

    protected float r() {
        return getZoomScale();
    }

    protected int g() {
        return getVisibleTitleHeight();
    }

    protected String x() {
        return getUrl();
    }

    protected int ak() {
        return Math.max(contentToViewDimension(getContentWidth()) - getViewWidth(), 0);
    }

    protected int al() {
        return Math.max(contentToViewDimension(getContentHeight()) + getTitleHeight() - getViewHeight(), 0);
    }

    protected int as() {
        return 0;
    }

    protected int at() {
        return 0;
    }

    protected int au() {
        return ak();
    }

    protected int av() {
        return al();
    }

    protected WebSettings P() {
        return getSettings();
    }

    protected int w() {
        return getViewHeight();
    }

    int f() {
        return getViewWidth();
    }

    protected int i() {
        return getViewHeight();
    }

    protected int A() {
        return getContentHeight();
    }

    protected int B() {
        return getContentWidth();
    }

    protected int aA() {
        return getTitleHeight();
    }

    protected int g(int x) {
        return pinScrollX(x);
    }

    protected int l(int d) {
        return viewToContentDimension(d);
    }

    protected int i(int d) {
        return viewToContentDimension(d);
    }

    protected void d(int x, int y) {
        setScrollPosition(pinScrollX(x), pinScrollY(y));
    }

    protected void d(int y) {
        setScrollPosition(getScrollX(), pinScrollY(y));
    }

    public boolean ad() {
        return isShown();
    }

    protected boolean ae() {
        return getTitleHeight() == 0;
    }

    protected boolean aB() {
        return false;
    }

    protected boolean ba() {
        return false;
    }

    protected boolean am() {
        return false;
    }

    protected boolean an() {
        return false;
    }

    protected void aK() {
        invalidate();
    }

    protected void updateRectsForGL() {
    }

    protected void u() {
    }

    protected void ah() {
    }

    protected void W() {
    }

    protected void Z() {
    }

    protected void ay() {
    }

    protected void af() {
    }

    public void K() {
    }

    protected void t() {
    }

    public void G() {
    }

    public void k() {
    }

    protected void aj() {
    }

    protected void ai() {
    }

    public void e(boolean flag) {
    }

    protected void g(boolean flag) {
    }

    protected void d(boolean flag) {
    }

    protected void i(boolean flag) {
    }

    protected void a(float x, float y, long time) {
    }

    /** The number of characters the core would take for text: all of it. */
    public int c(String text) {
        return text == null ? 0 : text.length();
    }

    protected void X() {
    }

    public void Y() {
    }

    public void ac() {
    }

    protected boolean o(int keyCode) {
        return keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER || keyCode == android.view.KeyEvent.KEYCODE_ENTER;
    }

    protected void h(boolean flag) {
    }

    public void a(android.graphics.Region region) {
    }

    void a(TouchState state, boolean flag) {
        setNewPicture(state, flag);
    }

    protected void a(android.graphics.Canvas canvas) {
    }

    protected void onHighlightVisibilityChanged(int arg1, int arg2) {
    }

    protected void onHighlightManagerDataChanged(int index, int flags, int strokeWidth, int strokeColor, int fillColor,
            Rect[] rects) {
    }

    public void j(boolean flag) {
    }

    public int aD() {
        return webViewCore != null ? webViewCore.getActiveLayoutStyle() : 0;
    }

    protected void aY() {
    }

    public void m(boolean attached) {
    }

    protected void aI() {
    }

    protected void aJ() {
    }

    protected void k(boolean resumeCore) {
    }

    protected void aL() {
    }

    protected void aM() {
    }

    protected void p(int delay) {
    }

    protected void aN() {
    }

    protected void aO() {
    }

    protected void aV() {
    }

    protected void aW() {
    }

    protected boolean aX() {
        return false;
    }

    void serviceScriptedAnimations(boolean fromDraw) {
    }

    protected boolean a(TouchState state) {
        return false;
    }

    protected void f(String url) {
    }

    public void n(boolean flag) {
    }

    void aG() {
    }

    public void bd() {
    }

    protected void c(TouchEvent event) {
    }

    protected void aH() {
    }

    public void aS() {
    }

    public Point aT() {
        return new Point(getWidth(), getHeight());
    }

    protected void aU() {
    }

    public void bb() {
    }

    protected void aP() {
    }

    protected float aQ() {
        return getZoomScale();
    }

    public boolean Q() {
        return false;
    }

    public void aa() {
    }

    public void ab() {
    }

    protected void aR() {
    }

    protected void b(float scale) {
    }

    protected void a(android.view.KeyEvent event) {
    }

    // ---- the renderer's draw calls: nothing is drawn without it ----

    protected int nativeGetHandleLayerId(int nativeClass, int handle, Point point, QuadF quad) {
        return -1;
    }

    protected boolean nativeEvaluateLayersAnimations(int nativeClass) {
        return false;
    }

    protected void nativeGetAnimationRegions(int nativeClass, android.graphics.Region region, android.graphics.Region.Op op) {
    }

    protected void nativeDrawExtraOnly(android.graphics.Canvas canvas, int extras, int width, int height, float[] matrix,
            boolean animating, int density) {
    }

    protected void nativeClearSurfaceCollections(int nativeClass) {
    }

    protected static void nativeSetTextSelection(int nativeClass, int selectionPointer) {
    }

    // ---- geometry steps under the engine's short names ----

    /** The content rect in view coordinates. */
    protected Rect a(Rect content) {
        return new Rect(contentToViewX(content.left), contentToViewY(content.top), contentToViewX(content.right),
                contentToViewY(content.bottom));
    }

    /** Maps a view rect to content coordinates in place. */
    protected void a(android.graphics.RectF rect) {
        rect.set(rect.left / getZoomScale(), (rect.top - getTitleHeight()) / getZoomScale(), rect.right / getZoomScale(),
                (rect.bottom - getTitleHeight()) / getZoomScale());
    }

    /** out becomes the view rect source maps to in content. */
    protected void a(android.graphics.RectF out, Rect source) {
        out.set(viewToContentX(source.left), viewToContentY(source.top), viewToContentX(source.right),
                viewToContentY(source.bottom));
    }

    /** Scrolls to the view point (x, y), kept in range. */
    protected void a(int x, int y) {
        setScrollPosition(pinScrollX(x), pinScrollY(y));
    }

    protected void a(float x, float y) {
        a(Math.round(x), Math.round(y));
    }

    protected void a(int x) {
        setScrollPosition(pinScrollX(x), getScrollY());
    }

    protected void b(int y) {
        setScrollPosition(getScrollX(), pinScrollY(y));
    }

    /** Scrolls to (x, y), kept in range; true when the view moved. */
    protected boolean a(int x, int y, boolean animate, int duration) {
        return setScrollPosition(pinScrollX(x), pinScrollY(y));
    }

    /** Scrolls by (dx, dy), kept in range; true when the view moved. */
    protected boolean a(int dx, int dy, boolean animate) {
        return pinScrollBy(dx, dy, animate);
    }

    /** Scrolls an inner layer by (dx, dy): pages have none here. */
    protected boolean c(int dx, int dy) {
        return false;
    }

    protected void c(int x) {
        a(x);
    }

    protected int h() {
        return getTitleHeight();
    }

    protected int h(int y) {
        return pinScrollY(y);
    }

    protected int j() {
        return getViewHeight();
    }

    protected int j(int x) {
        return viewToContentX(x);
    }

    protected int k(int y) {
        return viewToContentY(y);
    }

    protected int m(int x) {
        return contentToViewX(x);
    }

    protected int n(int y) {
        return contentToViewY(y);
    }

    /** Opens url in this view. */
    protected void e(String url) {
        loadUrl(url);
    }

    protected void f(boolean flag) {
    }

    protected void b(boolean flag) {
    }

    protected void nativeDraw(android.graphics.Canvas canvas, Rect visible, int color, int extras, int width, int height,
            float[] matrix, boolean animating, boolean filtered, int density) {
        if (color != 0) {
            canvas.drawColor(color);
        }
    }

    protected void nativeDraw(android.graphics.Canvas canvas, android.graphics.RectF visible, int color, int extras,
            int width, int height, float[] matrix, boolean animating, boolean filtered, int density) {
        if (color != 0) {
            canvas.drawColor(color);
        }
    }

    protected void nativeCacheDraw(android.graphics.Canvas canvas, android.graphics.RectF visible, int color, int extras, int width,
            int height, float[] matrix, boolean animating, int density) {
        if (color != 0) {
            canvas.drawColor(color);
        }
    }

    protected int nativeCreateDrawGLFunction(int nativeClass, Rect viewRect, Rect contentRect, Rect visible,
            float scale, int extras, int state, boolean zooming, boolean animating) {
        return 0;
    }

    protected int nativeCreateDrawGLFunction(int nativeClass, Rect viewRect, Rect contentRect,
            android.graphics.RectF visible, float scale, int extras, int state, boolean zooming, boolean animating) {
        return 0;
    }

    // ---- the browser's calls on a page ----

    /** The view that draws the page again when the browser asks. */
    public View viewInvalidator;
    /** Set while the page is private: no history or cookies are kept for it. */
    public boolean privateBrowsing;
    private final HashMap<String, Object> javascriptObjects = new HashMap<String, Object>();
    private final HashMap<String, byte[]> pageData = new HashMap<String, byte[]>();
    private String notifyData;
    private boolean readMode;
    private boolean desktopMode;
    private View embeddedTitleBar;

    /** Keeps the data the engine's notification carried. */
    public void processNotifyData(String data) {
        notifyData = data;
    }

    public String getNotifyData() {
        return notifyData;
    }

    /** Adds an object that the page's script reaches under name. */
    public void addJavascriptInterface(Object object, String name) {
        if (object != null && name != null) {
            javascriptObjects.put(name, object);
        }
    }

    /** Adds an object under its class's simple name. */
    public void addJavascriptObject(Object object) {
        if (object != null) {
            addJavascriptInterface(object, object.getClass().getSimpleName());
        }
    }

    public Object getJavascriptInterface(String name) {
        return javascriptObjects.get(name);
    }

    public boolean isInitialized() {
        return ready;
    }

    /** Whether the back/forward list has an entry at index. */
    public boolean isTabAvailable(int index) {
        return y.backForwardList.getItemAtIndex(index) != null;
    }

    /** The index of the entry for url in the back/forward list, -1 when there is none. */
    public int findPageIndex(String pageUrl) {
        WebBackForwardList list = y.backForwardList;
        for (int i = 0; i < list.getSize(); i++) {
            if (list.getItemAtIndex(i).getUrl().equals(pageUrl)) {
                return i;
            }
        }
        return -1;
    }

    public int getPageCount() {
        return y.backForwardList.getSize();
    }

    public String getPageName() {
        return title;
    }

    public String getPageTitle() {
        return title;
    }

    /**
     * The engine's load of an address, as its callers use it (page URLs and javascript: URLs): a
     * javascript: URL runs in the current page, which stays (no script runs here); any other
     * address loads as loadUrl does.
     */
    public void setPageTitle(String pageUrl) {
        if (pageUrl != null && !pageUrl.startsWith("javascript:")) {
            loadUrl(pageUrl);
        }
    }

    /** The current page's address, as its callers use it. */
    public String getPageDescription() {
        return url;
    }

    public boolean isSecure() {
        return url != null && url.startsWith("https:");
    }

    public boolean isInReadMode() {
        return readMode;
    }

    public void setReadMode(boolean on) {
        readMode = on;
    }

    public void hideKeyboard() {
        if (textInput != null) {
            textInput.hideSoftInput();
        }
    }

    public void setFullscreen(boolean fullScreen) {
        inFullScreen = fullScreen;
    }

    public void toggleFullscreen() {
        inFullScreen = !inFullScreen;
    }

    public void exitFullscreen() {
        dismissFullScreenMode();
    }

    public void hideFindBar() {
        onFindTextResponse(0, -1);
    }

    /** Drops the data kept for pages. */
    public void clearPageCache() {
        pageData.clear();
    }

    public void clearCache() {
        clearPageCache();
    }

    /** The settings of this page. */
    public WebSettings getTabState() {
        return settings;
    }

    public Object getSettingsObject() {
        return settings;
    }

    public Object getHistoryObject() {
        return copyBackForwardList();
    }

    public Object getChromeClientObject() {
        return y.chromeClient != null ? y.chromeClient : y.coreListener;
    }

    /** The page's title (null while it has none): the shell shows and records it as the title. */
    public String getDefaultEncoding() {
        return title;
    }

    /** The page comes to the front: its timers and child views run again. */
    public void onShow() {
        setVisibility(View.VISIBLE);
        UCMobileWebKit.setInBackground(false);
        resumeTimers();
    }

    /** The page goes behind another: its timers stop. */
    public void onHide() {
        pauseTimers();
    }

    public void pauseTimers() {
        JWebCoreJavaBridge.getInstance().pauseTimers();
    }

    public void resumeTimers() {
        JWebCoreJavaBridge.getInstance().resumeTimers();
    }

    /** Tells the clients of the page's load progress. */
    public void setProgress(int newProgress) {
        progress = newProgress;
        y.sendPageEvent(CallbackProxy.PROGRESS_CHANGED, url, newProgress);
    }

    /** Shows data as the page at baseUrl, kept under historyUrl in the back/forward list. */
    public void saveDataWithEncoding(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        String pageUrl = !android.text.TextUtils.isEmpty(historyUrl) ? historyUrl
                : !android.text.TextUtils.isEmpty(baseUrl) ? baseUrl : "about:blank";
        pageData.put(pageUrl, data == null ? new byte[0] : data.getBytes(java.nio.charset.Charset.forName(
                encoding != null ? encoding : "utf-8")));
        loadUrl(pageUrl);
    }

    public void loadDataWithType(String data, String mimeType, int flags) {
        saveDataWithEncoding(null, data, mimeType, null, null);
    }

    public void loadDataWithMime(String baseUrl, String data, String mimeType, int reuse) {
        saveDataWithEncoding(baseUrl, data, mimeType, null, baseUrl);
    }

    /** Keeps data for the page at pageUrl. */
    public void writeDataBytes(String pageUrl, byte[] data) {
        if (pageUrl != null) {
            pageData.put(pageUrl, data);
        }
    }

    public byte[] getPageData(String pageUrl) {
        return pageData.get(pageUrl);
    }

    public void removeTab(String pageUrl) {
        pageData.remove(pageUrl);
    }

    public boolean applyPrivacy(boolean privacy) {
        privateBrowsing = privacy;
        return true;
    }

    /** Asks the desktop version of pages; true when the mode changed. */
    public boolean setDesktopMode(boolean desktop) {
        boolean changed = desktopMode != desktop;
        desktopMode = desktop;
        return changed;
    }

    public boolean isDesktopMode() {
        return desktopMode;
    }

    public void onBackPressed() {
        if (canGoBack()) {
            goBack();
        }
    }

    public void onLongPress() {
        performLongClick();
    }

    /**
     * A long press on a picture: once the view's long-click listener has run, the engine hands a
     * copy of the picture under the last hit to the core client (onThumbEvent, under its URL).
     */
    @Override
    public boolean performLongClick() {
        boolean handled = super.performLongClick();
        final String imageUrl = lastHitTest != null ? lastHitTest.imageUrl : null;
        final Bitmap picture = imageUrl != null ? pictures.get(imageUrl) : null;
        if (picture != null) {
            y.post(new Runnable() {
                public void run() {
                    if (y.coreListener != null) {
                        y.coreListener.onThumbEvent(picture.copy(picture.getConfig(), false), imageUrl, 0);
                    }
                }
            });
        }
        return handled;
    }

    public boolean isWebEnabled() {
        return isEnabled();
    }

    /** Shows a title bar above the page, which scrolls away with it. */
    public void setEmbeddedTitleBar(View titleBar) {
        if (embeddedTitleBar == titleBar) {
            return;
        }
        if (embeddedTitleBar != null) {
            removeView(embeddedTitleBar);
        }
        embeddedTitleBar = titleBar;
        if (titleBar != null) {
            addView(titleBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
        }
        setTitleHeight(titleBar == null ? 0 : titleBar.getHeight());
    }

    /** Draws the view's src rect into the bitmap's dst rect; false without a bitmap. */
    public boolean captureScreenRect(Rect src, Rect dst, android.graphics.Bitmap bitmap) {
        if (bitmap == null || src == null || dst == null || src.isEmpty() || dst.isEmpty()) {
            return false;
        }
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.translate(dst.left, dst.top);
        canvas.scale((float) dst.width() / src.width(), (float) dst.height() / src.height());
        canvas.translate(-src.left, -src.top);
        draw(canvas);
        return true;
    }

    public boolean captureScreenRectWithFlag(Rect src, Rect dst, android.graphics.Bitmap bitmap, int flag) {
        return captureScreenRect(src, dst, bitmap);
    }

    public boolean captureScreenshot(int mode, boolean cut, boolean scroll, Rect src, Rect dst,
            android.graphics.Bitmap bitmap) {
        return captureScreenRect(src, dst, bitmap);
    }

    /** url made absolute against the page's URL. */
    public String resolveUrl(String relative) {
        if (relative == null || url == null) {
            return relative;
        }
        try {
            return new java.net.URL(new java.net.URL(url), relative).toString();
        } catch (java.net.MalformedURLException e) {
            return relative;
        }
    }

    public void setImageLoadingEnabled(boolean load) {
        settings.setBoolValue("LoadsImagesAutomatically", load);
    }

    /** The page's video pauses with the child views. */
    public void pauseVideo() {
        WebViewListeners.onActivityPause();
    }

    public static boolean isVideoPlaying() {
        return VideoPlayer.isFullScreen();
    }

    public boolean isNightMode() {
        return settings.sysInfoGetBool("IsNightMode");
    }

    /** Whether script for url waits to run: none is queued without a script engine. */
    public boolean hasPendingJs(String pageUrl) {
        return false;
    }

    /** Zooms by factor at once; true when the scale changed. */
    public boolean zoomByFactor(double factor) {
        return zoomManager != null && zoomManager.startZoomAnimation((float) (zoomManager.actualScale * factor), true);
    }

    public void loadWithExtra(boolean reload, String pageUrl, int flags, String extra) {
        openUrl(pageUrl, reload);
    }

    /** A post opens its target page. */
    public void postDataWithHeaders(String pageUrl, HashMap headers) {
        loadUrl(pageUrl);
    }

    public void clearLastHighlight() {
        invalidate();
    }

    public int getPageHeightDp() {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(contentToViewDimension(getContentHeight()) / (density > 0 ? density : 1.0f));
    }

    /** The browser's history list for saving and restoring the page's state. */
    public WebBackForwardList saveState(android.os.Bundle bundle) {
        WebBackForwardList list = copyBackForwardList();
        java.util.ArrayList<String> urls = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getSize(); i++) {
            urls.add(list.getItemAtIndex(i).getUrl());
        }
        bundle.putStringArrayList("history", urls);
        bundle.putInt("index", list.getCurrentIndex());
        return list;
    }

    public WebBackForwardList restoreState(android.os.Bundle bundle) {
        java.util.ArrayList<String> urls = bundle.getStringArrayList("history");
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        for (String item : urls) {
            y.backForwardList.addHistoryItem(new WebHistoryItem(item, titleFor(item)));
        }
        int index = bundle.getInt("index", urls.size() - 1);
        y.backForwardList.setCurrentIndex(index);
        WebHistoryItem current = y.backForwardList.getCurrentItem();
        if (current != null) {
            showPage(current);
        }
        return copyBackForwardList();
    }

    /** The window's state as the browser sets it (2 while the window is being switched). */
    public int windowState;

    /** Whether the page shows in the foreground. */
    public boolean isInForeground() {
        return !UCMobileWebKit.isInBackground() && getVisibility() == View.VISIBLE;
    }

    /** Opens url in this view; false for an empty one. */
    public boolean handleUrl(String target) {
        if (target == null || target.length() == 0) {
            return false;
        }
        loadUrl(target);
        return true;
    }

    /** Zooms to scale at once; true when the scale changed. */
    public boolean applyZoom(double scale) {
        return zoomManager != null && zoomManager.startZoomAnimation((float) scale, true);
    }

    /** Frees the view's engine part for good. */
    public void release() {
        destroy();
    }
}
