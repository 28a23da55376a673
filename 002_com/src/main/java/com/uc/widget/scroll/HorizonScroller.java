/*
 * Turns horizontal drags on a web window into back and forward navigation with a sliding page
 * preview. onTouchEvent first classifies each event (a move with swiping switched off, or a quick
 * repeat swipe right after a navigation). It then starts a swipe once a drag qualifies, feeds the
 * preview the finger deltas and, on release, asks it to finish with or without a fast fling. The
 * SwipeCallback methods serve the preview built with this object: they supply page snapshots, take
 * the history step and toggle the home container and the enabled flag around a transition.
 * Snapshots live in one static BufferPool shared by every instance; NotificationCenter events
 * empty it and refresh the swipe setting.
 */
package com.uc.widget.scroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.Message2;
import com.uc.framework.NamedHandler;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.util.MemoryUtil;
import com.uc.util.device.DeviceInfo;
import com.uc.util.stats.StatsRecorder;
import com.uc.util.ui.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class HorizonScroller implements Observer, SwipeCallback {
    private Context context;
    public WebWindow webWindow;
    private WebWindowController webView;

    /**
     * Set to 1 by a forward step or setPreviewMode(256), and to 2 by a back step or
     * setPreviewMode(512); the custom stats in onNavigateStart and onNavigate are added only while
     * it is still 0.
     */
    public int mode = 0;
    /**
     * Preview kind passed to createPreview; only 16 yields a preview, so the default builds a
     * WebPreviewView.
     */
    public int scrollerType = 16;

    /**
     * Wall-clock time of the last processed ACTION_DOWN, used on release to get the gesture
     * duration; it is zeroed after each release.
     */
    private long downTime = 0;
    private VelocityTracker velocityTracker;
    /**
     * startX is the x of the processed down, and lastX/lastY hold the previous processed move
     * point; all three go back to -1 on release.
     */
    private float startX = -1;
    private float lastX = -1;
    private float lastY = -1;

    public boolean swiping = false; // 是否正在滑动中
    /**
     * Platform minimum fling velocity in pixels per second; a release counts as a fast fling only
     * at twice this speed.
     */
    private float minFlingVelocity;
    private boolean fastFling; // 是否是快速移动
    public Bitmap currentPageBuf, sideBuf; // 截取当前页面的图片
    /** The side snapshots last taken for a backward (left) and a forward (right) swipe. */
    public Bitmap backwardSnapshot, forwardSnapshot;
    /** Scroll offsets kept by name, such as "WebHorizonScroller". */
    public final HashMap<String, Integer> scrollState = new HashMap<String, Integer>();
    public PreviewView preview;
    public boolean enabled = true;
    public boolean touchEnabled = true;
    /**
     * Set when the orientation changes while a navigation is running (enabled false);
     * onNavigateEnd clears it.
     */
    private boolean restorePending = false;

    /**
     * Last navigation direction: 1 back, 2 forward (each recorded only while the preview state is
     * 1), 3 after onNavigate(3). onTouchEvent compares it with the release direction to spot a
     * quick repeat swipe.
     */
    private int direction = 0;
    public static int STATE_NONE = 0;
    public static int STATE_SWIPE = 1;
    public static int STATE_NAVIGATE = 2;
    /** The index of the web page's screen; 0 is the home screen. */
    public static final int SCREEN_WEB = 1;

    /**
     * Result of the classification pass of the last touch event: -1 for an ordinary event,
     * STATE_NONE for an ignored move, STATE_NAVIGATE for a quick repeat swipe; onNavigateEnd
     * reports it to the window host.
     */
    private int pendingAction = -1;
    private boolean moveStarted;
    /**
     * Touch events stored for replay by TouchReplayTask, with queueTime as the moment they were
     * stored; a queue older than two seconds is dropped instead of replayed.
     */
    public ArrayList queuedEvents = null;
    public long queueTime;
    public boolean replaying;

    public boolean resumed;
    private long resumeTime;
    private long upTime;
    private float downX;

    /**
     * Cleared by TouchReplayTask each time it runs, together with resumed.
     */
    public boolean replayScheduled;
    /**
     * Whether the home page touch-slop correction has been applied to the current drag; cleared on
     * down and on release, so it happens once per gesture.
     */
    private boolean offsetApplied;
    public Rect tempRect = new Rect();
    public Handler handler;
    public Runnable replayTask = new TouchReplayTask(this);
    private boolean settingLoaded;
    private boolean swipeEnabled;
    public boolean visible = false;

    /**
     * Shared by all instances: the first constructor creates it and later ones reuse it, so a
     * reset triggered in one scroller drops every scroller's snapshots.
     */
    public static BufferPool bufferPool;

    public HorizonScroller(Context context, WebWindow webWindow, WebWindowController webView) {
        this.context = context;
        this.webWindow = webWindow;
        this.webView = webView;
        // webWindow must be assigned before this call, because createPreview adds the preview to
        // webWindow.rootLayout.
        createPreview(scrollerType);

        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_ORIENTATION_CHANGED);
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_TYPE_5);
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_TYPE_3);
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_SETTING_KEY_CHANGED);
        NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_SETTINGS_RESET);

        if (bufferPool == null) {
            bufferPool = new BufferPool();
        }
        // The newest scroller becomes the active one until another is created or touched.
        activeScroller = this;

        // Handler on the main looper, so tasks posted to it run on the UI thread.
        handler = new NamedHandler(getClass().getName() + "168", context.getMainLooper());
    }

    /**
     * Only type 16 builds a preview. Any other type leaves preview null, and nothing is added.
     */
    public final void createPreview(int scrollerType) {
        PreviewView preview = null;

        switch (scrollerType) {
        case 16:
            preview = new WebPreviewView(context, this);
            break;
        default:
            break;
        }

        this.preview = preview;
        // The fling threshold is read again here, so it follows the context each time a preview is
        // rebuilt.
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        if (this.preview != null) {
            this.preview.setVisibility(View.INVISIBLE);
            webWindow.rootLayout.addView(this.preview);
        }
    }

    /** Takes the given scroller type: the old preview leaves the window and one of that type replaces it. */
    public final void applyScrollerType(int type) {
        // The old preview is removed first, so the window never holds two previews after a type
        // change.
        scrollerType = type;
        if (preview != null) {
            webWindow.rootLayout.removeView(preview);
        }
        createPreview(type);
    }

    /**
     * Reads the user's switch for swiping back and forward; when it is false, move events skip
     * swipe handling entirely.
     */
    private void loadSwipeSetting() {
        swipeEnabled = SettingModel.getBooleanValueByKey("EnableSwipeForwardOrBackward");
    }

    @Override
    public final boolean isSwiping() {
        return swiping;
    }

    /**
     * Returns whether the swipe consumed the event. The first switch only classifies the event
     * into state; the second acts on it unless state is STATE_NONE, which only a move with swiping
     * switched off produces, so downs and releases are still tracked then.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        activeScroller = this;
        if (!touchEnabled)
            return false;

        // The setting is read on the first touch. After that, notifications NOTIFY_SETTINGS_RESET and
        // NOTIFY_SETTING_KEY_CHANGED refresh it.
        if (!settingLoaded) {
            loadSwipeSetting();
            settingLoaded = true;
        }

        boolean canSwipe = swipeEnabled;

        int state = -1;
        float x = event.getX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.downX = event.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!canSwipe) {
                state = STATE_NONE;
            }
            break;
        // The release is measured against downX, which is saved on every down before any
        // classification.
        case MotionEvent.ACTION_UP: {
            upTime = System.currentTimeMillis();
            float dx = x - downX;
            if (webWindow != null) {
                // The repeat swipe needs twice the touch slop: with a slop of 8, a release 40
                // pixels right of the down point passes. By operator precedence the image_document
                // check guards only the forward branch. With direction 1 and back history, a
                // release 1500 ms after resumeTime gives STATE_NAVIGATE; at 2500 ms state stays
                // -1.
                int threshold = com.uc.AppFlags.touchSlop * 2;
                // Marks a repeated swipe in the last navigation's direction shortly after it finished
                if ((dx > threshold && webWindow.canBack() || dx < -threshold && webWindow.canForward()
                        && webWindow.getStoredValue("image_document", 1) == null)
                        && resumeTime != 0
                        && canSwipe
                        && (upTime - resumeTime) > 0 && (upTime - resumeTime) < 2000L
                        && (this.direction == 1 && dx > threshold || this.direction == 2 && dx < -threshold)) {
                    state = STATE_NAVIGATE;
                }
            }
            break;
        }
        default:
            break;
        }
        // Stored even when it is -1, so onNavigateEnd reports a navigation only if the latest
        // event was a qualifying release.
        pendingAction = state;
        boolean handled = false;

        // The tracker is obtained on the first processed event and recycled on release, cancel or
        // outside.
        if (state != STATE_NONE) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
            }

            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (preview != null)
                    preview.reset();
                fastFling = false;
                offsetApplied = false;
                downTime = System.currentTimeMillis();
                startX = event.getX();
                this.moveStarted = false;
                // A down is consumed only if a swipe is still flagged and its preview is visible,
                // so a new touch cannot reach the page while the preview is on screen.
                handled = swiping && preview != null && preview.getVisibility() == View.VISIBLE;
                break;
            // Cancel and outside fall through into the release code, so an interrupted gesture
            // still resets the drag state and lets the preview finish. The tracker is recycled
            // first, so no fling is ever detected for them.
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            case MotionEvent.ACTION_OUTSIDE:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            case MotionEvent.ACTION_UP: {
                // This local is the gesture's elapsed milliseconds and shadows the field of the
                // same name.
                long downTime = System.currentTimeMillis() - this.downTime;
                float totalDx = event.getX() - startX;
                if (velocityTracker != null) {
                    // Velocity in pixels per second. It counts as a fast fling only at twice the
                    // minimum fling velocity and in the same direction as the total drag: with a
                    // minimum of 100, a rightward 250 px/s after a rightward drag qualifies, while
                    // -250 does not.
                    velocityTracker.computeCurrentVelocity(1000);
                    float xVel = velocityTracker.getXVelocity();
                    if ((xVel >= minFlingVelocity * 2 && totalDx > 0 || xVel < -minFlingVelocity * 2
                            && totalDx < 0)) {
                        fastFling = true;
                    }
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                // The flag passed to finish also needs an average speed above 0.4 pixels per
                // millisecond: 300 pixels over 500 ms (0.6) passes, 300 over 1000 ms (0.3) does
                // not.
                boolean settleRight = fastFling && Math.abs(totalDx) / downTime > 0.4f;

                startX = -1;
                lastX = -1;
                lastY = -1;
                this.downTime = 0;
                offsetApplied = false;

                // swiping is cleared whether or not the preview finishes, so the next move must
                // qualify afresh.
                if (swiping) {
                    if (preview.getVisibility() == View.VISIBLE || preview.isAnimating())
                        preview.finish(settleRight);
                    swiping = false;
                    handled = true;
                } else {
                    handled = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The first move only seeds lastX/lastY, so its own dx and dy are zero; on the
                // home page the horizontal test below therefore fails for it.
                if (!moveStarted) {
                    lastX = event.getX();
                    lastY = event.getY();
                    moveStarted = true;
                }
                x = event.getX();
                float dx = x - lastX;
                float dy = event.getY() - lastY;
                float totalDx = x - startX;
                // On the home page a drag toward a side with no history is refused at once:
                // rightward without back history, leftward without forward history.
                if (webWindow.isHomePage()) {
                    if (totalDx > 0 && webWindow.canBack() == false || totalDx < 0 && webWindow.canForward() == false) {
                        handled = false;
                        break;
                    }
                }
                // Off the home page any processed move starts a swipe. On it, the total drag must
                // pass the touch slop and the last step must be more horizontal than vertical.
                // Once a swipe has started, later moves are consumed until release.
                if (((Math.abs(totalDx) > com.uc.AppFlags.touchSlop && Math.abs(dx) > Math.abs(dy)) || !webWindow.isHomePage())
                        && !swiping && enabled) {
                    swiping = true;
                    preview.setMode(1);
                    preview.start();
                    handled = true;
                } else if (swiping) {
                    handled = true;
                }
                break;
            }
            default:
                handled = false;
                break;
            }

            // Only moves need follow-up: the preview gets the step and the total offset from the
            // down point.
            if (handled) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    float xMove = event.getX();
                    float dx = xMove - lastX;
                    // On the home page the first consumed move sheds one touch slop, so the
                    // preview does not jump by the distance spent qualifying. With a slop of 8, a
                    // step of 20 becomes 12 and the total shrinks by 8 too; steps within one slop
                    // of zero are left as they are.
                    if (!offsetApplied && webWindow.isHomePage()) {
                        if (dx >= com.uc.AppFlags.touchSlop) {
                            dx -= com.uc.AppFlags.touchSlop;
                            xMove -= com.uc.AppFlags.touchSlop;
                        } else if (dx < -com.uc.AppFlags.touchSlop) {
                            dx += com.uc.AppFlags.touchSlop;
                            xMove += com.uc.AppFlags.touchSlop;
                        }
                        offsetApplied = true;
                    }

                    if (swiping) {
                        preview.move(dx, xMove - startX);
                    }
                    // The raw position is stored, not the corrected one, so the correction shifts
                    // only this one step.
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                }
                }
            }
        }
        return handled;
    }

    /**
     * Fills a pooled bitmap, current or side, with a screenshot of the given rows. Outside full
     * screen and with no overlay, the target rect is shifted down by computeOffset(current).
     */
    public final void drawPreview(int virtualRows, boolean current) {
        Bitmap buf;
        if (current) {
            buf = bufferPool.obtainCurrent();
        } else {
            buf = bufferPool.obtainSide();
        }

        int yOffset = 0;
        if (!webWindow.isFullScreen() && !webWindow.overlayShown) {
            yOffset = computeOffset(current);
        }
        Rect srcRect = new Rect(0, 0, DeviceInfo.screenWidth, DeviceInfo.screenHeight);
        Rect dstRect = new Rect(0, yOffset, DeviceInfo.screenWidth, DeviceInfo.screenHeight + yOffset);

        webView.showToolbar();
        webView.saveScreenshot(virtualRows, true, current, dstRect, srcRect, buf);
    }

    /**
     * Allocates pool slot 1 at screen size in RGB_565 on first use and refills it on every call.
     */
    @Override
    public final Bitmap getCurrentBuf() {
        BufferPool pool = bufferPool;
        if (pool.slots[1].bitmap == null) {
            pool.slots[1].bitmap = MemoryUtil.createBitmap(DeviceInfo.screenWidth,
                    DeviceInfo.screenHeight, Bitmap.Config.RGB_565);
        }
        currentPageBuf = pool.slots[1].bitmap;
        // The home page is drawn with its home layer, and in that branch the slot is not marked
        // filled, unlike the web branch.
        if (webWindow.isHomePage()) {
            webWindow.captureWithHomeLayer(currentPageBuf, false, true, true);
        } else {
            int w = DeviceInfo.screenWidth;
            int h = DeviceInfo.screenHeight;
            int toolbarH = (int) (this.context.getResources().getDimension(R.dimen.address_bar_height));
            int scrollY = webView.getWebView().getScrollY();
            // Skips the part of the address bar still on screen: with a 48-pixel bar and scrollY
            // 20, the capture starts at y 28; once scrollY exceeds the bar height, it starts at 0.
            // Full screen or an overlay means no shift.
            int yOffset = 0;
            if (!webWindow.isFullScreen() && !webWindow.overlayShown) {
                if (scrollY > toolbarH) {
                    yOffset = 0;
                } else {
                    yOffset = toolbarH - scrollY;
                }
            }
            Rect srcRect = new Rect(0, yOffset, w, h + yOffset);
            Rect dstRect = new Rect(0, 0, w, h);
            webView.captureScreenRect(srcRect, dstRect, currentPageBuf);
            bufferPool.markFilled(1);
        }
        new StringBuilder("WebHorizonScroller::getCurrentBuf==>> mCurrentPageBuf = ").append(currentPageBuf);
        return currentPageBuf;
    }

    /**
     * Backward snapshot taken from obtainCurrent. It reuses slot 0 and shows it at once when that
     * slot is filled and ready; for the home URL it draws the home layer and shows that. Otherwise
     * it requests a screenshot into sideBuf and returns null without showing the preview. It also
     * returns null when there is no URL.
     */
    @Override
    public final Bitmap getLeftBuf() {
        String url = webView.getUrl();
        if (url != null) {
            sideBuf = bufferPool.obtainCurrent();
            backwardSnapshot = sideBuf;
            if (bufferPool.isFilled(0) && bufferPool.isReady(0)) {
                preview.show(true, sideBuf, true);
                return sideBuf;
            }

            if (url.equals("ext:lp:home")) {
                Bitmap b = refreshSideBuf();
                preview.show(true, b, true);
                return sideBuf;
            }
            int yOffset = 0;
            if (!webWindow.isFullScreen() && !webWindow.overlayShown) {
                yOffset = computeOffset(true);
            }
            Rect srcRect = new Rect(0, 0, DeviceInfo.screenWidth, DeviceInfo.screenHeight);
            Rect dstRect = new Rect(0, yOffset, DeviceInfo.screenWidth, DeviceInfo.screenHeight + yOffset);
            new StringBuilder("WebHorizonScroller::getLeftBuf==>>requestBackOrForwardPreview bmp = ").append(sideBuf);
            webView.showToolbar();
            webView.saveScreenshot(-1, false, true, dstRect, srcRect, sideBuf);
        }
        return null;
    }

    /**
     * Forward counterpart of getLeftBuf, using the original URL, obtainSide and slot 2; for a
     * window holding an image_document value it does nothing and returns null.
     */
    @Override
    public final Bitmap getRightBuf() {
        String url = webView.getOriginalUrl();
        if (url != null
                && webWindow.getStoredValue("image_document", 1) == null) {
            sideBuf = bufferPool.obtainSide();
            forwardSnapshot = sideBuf;
            if (bufferPool.isFilled(2) && bufferPool.isReady(2)) {
                preview.show(false, sideBuf, true);
                return sideBuf;
            }

            if (url.equals("ext:lp:home")) {
                Bitmap b = refreshSideBuf();
                preview.show(false, b, true);
                return sideBuf;
            }

            int yOffset = 0;

            if (!webWindow.isFullScreen() && !webWindow.overlayShown) {
                yOffset = computeOffset(false);
            }

            Rect srcRect = new Rect(0, 0, DeviceInfo.screenWidth, DeviceInfo.screenHeight);
            Rect dstRect = new Rect(0, yOffset, DeviceInfo.screenWidth, DeviceInfo.screenHeight + yOffset);
            new StringBuilder("WebHorizonScroller::getRightBuf==>>requestBackOrForwardPreview bmp = ").append(sideBuf);
            webView.showToolbar();
            webView.saveScreenshot(-1, false, false, dstRect, srcRect, sideBuf);
        }
        return null;
    }

    /**
     * Draws the home layer into sideBuf. In full screen or with an overlay it then brings the
     * title bar back (overlay only), scrolls to home and, except on large screens, sets the
     * toolbar visible flag.
     */
    private Bitmap refreshSideBuf() {
        webWindow.captureWithHomeLayer(sideBuf, false, true, true);
        WebWindow w = webWindow;
        boolean fullScreen = w.isFullScreen();
        boolean overlayShown = w.overlayShown;
        if (fullScreen || overlayShown) {
            if (overlayShown) {
                w.titleBar.visibleFlag = false;
                w.titleBar.setVisibility(View.VISIBLE);
            }
            w.scrollToHome(200L);
            if (!ViewUtils.isLargeScreen) {
                w.setToolbarVisibleFlag(true);
            }
        }
        return sideBuf;
    }

    // mode 256/512
    public final void setPreviewMode(int mode) {
        // The preview is made visible for any value; only 256 (mode 1) and 512 (mode 2) also set a
        // target.
        preview.setVisibility(View.VISIBLE);
        if (mode == 256) {
            this.mode = 1;
            preview.setTarget(256);
        } else if (mode == 512) {
            this.mode = 2;
            preview.setTarget(512);
        }
    }

    /**
     * The offset comes from the scroll stored under "WebHorizonScroller" for the back (-1) or
     * forward (1) entry, and a missing value counts as 0. Only a scroll within one bar height
     * shifts: with a 48-pixel bar, scroll -20 gives 28, scroll 0 gives 48 and scroll -60 gives 0.
     */
    private int computeOffset(boolean back) {
        int yOffset = 0;
        int scroll;
        if (back) {
            Object storedScroll = webWindow.getStoredValue("WebHorizonScroller", -1);
            if (storedScroll != null) {
                scroll = ((Integer) storedScroll).intValue();
            } else {
                scroll = 0;
            }
        } else {
            Object storedScroll = webWindow.getStoredValue("WebHorizonScroller", 1);
            if (storedScroll != null) {
                scroll = ((Integer) storedScroll).intValue();
            } else {
                scroll = 0;
            }
        }

        int toolbarH = (int) (this.context.getResources().getDimension(R.dimen.address_bar_height));
        if (Math.abs(scroll) <= toolbarH) {
            yOffset = toolbarH + scroll;
        }
        return yOffset;
    }

    @Override
    public final void onNavigateStart() {
        if (mode == 0) {
            StatsModel.addCustomStats("ffabb_000");
        }
        webWindow.onResumeWindow();
        preview.setVisibility(View.VISIBLE);
        webWindow.homeContainer.setVisibility(View.GONE);
        enabled = false;
    }

    @Override
    public final void onNavigateEnd() {
        if (webWindow != null) {
            webWindow.homeContainer.setVisibility(View.VISIBLE);
        }
        preview.post(new HideTask(this));
        if (restorePending)
            restorePending = false;
        if (webWindow != null) {
            webWindow.onWindowActivated();
            webWindow.invalidate();
        }
        enabled = true;
        visible = true;
        resumed = true;
        resumeTime = System.currentTimeMillis();
        // The window host is told only if the last touch event was a qualifying repeat release,
        // the preview state is 1 and the last direction was not 3.
        if (webWindow != null && pendingAction == STATE_NAVIGATE && preview.getState() == 1
                && direction != 3) {
            webWindow.windowHost.notifyMode(pendingAction);
        }
    }

    @Override
    public final void onHostPause() {
        webWindow.onResumeWindow();
        webWindow.onWindowActivated();
    }

    @Override
    public final void onNavigate(int direction) {
        if (direction == 2) {
            if (mode == 0) {
                StatsModel.addCustomStats("ffabb_002");
            }
            this.mode = 1;
            webWindow.goForward();
            if (preview.getState() == 1) {
                this.direction = 2;
            }

            StatsRecorder.getInstance().record(1);
        } else if (direction == 1) {
            if (mode == 0) {
                StatsModel.addCustomStats("ffabb_002");
            }
            this.mode = 2;
            WebWindow w = webWindow;
            if (w.webController != null) {
                String url = w.webController.getOriginalUrl();
                if (url != null) {
                    if (url.equals("ext:lp:home")) {
                        w.setNavigationType(0);
                    } else {
                        w.setNavigationType(1);
                        if (w.windowHost != null) {
                            w.windowHost.onBack(w.webController, url);
                        }
                    }
                    w.backPending = true;
                    w.goBack();
                }
            }

            StatsRecorder.getInstance().record(2);
            if (preview.getState() == 1) {
                this.direction = 1;
            }
        } else if (direction == 3) {
            StatsModel.addCustomStats("ffabb_001");
            if (preview != null) {
                int index = preview.pageIndex;
                StatsRecorder recorder = StatsRecorder.getInstance();
                recorder.startTime = System.currentTimeMillis();
                recorder.started = true;
                recorder.counter = 0;
                recorder.pageIndex = index;
            }
            this.direction = 3;
        }
    }

    @Override
    public final boolean canScrollLeft() {
        if (webWindow.pageLoaded && webWindow.fullscreenReady && webWindow.isReadModeActive()) {
            return false;
        }
        return webWindow.canBack();
    }

    @Override
    public final boolean canScrollRight() {
        return webWindow.canForward();
    }

    @Override
    public final void notify(Message2 msg) {
        int what = msg.what;
        if (what == NotificationCenter.NOTIFY_ORIENTATION_CHANGED) {
            bufferPool.reset();
            if (!enabled)
                restorePending = true;
        } else if (what == NotificationCenter.NOTIFY_TYPE_5) {
            // Registered for, but needs no handling here.
        } else if (what == NotificationCenter.NOTIFY_TYPE_3) {
            if (!((Boolean) msg.obj).booleanValue()) {
                bufferPool.reset();
                sideBuf = null;
                currentPageBuf = null;
                preview.clear();
            }
        } else if (msg.what == NotificationCenter.NOTIFY_SETTINGS_RESET) {
            loadSwipeSetting();
        } else if (msg.what == NotificationCenter.NOTIFY_SETTING_KEY_CHANGED) {
            if (msg.obj instanceof String && "EnableSwipeForwardOrBackward".equals((String) msg.obj)) {
                loadSwipeSetting();
            }
        }
    }

    @Override
    public final void setPageLoading(boolean loading) {
        WebWindow w = this.webWindow;
        if (w != null && w.webController != null) {
            w.webController.setTextSelectable(loading);
        }
    }

    @Override
    public final void releaseView() {
        WebWindow w = this.webWindow;
        if (w != null && w.webController != null) {
            w.webController.hideToolbar();
        }
    }

    /** The scroller that last took a touch (or was made last), whose swipe stopScroll ends. */
    public static HorizonScroller getActive() {
        return activeScroller;
    }

    /** The shared previews are stale (layout or page colours changed): they and their bitmaps go. */
    public static void clearBufferPool() {
        if (bufferPool != null) {
            bufferPool.reset();
        }
    }

    public static HorizonScroller getInstance() {
        return getActive();
    }

    /** Ends a swipe in progress without navigating: the preview is hidden. */
    public final void stopScroll() {
        swiping = false;
        if (preview != null) {
            preview.reset();
            preview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set by the constructor and by each touch, and shared by all instances because it is static.
     */
    private static HorizonScroller activeScroller;

    public static BufferPool getBufferPool() {
        return bufferPool;
    }
}
