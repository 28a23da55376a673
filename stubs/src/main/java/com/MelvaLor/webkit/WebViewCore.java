package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

/**
 * Stand-in for the native web engine's core (the libWebCore_UC renderer is not rebuilt here).
 * Each core has a message queue (WebViewCoreMessageQueue) served on one shared engine thread;
 * messages sent to the core reach handleMessage there. The calls that the renderer would answer
 * (hit tests, touch handling, layout) answer plainly: no node is hit and no event is consumed.
 */
public class WebViewCore {
    /** The shared engine thread's handler for process-wide messages (100 to 103). */
    public static Handler webCoreHandler;
    private static HandlerThread webCoreThread;
    private static boolean messageTrace = false;

    protected WebView mWebView;
    protected CallbackProxy callbackHandler;
    public int mNativeClass;
    protected final Context context;
    private final BrowserFrame browserFrame;
    private final WebViewCoreMessageQueue eventHub;
    public boolean mDrawIsPaused;
    public boolean drawScheduled;
    public boolean pausedDrawScheduled;
    protected int activeLayoutStyle;
    protected boolean mobileType;
    protected ZoomScaleResolver.CoreScaleArgs coreScaleArgs;
    protected boolean titleScrolled;
    protected boolean keepTitleHeight;
    protected int pendingScrollX;
    protected int pendingScrollY;
    protected int titleVisibleHeight = -1;
    protected int titleHeight;
    protected float currentScale;
    protected int autoAlignState;
    protected int viewWidth;
    protected int viewHeight;
    protected boolean hasWindowStatus;
    protected AutoAlignHighlightData autoAlignHighlightData;
    private int layoutMode;
    private boolean layoutPending;
    private boolean firstDrawDone;
    private int paintDelay;
    private long storageLimit;

    /** What the engine reports for a point of the page; nothing is hit without a renderer. */
    public static class WebKitHitTest {
        public String mLinkUrl;
        public String mAnchorText;
        public String mImageUrl;
        public String mAltDisplayString;
        public String mTitle;
        public String mIntentUrl;
        public Rect[] mTouchRects;
        public boolean mEditable;
        public int mTapHighlightColor;
        public boolean mEnableTapHighlights;
        public boolean mHasFocus;
        public int mHitTestX;
        public int mHitTestY;
        public int mHitTestSlop;
        public boolean mHitTestMovedMouse;
        public int mType;
        public int mHitNodeId;
        public Rect[] mEnclosingParentRects = new Rect[0];
        public int[] mEnclosingParentIds = new int[0];
        public boolean mHasOverflowScroll;
        public int mNativeHighlightData;
        public HitTestResultExtra mHitTestResultExtra = new HitTestResultExtra();
    }

    /** The kind of node a hit test found. */
    public static class HitTestResultExtra {
        public int mNodeType;
        public boolean mDisableScale;
        public String mText;
        public boolean mHasImage;
        public boolean mImageIsVisible;
        public boolean mImageIsLoaded;
        public boolean mCanEnterPictureMode;
    }

    /** What the engine reports when a text field starts editing. */
    public static class TextFieldInitData {
        public int mFieldPointer;
        public String mText;
        public int mType;
        public boolean mIsSpellCheckEnabled;
        public boolean mIsTextFieldNext;
        public boolean mIsTextFieldPrev;
        public boolean mIsAutoCompleteEnabled;
        public String mName;
        public String mLabel;
        public int mMaxLength;
        public Rect mContentBounds;
        public int mNodeLayerId;
        public Rect mClientRect;
        public int mBorderAndPaddingLeft;
        public int mBorderAndPaddingRight;
        public int mDateType;
        public double mValueAsDate;
        public Rect mCaretRect = new Rect();
        public boolean mIsInFixedElement;
    }

    protected WebViewCore(Context context, WebView webView, CallbackProxy callbackProxy) {
        this.context = context;
        this.mWebView = webView;
        this.callbackHandler = callbackProxy;
        UCMobileWebKit.init(context);
        this.browserFrame = new BrowserFrameEx(context, this, callbackProxy);
        this.eventHub = new WebViewCoreMessageQueue(this);
        startEngineThread();
        webCoreHandler.post(new Runnable() {
            @Override
            public void run() {
                eventHub.startThread();
            }
        });
    }

    private static synchronized void startEngineThread() {
        if (webCoreThread == null) {
            webCoreThread = new HandlerThread("WebViewCoreThread");
            webCoreThread.start();
            webCoreHandler = new Handler(webCoreThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    WebViewCoreEx.handleWebCoreThreadMessage(msg);
                }
            };
        }
    }

    /** Holds the core's picture updates while the view scrolls. */
    public static void pauseUpdatePicture(WebViewCore core) {
        if (core != null) {
            core.pauseDraw();
        }
    }

    public static void resumeUpdatePicture(WebViewCore core) {
        if (core != null) {
            core.resumeDraw();
        }
    }

    /** Puts the engine thread back to its normal priority after a boost. */
    public static void resumePriority() {
        if (WebSettings.sWebCoreThreadId > 0) {
            android.os.Process.setThreadPriority(WebSettings.sWebCoreThreadId, android.os.Process.THREAD_PRIORITY_DEFAULT);
        }
    }

    /** Turns on the message trace of the engine thread. */
    public static void startMessageTrace() {
        messageTrace = true;
    }

    public static boolean isMessageTraceOn() {
        return messageTrace;
    }

    public Context getContext() {
        return context;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public BrowserFrame getBrowserFrame() {
        return browserFrame;
    }

    public WebKitCallbacks getWebKitCallbacks() {
        return eventHub;
    }

    /** Handles a message sent to this core, on the engine thread. */
    protected void handleMessage(Message message) {
    }

    public void sendMessage(Message message) {
        eventHub.enqueueMessage(message);
    }

    public void sendMessage(int what) {
        sendMessage(Message.obtain(null, what));
    }

    public void sendMessage(int what, Object obj) {
        sendMessage(Message.obtain(null, what, obj));
    }

    public void sendMessage(int what, int arg1) {
        sendMessage(Message.obtain(null, what, arg1, 0));
    }

    public void sendMessage(int what, int arg1, int arg2) {
        sendMessage(Message.obtain(null, what, arg1, arg2));
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        sendMessage(Message.obtain(null, what, arg1, arg2, obj));
    }

    public void sendMessageWithArg(int what, int arg1) {
        sendMessage(what, arg1);
    }

    public void sendMessageWithObject(int what, Object obj) {
        sendMessage(what, obj);
    }

    public void sendMessageWithArgAndObject(int what, int arg1, Object obj) {
        sendMessage(Message.obtain(null, what, arg1, 0, obj));
    }

    public void sendMessageAtFrontOfQueue(int what, Object obj) {
        eventHub.sendMessageAtFront(Message.obtain(null, what, obj));
    }

    public void postMessage(int what) {
        sendMessage(what);
    }

    public void postMessage(int what, int arg1, Object obj) {
        sendMessage(Message.obtain(null, what, arg1, 0, obj));
    }

    public void postMessageDelayed(Message message, int delay) {
        eventHub.sendMessageDelayed(message, delay);
    }

    public void removeMessages(int what) {
        eventHub.removeMessages(what);
    }

    public boolean hasMessages(int what) {
        return eventHub.hasMessages(what);
    }

    /** Drops every queued message and stops taking new ones. */
    public void destroy() {
        eventHub.removeAllMessages();
        eventHub.quit();
        mNativeClass = 0;
    }

    /** The view drew the last picture: a new draw may be asked for. */
    public void signalRepaintDone() {
        drawScheduled = false;
    }

    public int getActiveLayoutStyle() {
        return activeLayoutStyle;
    }

    public void clearDrawScheduled() {
        drawScheduled = false;
    }

    /** Draws are asked for again; a draw asked for while paused is sent now. */
    public void resumeDraw() {
        mDrawIsPaused = false;
        if (pausedDrawScheduled) {
            pausedDrawScheduled = false;
            drawScheduled = true;
            sendMessage(130);
        }
    }

    public void pauseDraw() {
        mDrawIsPaused = true;
    }

    /** A hit test of the page: nothing is hit without a renderer, the point is kept. */
    public WebKitHitTest performHitTest(int x, int y, int slop, boolean moveMouse) {
        WebKitHitTest hit = new WebKitHitTest();
        hit.mHitTestX = x;
        hit.mHitTestY = y;
        hit.mHitTestSlop = slop;
        hit.mHitTestMovedMouse = moveMouse;
        return hit;
    }

    /** Touch events reach no page content: none is consumed. */
    public int nativeHandleTouchEvent(int nativeClass, int action, int[] ids, int[] xs, int[] ys, int count,
            int actionIndex, int metaState) {
        return 0;
    }

    public boolean nativeMouseClick(int nativeClass, int x, int y, boolean moveMouse) {
        return false;
    }

    public void nativePrefetch() {
    }

    // The page's text, find and key calls: there is no page text without a renderer.

    public String nativeGetText(int nativeClass, int nodePointer) {
        return null;
    }

    public void nativeDeleteText(int nativeClass, int nodePointer) {
    }

    public void nativeInsertText(int nativeClass, String text) {
    }

    public void nativeSelectText(int nativeClass, int nodePointer, int start, int end) {
    }

    public boolean nativeSelectWordAt(int nativeClass, int x, int y) {
        return false;
    }

    public void nativeSelectAll(int nativeClass, int nodePointer) {
    }

    /** The number of matches of text in the page: none. */
    public int nativeFindAll(int nativeClass, String text) {
        return 0;
    }

    /** The index of the next match, -1 without one. */
    public int nativeFindNext(int nativeClass, boolean forward) {
        return -1;
    }

    public boolean nativeKey(int nativeClass, int keyCode, int unicodeChar, int repeatCount, boolean isShift,
            boolean isAlt, boolean isSym, boolean isDown, int repeat) {
        return false;
    }

    public void nativeServiceScriptedAnimations(int nativeClass) {
    }

    public void nativeFrameBegin(int nativeClass) {
    }

    /** Keeps the page's storage limit. */
    public void nativeSetNewStorageLimit(int nativeClass, long limit) {
        storageLimit = limit;
    }

    public long getStorageLimit() {
        return storageLimit;
    }

    void nativeHandlePluginTouchEvent(int action, float x, float y, int pointer) {
    }

    public void nativeWillShowFullScreenFromUI(int mode) {
    }

    protected void initEditField(int start, int end, int selectionPtr, TextFieldInitData initData) {
    }

    /** The engine moved the cursor into a text input; the project's core reports it to the UI. */
    void onNotifyMoveCursorToTextInput(boolean moved, boolean editable, boolean showKeyboard) {
    }

    public DeviceMotionService getDeviceMotionService() {
        return null;
    }

    public DeviceOrientationService getDeviceOrientationService() {
        return null;
    }

    public void onBatteryChanged(boolean charging, double level) {
    }

    protected void requestListBox(String[] items, int[] enabled, int[] selected) {
    }

    protected void requestListBox(String[] items, int[] enabled, int selection) {
    }

    /** Asks for a scripted animation frame; true when one was queued. */
    boolean requestScriptedAnimation() {
        return false;
    }

    void requestFrameBegin() {
    }

    float getCoreActualScale() {
        return currentScale;
    }

    protected void triggerFirstLayout() {
        setLayoutMode(2);
        flushPendingLayout();
    }

    protected void onWindowStatusChanged(WindowStatus status) {
        viewWidth = status.width;
        viewHeight = status.height;
        hasWindowStatus = true;
    }

    protected void didFirstNonEmptyDraw() {
        firstDrawDone = true;
    }

    public boolean hasDrawnContent() {
        return firstDrawDone;
    }

    protected void addPaintMsgDelayTime(int delay) {
        paintDelay += delay;
    }

    protected void applyAdjustScrollOffset(DrawData drawData) {
    }

    protected void setLayoutMode(int mode) {
        layoutMode = mode;
        layoutPending = true;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    /** Runs a layout that was asked for: the view draws again. */
    protected void flushPendingLayout() {
        if (layoutPending) {
            layoutPending = false;
            if (mWebView != null) {
                mWebView.postInvalidate();
            }
        }
    }

    /** A new page starts: the scale and layout of the last one are dropped. */
    protected void resetForNewPage() {
        coreScaleArgs = null;
        autoAlignState = 0;
        firstDrawDone = false;
    }

    /** The theme changed: the view draws again in the new colours. */
    public void onThemeChanged() {
        if (mWebView != null) {
            mWebView.postInvalidate();
        }
    }

    /** Adds a child view (a video surface) over the page at the given content position. */
    public ViewManager.ChildView addSurface(View view, int x, int y, int width, int height) {
        ViewManager manager = mWebView.viewManager;
        ViewManager.ChildView child = manager.createView();
        child.mView = view;
        child.attachView(x, y, width, height);
        return child;
    }

    /** Moves and sizes a child view that addSurface placed. */
    public void updateSurface(ViewManager.ChildView child, int x, int y, int width, int height) {
        if (child != null) {
            child.attachView(x, y, width, height);
        }
    }

    /** Removes a child view that addSurface placed. */
    public void destroySurface(ViewManager.ChildView child) {
        if (child != null) {
            child.removeView();
        }
    }
}
