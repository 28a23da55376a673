/*
 * Extends a WebView subclass with its own touch scrolling and flinging, drawing through a shared
 * off-screen buffer, find and selection highlights, key and IME routing, page capture and render
 * statistics. Touches arrive through onTouchEvent and handleTouchMessage and end in
 * handleTouchMotion, which updates touchMode, the DragState tracker and the DualAxisScroller.
 * computeScroll then steps that scroller each frame and, when it stops, restores thread priorities
 * and resumes paused core work. Drawing runs onDraw into a(Canvas), which copies from the shared
 * WebViewBuffer when shouldUseCache allows and this view owns it, and draws natively otherwise.
 * Most actions are passed on as numbered messages to webViewCore, privateHandler or the
 * CallbackProxy y. The static fields hold priority, timer and buffered-draw state shared by every
 * instance.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.MelvaLor.MediaPlayer.AudioFocusManager;
import com.MelvaLor.MediaPlayer.VideoWrapperRegistry;
import com.MelvaLor.business.stat.RenderStat;
import com.MelvaLor.business.stat.StatManager3;
import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;
import com.MelvaLor.utils.MessageMonitor;
import com.MelvaLor.utils.TraceRecord;
import com.MelvaLor.webkit.helper.CanvasHelper;
import com.MelvaLor.webkit.helper.GLHelper;
import com.MelvaLor.webkit.helper.TraceHelper;
import com.MelvaLor.webkit.utils.DebugOverlay;
import com.MelvaLor.webkit.utils.DeviceMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WebViewEx extends WebView
{

    /**
     * Static, so it is shared by every instance. a(Canvas) sets it to false the first time it is
     * handed a GL canvas, and nothing here sets it back. From then on a(Region), a(TouchState,
     * boolean) and the buffered branch of a(Canvas) are skipped for all views.
     */
    private static boolean bufferedDrawEnabled = true;
    /**
     * Makes the constructor install MessageMonitor on the main looper only for the first instance
     * created.
     */
    private static boolean looperHooked = false;
    /**
     * Day default and night colours for the find highlight. refreshTheme chooses the night pair
     * when the IsNightMode system flag is set and resource colours otherwise. The defaults only
     * seed searchBorderColor and searchFillColor.
     */
    private static int defaultBorderColor = 0xffffcc00;
    private static int defaultFilledColor = 0x66ffcc00;
    private static int nightBorderColor = 0xff7f6600;
    private static int nightFilledColor = 0x337f6600;
    private static boolean layersPaused = false;
    /**
     * Static guard for aL and aM: the first caller pauses the timers and the flag stops later
     * callers from pausing them again until aM has resumed them.
     */
    private static boolean jsBridgeActive = false;
    /**
     * Static guard for setThreadPriorities. A boost only takes effect when this is false and a
     * restore only when it is true, so repeated boosts from drag, fling and zoom do not stack.
     */
    private static boolean threadBoostActive = false;
    /**
     * Stays at -1 until the first setThreadPriorities call, which records the calling thread's id
     * and priority here.
     */
    private static int uiThreadId = -1;
    private static int uiThreadPriority = 0;
    /**
     * Android thread priorities, where smaller values are more favoured. During a scroll the
     * boosted thread goes to -2, the render thread to renderScrollPriority and the web core thread
     * to 10. On restore they go back to uiThreadPriority and to the fixed values
     * savedRenderPriority and webCoreSavedPriority.
     */
    private static int uiScrollPriority = -2;
    private static int webCoreSavedPriority = 0;
    private static int boostedWebCorePriority = 10;
    private static int savedRenderPriority = 0;
    /**
     * Starts at 9. setThreadPriorities lowers it to 1 or 0 on multi-core devices with fast CPUs.
     */
    private static int renderScrollPriority = 9;
    /**
     * Worked out once when the class loads. savePageshot writes its numbered JPEG slices under
     * this directory.
     */
    static final String PAGESHOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/BrowserDownloads/Pageshot/";
    private static boolean pageshotActive = false;
    private static int pageshotIndex = -1;
    /**
     * Created lazily in the ACTION_UP fling branch once FastScrollBar.a accepts the fling speed.
     * After that, onTouchEvent offers it touches first, onDraw draws it and onScrollChanged
     * reports each new top to it.
     */
    FastScrollBar fastScrollBar;
    /**
     * The finger position where the axis lock aQ was last set or moved. Once the finger has moved
     * more than lockBreakSlop from it across the locked axis, the lock is released.
     */
    private int downAnchorX;
    private int downAnchorY;
    /**
     * The x of the last ACTION_DOWN. The flip-swipe statistics compare later moves against it to
     * tell a pull away from the left or right edge.
     */
    private int downMinX;
    /**
     * Snapshot taken by aP. restoreSavedScale uses it once, and only while scaleSaved is true.
     */
    private float savedScale;
    private float savedOffsetX;
    private float savedOffsetY;
    private int savedScrollX;
    private int savedScrollY;
    /**
     * Optional listener. computeScroll reports the scroll position to it on every call, even when
     * nothing is animating.
     */
    public ScrollObserver scrollTracker = null;
    /**
     * The tracker's y velocity at the last applied drag step. ACTION_DOWN clears it, and ACTION_UP
     * compares its sign with the release velocity to detect a reversal.
     */
    private float lastVelocityY = 0.0F;
    public SwipeStatCollector flipTracker = new SwipeStatCollector();
    public boolean externalFlag = false;
    /**
     * Reflective handle to View.mPrivateFlags, read by draw(). When privateFlagsUnavailable is
     * set, draw() skips the lookup entirely.
     */
    private Field privateFlagsField = null;
    private boolean privateFlagsUnavailable = false;
    /**
     * Guards screenSize, which aT fills lazily and aU refreshes, so a reader never sees one
     * coordinate updated without the other.
     */
    private Object screenSizeLock = new Object();
    private Point screenSize = new Point(0, 0);
    Point lastPoint = new Point();
    /**
     * State for two highlight layers, index 0 and index 1. drawHighlightPaths fills layer 0 and
     * strokes layer 1. highlightPathScales records r() when each path was built so the path is
     * rebuilt after the scale changes.
     */
    private Rect highlightRects[][] = new Rect[2][];
    private Path highlightPaths[] = new Path[2];
    private float highlightPathScales[] = new float[2];
    private Paint highlightPaints[] = new Paint[2];
    private int highlightStrokeWidths[] = new int[2];
    private int highlightStrokeColors[] = new int[2];
    private int highlightFillColors[] = new int[2];
    private int searchBorderColor = defaultBorderColor;
    private int searchFillColor = defaultFilledColor;
    private Paint findPaint = null;
    private Path findPath = null;
    /**
     * Rects and their layer ids, paired by index. setFindRects stores the arrays as given, and
     * onDraw reads only up to the shorter of the two lengths.
     */
    Rect findRects[] = null;
    int findLayerIds[] = null;
    /**
     * Set by applyTileState. onDraw calls drawHighlightRects only while it is true.
     */
    boolean highlightsAvailable = false;
    /**
     * True from c(TouchEvent) until aH(). While it is true, applyTileState takes a ready tile
     * state at once and does not reschedule message 247.
     */
    private boolean touchHighlightBusy = false;
    Rect touchHighlightRects[] = null;
    int touchHighlightLayerIds[] = null;
    Path touchHighlightPath = null;
    private Paint touchHighlightPaint = new Paint();
    private int touchHighlightFillColor = 0x26000000;
    private int touchHighlightCornerColor = 0xff3363de;
    private Paint touchHighlightCornerPaint = new Paint();
    /**
     * Scale recorded by aI. During a pinch, the buffered draw scales the cached bitmap by the
     * current scale divided by this value.
     */
    protected float scaleAtZoomStart = 1.0F;
    public boolean dragEnabled = true;
    boolean flingInterrupted = false;
    boolean dragScrolling = false;
    private boolean horizontalDrag = false;
    /**
     * Returned as-is by isScrollFrozen.
     */
    protected boolean scrollLocked = false;
    /**
     * Set by scrollPageUp and scrollPageDown, so the next ACTION_DOWN does not abort that scroll.
     * Cleared by t() and whenever a new fling starts.
     */
    protected boolean noFlingOnTouch = false;
    /**
     * Set once setViewBottom has shrunk the view for the soft keyboard. While it is set, w()
     * returns super.w() without extra padding and updateImeState will not shrink the view again.
     * Y() and IME state 0 clear it.
     */
    private boolean keyboardAdjusted = false;
    /**
     * Records that WebViewCore.pauseUpdatePicture was called, so resumeUpdatePicture runs exactly
     * once for each pause.
     */
    private boolean webCorePaused = false;
    /**
     * Becomes true on the first drag step that actually moves the page. That step alone turns on
     * the page-scrolling flag and the thread boost. aj and ai clear it.
     */
    boolean scrollInProgress = false;
    private int lastScrollLock = 0;
    /**
     * Last result of computeSwipeDirection (0 reversed, 1 horizontal, 2 vertical, 3 no history).
     * Starts at 1.
     */
    private int scrollMode = 1;
    /**
     * Last applied drag delta per axis. accumX and accumY add up small reversed moves that are
     * held back instead of being scrolled.
     */
    private int deltaX = 0;
    private int deltaY = 0;
    private int accumX = 0;
    private int accumY = 0;
    /**
     * Modes 1 and 2 both request synchronous native drawing. Mode 1 also turns off the buffer and
     * the thread boost, and mode 2 forces the buffer on even for short pages.
     */
    public int compositingMode = 0;
    /**
     * Fling velocity multiplier and friction multiplier chosen in the constructor from memory
     * class and screen size.
     */
    private float flingVelocityScale = 1.0F;
    private float frictionScale = 1.0F;
    private boolean scaleSaved = false;
    /**
     * Set around some drawToBitmap calls. While set, shouldUseCache returns false, so a(Canvas)
     * draws natively into the target bitmap instead of copying the shared buffer.
     */
    public boolean capturing = false;
    /**
     * When true and hardware acceleration is off, a(TouchState, boolean) returns without
     * invalidating anything.
     */
    public boolean skipBufferInvalidate = false;
    /**
     * Millisecond thresholds for the draw-time histogram. A draw that takes t ms increments every
     * bucket whose threshold is below t, so the counts are cumulative. A 12 ms draw passes -1, 5
     * and 10 and raises buckets 0 to 2, so bucket 0 counts every draw.
     */
    private final int drawTimeThresholds[] = {
        -1, 5, 10, 15, 50, 200
    };
    private int drawTimeCounts[] = new int[6];
    /**
     * URL of the page whose render statistics are being gathered. f(String) reports for this URL
     * before replacing it with the new one.
     */
    private String lastUrl = null;
    private int pageLoadCount = 0;
    private int videoDrawTimeCounts[] = new int[6];
    private boolean videoSurfaceAttached = false;
    /**
     * Forces shouldUseCache to false while set. bb() clears it.
     */
    boolean bufferSuspended = false;
    private OverScrollHelper overScrollHelper = null;
    public TextCallback textCallback = null;
    DragState flingState = null;
    /**
     * Time of the last scale gesture. Moves within five seconds of it feed the one-shot finzo_04
     * and finzo_05 page records.
     */
    private long lastFingerTime = 0L;
    private boolean finzo04Sent = false;
    private boolean finzo05Sent = false;
    private boolean longTouchTracking = false;
    /**
     * Reused on every draw so the hot draw path allocates nothing for clip bounds and matrix
     * values.
     */
    private final Rect clipBounds = new Rect();
    private final Matrix drawMatrix = new Matrix();
    private final float matrixValues[] = new float[9];
    /**
     * Areas of animating layers. pendingAnimationRegion keeps the previous frame's area, so it is
     * repainted once more on the next frame and again after the animation stops, which clears the
     * last animated position.
     */
    private Region animationRegion = new Region();
    private Region pendingAnimationRegion = new Region();
    boolean highlightFlag = false;
    /**
     * The thread whose priority was raised, so the restore targets the same thread even if the
     * render thread appears later.
     */
    private int priorityThreadId = 0;
    /**
     * The scroll-bar setting last requested. updateHorizontalScrollBar applies it only when the
     * content is wide enough.
     */
    private boolean horizontalScrollEnabled = true;
    /**
     * Set by aV and cleared by aW. aX reports true only while it is set during a pinch zoom.
     */
    boolean layoutPending = false;
    /**
     * Set by restoreSavedScale. It makes the next aW skip its buffer release and dirty marking,
     * and captureBufferState clears it.
     */
    boolean needsLayoutRefresh = false;
    boolean canUseBuffer = true;
    float lastScale = 1.0F;
    Rect bufferBounds = new Rect();
    public HostCallback hostCallback = null;
    /**
     * Pairs with serviceScriptedAnimations. A request made from a draw sets the flag, and the next
     * request that is not from a draw only clears it, so each draw cycle asks the core for a frame
     * once.
     */
    private boolean frameScheduled = false;
    private boolean timersPending = false;
    private AudioFocusManager mediaPlayerView = null;
    private TouchEventDispatcher eventHandler = new TouchEventDispatcher(this);
    /**
     * touchSlop comes from ViewConfiguration. lockBreakSlop is four times that and is the distance
     * needed to release an axis lock.
     */
    private int touchSlop;
    private int lockBreakSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Fixed fractions (20%, 40%, 80%) of maxFlingVelocity, worked out in the constructor.
     */
    private int lowFlingVelocity;
    private int midFlingVelocity;
    private int highFlingVelocity;
    private float flingFriction;
    private float baseFlingFriction;

    /**
     * Forwards the count only when bA is true and bn is present, and is a no-op otherwise.
     */
    static void dispatchFindCount(WebViewEx view, int count)
    {
        if(view.bA && view.bn != null)
            view.bn.a(count);
    }

    /**
     * Ignores the local selection update when the generation is stale or the data is for another
     * field, so an older field's report cannot move the caret in the current one. The native
     * selection pointer is applied either way. hasText is false only when the update is for the
     * current field and its editable is empty.
     */
    static void updateTextSelection(WebViewEx view, int generation, TextFieldArgs data)
    {
        assert data.fieldPointer == 0 || view.fieldPointer == data.fieldPointer;
        if(generation == view.textGeneration && view.getTextInputState() != null && data.fieldPointer != 0 && view.fieldPointer == data.fieldPointer)
            view.getTextInputState().selectRange(data.start, data.end);
        nativeSetTextSelection(view.mNativeClass, data.selectionPointer);
        boolean hasText = data.fieldPointer == 0 || view.fieldPointer != data.fieldPointer || view.getTextInputState() == null || view.getTextInputState().getEditable().length() != 0;
        view.selectionController.a(data, hasText);
        if(view.selectionController.l())
            view.touchMode = 3;
    }

    /**
     * Dispatches on what: 0 runs handleTouchMotion, 3 needs a stored hit test and ends in
     * performLongClick, 4 opens an intent URL or zooms to overview, and 5 handles a second tap.
     * Every other value is ignored.
     */
    static void handleTouchMessage(WebViewEx view, MotionEvent event, int what)
    {
        switch(what)
        {
        case 0:
            view.handleTouchMotion(event);
            break;

        case 3:
            // Without a stored hit test nothing happens. Without a core the message is skipped but
            // performLongClick still runs.
            if(view.lastHitTest != null)
            {
                if(view.webViewCore != null)
                    view.webViewCore.sendMessage(907, view.hitTestResult.mHitTestX, view.hitTestResult.mHitTestY);
                view.performLongClick();
            }
            break;

        case 4:
            // An intent URL wins and stops here. The overview zoom then needs layout style 1, a
            // hit result and the view not already in overview.
            if(view.hitTestResult != null && view.hitTestResult.mIntentUrl != null)
            {
                view.playSoundEffect(0);
                view.e(view.hitTestResult.mIntentUrl);
                break;
            }
            if(view.aD() == 1 && view.hitTestResult != null && !view.zoomManager.inZoomOverview)
                view.zoomManager.zoomToOverview();
            break;

        case 5:
            // The touch point is recorded before the checks, so the double-tap zoom below uses it
            // as its second point.
            view.touchX = Math.round(event.getX());
            view.touchY = Math.round(event.getY());
            // On an editable node the core gets message 555 with the hit point instead of a zoom.
            if(view.hitTestResult != null && view.hitTestResult.mEditable && view.webViewCore != null)
            {
                Point point = new Point(view.hitTestResult.mHitTestX, view.hitTestResult.mHitTestY);
                view.webViewCore.sendMessage(555, point);
                break;
            }
            // A hit that disables scaling suppresses the double-tap zoom.
            if(view.lastHitTest != null && view.lastHitTest.hitData.mDisableScale)
                break;
            view.zoomManager.handleDoubleTap((float)view.lastDownX, (float)view.lastDownY, (float)view.touchX, (float)view.touchY);
            break;

        default:
            break;
        }
    }

    /**
     * A null test clears lastHitTest. Otherwise extra is chosen by node type: link URL for
     * anchors, image URL for images, and for other types the intent URL when there is one, leaving
     * extra unset otherwise.
     */
    static void updateHitTestResult(WebViewEx view, WebViewCore.WebKitHitTest test)
    {
        if(test == null)
        {
            view.lastHitTest = null;
        } else
        {
            view.lastHitTest = new HitTestResult();
            view.lastHitTest.hitData = test.mHitTestResultExtra;
            view.lastHitTest.setType(test.mHitTestResultExtra.mNodeType);
            view.lastHitTest.imageUrl = test.mImageUrl;
            view.lastHitTest.url = test.mLinkUrl;
            switch(view.lastHitTest.getType())
            {
            case HitTestResult.ANCHOR_TYPE:
            case HitTestResult.SRC_ANCHOR_TYPE:
                view.lastHitTest.extra = test.mLinkUrl;
                break;

            case HitTestResult.IMAGE_TYPE:
            case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                view.lastHitTest.extra = test.mImageUrl;
                break;

            default:
                if(test.mIntentUrl != null)
                    view.lastHitTest.extra = test.mIntentUrl;
                break;
            }
        }
    }

    static void handleTapResult(WebViewEx view, boolean editable)
    {
        // An editable target runs X(), which shows text input. Any other target gets the
        // double-tap zoom around the last down and touch points.
        if(editable)
            view.X();
        else
            view.zoomManager.handleDoubleTap((float)view.lastDownX, (float)view.lastDownY, (float)view.touchX, (float)view.touchY);
    }

    /**
     * The arrays are kept by reference, not copied, and the invalidate makes onDraw rebuild the
     * find path from them.
     */
    static void setFindRects(WebViewEx view, Rect rects[], int layerIds[])
    {
        view.findRects = rects;
        view.findLayerIds = layerIds;
        view.invalidate();
    }

    /**
     * Compares the tap's y, minus g(), with half the view height. With a height of 800 and a
     * result of 300, that is below 400, so the page scrolls up.
     */
    static void scrollTowardTap(WebViewEx view)
    {
        if(view.touchY - view.g() < view.getHeight() / 2)
            view.scrollPageUp(false);
        else
            view.scrollPageDown(false);
    }

    static void clearTouchHighlight(WebViewEx view, int highlightData)
    {
        view.nativeOnHighlightEvent(6, -1, -1, highlightData);
    }

    static void showHitHighlight(WebViewEx view, WebViewCore.WebKitHitTest test)
    {
        // A null test sends nothing.
        if(test != null)
            view.nativeOnHighlightEvent(6, 0, 0, test.mNativeHighlightData);
    }

    static void startOverScrollAnimation(WebViewEx view)
    {
        view.getOverScrollHelper().a(4);
    }

    /**
     * Each of these static helpers clears one field and returns the cleared value (false or null).
     */
    static boolean clearHighlightsAvailable(WebViewEx view)
    {
        view.highlightsAvailable = false;
        return false;
    }

    static Rect[] clearTouchHighlightRects(WebViewEx view)
    {
        view.touchHighlightRects = null;
        return null;
    }

    static int[] clearTouchHighlightLayerIds(WebViewEx view)
    {
        view.touchHighlightLayerIds = null;
        return null;
    }

    static Path clearTouchHighlightPath(WebViewEx view)
    {
        view.touchHighlightPath = null;
        return null;
    }

    /**
     * Nothing is saved when there is no URL or it starts with "ext". Otherwise the page is drawn
     * slice by slice into bitmaps and each slice is written as a full-quality JPEG, with a toast
     * for each saved slice.
     */
    static void savePageshot(WebViewEx view)
    {
        String url = view.x();
        if(url != null && !url.startsWith("ext"))
        {
            // Drops the first http, https or ftp scheme prefix and turns characters that are not
            // allowed in file names into '-'. The base name is the current millis plus at most 99
            // title characters.
            String title = url.replaceFirst("(http|https|ftp)://", "").replaceAll("[\\\\/:*?\"<>|%#]", "-").trim();
            String baseName = System.currentTimeMillis() + "-" + title.substring(0, Math.min(99, title.length()));
            int width = (int)(view.B() * view.r());
            int height = (int)(view.A() * view.r());
            // the page is captured in slices of at most 30000 pixels
            int parts = (height + 29999) / 30000;
            Rect source = new Rect();
            Rect target = new Rect();
            Bitmap bitmap = null;
            boolean saved = true;
            int offset = 0;
            for(int part = 1; part <= parts; part++)
            {
                int partHeight;
                if(parts == part)
                    partHeight = height - offset;
                else
                    partHeight = 30000;
                source.set(0, offset, width, offset + partHeight);
                target.set(0, 0, width, partHeight);
                // The page is scrolled to the slice's top before drawing, and offset then moves
                // past the slice.
                view.scrollTo(0, offset);
                offset += partHeight;
                // A bitmap of the same size is reused. Only a slice of a different size, usually
                // the last, allocates again. Running out of memory ends the capture quietly, and
                // slices already saved stay on disk.
                if(bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != partHeight)
                {
                    bitmap = null;
                    try
                    {
                        bitmap = Bitmap.createBitmap(width, partHeight, Bitmap.Config.ARGB_8888);
                    }
                    catch(OutOfMemoryError error) { }
                }
                if(bitmap == null)
                    return;
                // a(Canvas) copies az into its visible rect, so setting it here makes the native
                // draw cover exactly this slice. It is cleared afterwards so normal drawing is
                // unaffected.
                view.az = new RectF(source.left, source.top, source.right, source.bottom);
                boolean drawn = view.drawToBitmap(target, source, bitmap);
                view.az = null;
                if(!drawn)
                    return;
                String path = PAGESHOT_DIR + baseName + "-" + part + ".jpg";
                try
                {
                    File file = new File(path);
                    FileOutputStream stream = new FileOutputStream(file);
                    if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream))
                    {
                        stream.flush();
                        stream.close();
                    }
                }
                catch(Exception exception)
                {
                    // Any I/O failure stops the loop before the toast, so later slices are not
                    // attempted.
                    saved = false;
                }
                if(!saved)
                    return;
                Toast.makeText(view.getContext(), "Saved pageshot: " + path, 1).show();
            }
        }
    }

    static void resetAddedViewHeight(WebViewEx view)
    {
        // Sends message 510 with both args 0 and addedViewHeight set to -1 in the bundle.
        CallbackProxy proxy = view.y;
        Message message = proxy.obtainMessage(510);
        message.arg1 = 0;
        message.arg2 = 0;
        message.getData().putInt("addedViewHeight", -1);
        proxy.sendMessage(message);
    }

    static boolean clearDragScrolling(WebViewEx view)
    {
        view.dragScrolling = false;
        return false;
    }

    /**
     * The steps run in this order: one-time looper monitor, selection controller (it needs the
     * webViewCore set up by super), fling tuning from the device, friction pushed into an existing
     * scroller, theme colours without a core reload, and finally the reflection setup that draw()
     * relies on.
     */
    private WebViewEx(Context context, AttributeSet attributeset, int defStyle, byte marker)
    {
        super(context, attributeset, defStyle, (byte)0);
        if(!looperHooked)
        {
            looperHooked = true;
            MessageMonitor.installMonitor(Looper.getMainLooper());
        }
        selectionController = new SelectionController(this, webViewCore);
        CanvasHelper.prepareFallbackGlyphs();
        ViewConfiguration viewconfiguration = ViewConfiguration.get(getContext());
        // Stores touchSlop and sets lockBreakSlop to four times it. A slop of 16 px gives 64 px.
        lockBreakSlop = (int)((float)(touchSlop = viewconfiguration.getScaledTouchSlop()) * 4F);
        // Low-memory devices get weaker flings with less friction (0.7, 0.3) and other devices get
        // stronger ones (1.3, 0.7).
        if(DeviceMetrics.isLowMemoryDevice())
        {
            flingVelocityScale = 0.7F;
            frictionScale = 0.3F;
        } else
        {
            flingVelocityScale = 1.3F;
            frictionScale = 0.7F;
        }
        // Screens at least 720 wide or 1280 tall use different multipliers: 1.0 and 0.3 on
        // low-memory devices, otherwise 0.8 and 0.6 together with aw_2 set to true.
        int screenHeight = DeviceMetrics.getScreenHeight();
        if(DeviceMetrics.getScreenWidth() >= 720 || screenHeight >= 1280)
            if(DeviceMetrics.isLowMemoryDevice())
            {
                flingVelocityScale = 1.0F;
                frictionScale = 0.3F;
            } else
            {
                if(DeviceMetrics.isLowMemoryDevice())
                {
                    flingVelocityScale = 0.6F;
                    frictionScale = 0.4F;
                } else
                {
                    flingVelocityScale = 0.8F;
                    frictionScale = 0.6F;
                }
                aw_2 = true;
            }
        float scrollFriction = ViewConfiguration.getScrollFriction();
        float minVelocity = viewconfiguration.getScaledMinimumFlingVelocity();
        float maxVelocity = viewconfiguration.getScaledMaximumFlingVelocity();
        // The minimum velocity is divided by the scale and the maximum multiplied by it. With a
        // system maximum of 8000 and scale 0.8, the maximum is 6400 and low, mid and high are
        // 1280, 2560 and 5120.
        minFlingVelocity = (int)(minVelocity / flingVelocityScale);
        maxFlingVelocity = (int)(flingVelocityScale * maxVelocity);
        lowFlingVelocity = (int)(maxFlingVelocity * 0.2F);
        midFlingVelocity = (int)(maxFlingVelocity * 0.4F);
        highFlingVelocity = (int)(maxFlingVelocity * 0.8F);
        // ViewConfiguration's scroll friction times frictionScale. The base value is kept apart
        // from flingFriction so later tuning has the original to return to.
        baseFlingFriction = flingFriction = frictionScale * scrollFriction;
        if(scroller != null)
        {
            DualAxisScroller animator = scroller;
            animator.xAxis.friction = flingFriction;
            animator.yAxis.friction = flingFriction;
        }
        if(DebugOverlay.verbose)
            (new StringBuilder("doFling ")).append(Build.MODEL).append(", velocity=").append(minFlingVelocity).append("(").append(minVelocity).append(" / ").append(flingVelocityScale).append(") ~ ").append(maxFlingVelocity).append("(").append(maxVelocity).append(" * ").append(flingVelocityScale).append("), low=").append(lowFlingVelocity).append(" mid=").append(midFlingVelocity).append(" high=").append(highFlingVelocity).append(", friction=").append(baseFlingFriction).append("(").append(scrollFriction).append(" * ").append(frictionScale).append(")");
        refreshTheme(false);
        initPrivateFlagsAccess();
    }

    /**
     * Each public constructor ends in the private four-argument constructor, whose extra byte only
     * selects that overload.
     */
    public WebViewEx(Context context)
    {
        this(context, null);
    }

    public WebViewEx(Context context, AttributeSet attributeset, int defStyle)
    {
        this(context, attributeset, defStyle, (byte)0);
    }

    public WebViewEx(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, UCMobileWebKit.getInstance().getDefaultStyleAttr("android.internal.R.attr."));
    }

    /**
     * Walks up from the superclass until it reaches the class whose name equals View's, then makes
     * its mPrivateFlags field accessible. Reflection failures are swallowed and leave the field
     * null.
     */
    private void initPrivateFlagsAccess()
    {
        Class viewClass;
        for(viewClass = getClass().getSuperclass(); viewClass != null && viewClass.getName() != View.class.getName(); viewClass = viewClass.getSuperclass()) { }
        if(viewClass != null)
            try
            {
                privateFlagsField = viewClass.getDeclaredField("mPrivateFlags");
                if(privateFlagsField != null)
                    privateFlagsField.setAccessible(true);
            }
            catch(Exception exception) { }
        // The flag is also marked unavailable when UCMobileWebKit.isHardwareAccelerated() is true or on API 10 and
        // below. draw() then just calls the superclass.
        if(privateFlagsField == null || UCMobileWebKit.isHardwareAccelerated() || Build.VERSION.SDK_INT <= 10)
            privateFlagsUnavailable = true;
    }

    /**
     * Teardown order: af(), then releasing the shared buffer so this view stops owning it, then
     * aJ() to restore thread priorities and resume paused picture updates, then aK() and t(), and
     * finally the superclass.
     */
    @Override
    public void k()
    {
        af();
        releaseBuffer();
        aJ();
        aK();
        t();
        super.k();
    }

    /**
     * Only records the colour in bb_2 and never calls the platform version. onDraw and the native
     * draw calls use bb_2 as the background, and refreshTheme replaces it only while it is
     * non-zero.
     */
    @Override
    public void setBackgroundColor(int color)
    {
        bb_2 = color;
    }

    @Override
    public final void aS()
    {
        // Theme refresh with a core reload. Any exception is swallowed so a theme change cannot
        // throw into the caller.
        try
        {
            refreshTheme(true);
        }
        catch(Exception exception) { }
    }

    @Override
    public final Point aT()
    {
        // Fills the cached size on first use, when either coordinate is 0, and hands out a copy so
        // callers cannot change the shared Point.
        Point point = new Point(0, 0);
        synchronized(screenSizeLock)
        {
            if(screenSize.x == 0 || screenSize.y == 0)
                updateScreenSize();
            point.set(screenSize.x, screenSize.y);
            return point;
        }
    }

    @Override
    protected final void aU()
    {
        synchronized(screenSizeLock)
        {
            updateScreenSize();
        }
    }

    /**
     * Callers hold screenSizeLock. In portrait (screen width below height) the device width and
     * height are used as given; otherwise they are swapped, so a 720×1280 device in landscape
     * stores 1280×720. Without a kit instance the old value is kept.
     */
    private void updateScreenSize()
    {
        UCMobileWebKit ucmobilewebkit = UCMobileWebKit.getInstance();
        if(ucmobilewebkit != null)
        {
            int deviceWidth = ucmobilewebkit.getDeviceWidth();
            int deviceHeight = ucmobilewebkit.getDeviceHeight();
            if(ucmobilewebkit.getScreenWidth() < ucmobilewebkit.getScreenHeight())
                screenSize.set(deviceWidth, deviceHeight);
            else
                screenSize.set(deviceHeight, deviceWidth);
        }
    }

    /**
     * Does nothing without a kit instance or a core, which is always the case if the core is not
     * ready during construction. It sets the background (only when non-zero), caret colours,
     * search and touch-highlight colours for day or night, and scroll-bar drawables. With
     * reloadCore it also notifies the core.
     */
    private void refreshTheme(boolean reloadCore)
    {
        UCMobileWebKit ucmobilewebkit = UCMobileWebKit.getInstance();
        if(ucmobilewebkit == null || webViewCore == null)
            return;
        if(bb_2 != 0)
            setBackgroundColor(ucmobilewebkit.getColorResource("webviewBg"));
        if(selectionController != null)
        {
            SelectionController selection = selectionController;
            UCMobileWebKit webKit = UCMobileWebKit.getInstance();
            if(webKit != null)
            {
                // The caret start and end colours come from resources, and selection.w is reset to
                // 0.
                selection.p = webKit.getColorResource("textSelectionCaretStart");
                selection.q = webKit.getColorResource("textSelectionCaretEnd");
                selection.w = 0;
            }
        }
        boolean nightMode = P().sysInfoGetBool("IsNightMode");
        if(nightMode)
        {
            searchBorderColor = nightBorderColor;
            searchFillColor = nightFilledColor;
        } else
        {
            searchBorderColor = ucmobilewebkit.getColorResource("textSearchBorder");
            searchFillColor = ucmobilewebkit.getColorResource("textSearchFilled");
        }
        // Only the touch-highlight fill changes with night mode. The corner colour is the same in
        // both branches.
        if(nightMode)
        {
            touchHighlightFillColor = 0x1fc2cbff;
            touchHighlightCornerColor = 0xff3363de;
        } else
        {
            touchHighlightFillColor = 0x26000000;
            touchHighlightCornerColor = 0xff3363de;
        }
        if(fastScrollBar != null)
            fastScrollBar.a(UCMobileWebKit.getInstance().getResourceDrawable("scrollbar_handle_accelerated_anim2"));
        try
        {
            // Reaches into View's private scroll cache to replace both scroll-bar thumbs. Any
            // reflection failure is ignored and leaves the platform thumbs in place.
            Field field = View.class.getDeclaredField("mScrollCache");
            field.setAccessible(true);
            Object scrollCache = field.get(this);
            if(scrollCache != null)
            {
                Field scrollBarField = scrollCache.getClass().getDeclaredField("scrollBar");
                scrollBarField.setAccessible(true);
                Object scrollBar = scrollBarField.get(scrollCache);
                Class scrollBarClass = scrollBar.getClass();
                scrollBarClass.getMethod("setVerticalThumbDrawable", Drawable.class).invoke(scrollBar, UCMobileWebKit.getInstance().getResourceDrawable("page_scrollbar"));
                scrollBarClass.getMethod("setHorizontalThumbDrawable", Drawable.class).invoke(scrollBar, UCMobileWebKit.getInstance().getResourceDrawable("page_scrollbar"));
            }
        }
        catch(Exception exception) { }
        if(!reloadCore)
            return;
        WebViewCore webviewcore = getWebViewCore();
        // When ad() reports the view visible through all its parents, the core is sent message
        // 603. Otherwise it is told of the theme change directly, and native surface collections
        // are cleared under hardware acceleration.
        if(webviewcore != null)
            if(ad())
                webviewcore.sendMessage(603);
            else
            {
                webviewcore.onThemeChanged();
                if(UCMobileWebKit.isHardwareAccelerated())
                    nativeClearSurfaceCollections(mNativeClass);
            }
    }

    @Override
    public boolean isScrollFrozen()
    {
        return scrollLocked;
    }

    /** With a title bar over the page, the scroll position is clamped by pinScrollX and pinScrollY, which count it. */
    public final boolean usesCustomPinning()
    {
        return getTitleHeight() > 0;
    }

    public final boolean isSelectionActive()
    {
        // True only when both selectionController.l() and m() hold.
        return selectionController.l() && selectionController.m();
    }

    public final int getCurrentNodeId()
    {
        // Returns textGeneration, the counter that updateTextSelection compares incoming
        // generations with.
        return textGeneration;
    }

    @Override
    public final void bb()
    {
        bufferSuspended = false;
    }

    @Override
    protected final void aP()
    {
        // Saves scale, offsets and scroll position together and sets scaleSaved, which
        // restoreSavedScale consumes. handleTouchMotion also compares the live scale with
        // savedScale.
        savedScale = zoomManager.getScale();
        savedOffsetX = d_3;
        savedOffsetY = e_3;
        savedScrollX = getScrollX();
        savedScrollY = getScrollY();
        scaleSaved = true;
    }

    @Override
    protected final float aQ()
    {
        return savedScale;
    }

    public final void setNavigationMode(int mode)
    {
        // Without a core nothing happens. A non-zero mode first calls
        // selectionController.a(false), then the mode goes to the core as message 911.
        if(webViewCore != null)
        {
            if(mode != 0)
                selectionController.a(false);
            webViewCore.sendMessage(911, mode, 0);
        }
    }

    /**
     * Sends highlight event 7, then, only if the selection controller has a target b, sends it
     * message 214 with u and v. ACTION_DOWN in handleTouchMotion sets u and v to the content
     * coordinates of the touch. Returns true only when that message was sent.
     */
    @Override
    public final boolean Q()
    {
        boolean handled = false;
        nativeOnHighlightEvent(7, 0, 0, 0);
        SelectionController selection = selectionController;
        if(selection.b != null)
        {
            selection.a(true);
            selection.b.sendMessage(214, selection.u, selection.v);
            handled = true;
        }
        return handled;
    }

    @Override
    public final void aa()
    {
        // Like Q() but sends message 215 with the current textGeneration and 2, and returns
        // nothing.
        nativeOnHighlightEvent(7, 0, 0, 0);
        SelectionController selection = selectionController;
        if(selection.b != null)
            selection.b.sendMessage(215, selection.a.textGeneration, 2);
    }

    @Override
    public final void ab()
    {
        selectionController.a();
    }

    public final void commitText(String text)
    {
        // Empty text is ignored, as is any call made without a core or an editor.
        if(text.length() > 0 && webViewCore != null && getTextInputState() != null)
            getTextInputState().insertText(text);
    }

    /**
     * Modes 1 and 2 turn on synchronous native drawing. The mode also reaches the core as message
     * 919, and shouldUseCache and isThreadBoostAllowed read the field directly.
     */
    public final void setCompositingMode(int mode)
    {
        compositingMode = mode;
        nativeSetNeedsSyncDraw(mNativeClass, compositingMode == 2 || compositingMode == 1);
        if(webViewCore != null)
            webViewCore.sendMessage(919, compositingMode);
    }

    @Override
    protected final void aR()
    {
        // Sends the sync-draw flag again from the current compositingMode, without changing the
        // mode or telling the core.
        nativeSetNeedsSyncDraw(mNativeClass, compositingMode == 2 || compositingMode == 1);
    }

    public final OverScrollHelper getOverScrollHelper()
    {
        if(overScrollHelper == null)
            overScrollHelper = new OverScrollHelper(this);
        return overScrollHelper;
    }

    public final void stopSelectionMode()
    {
        // Runs Y(), which hides text input and clears keyboardAdjusted.
        Y();
    }

    final EditableText getTextInputState()
    {
        // Null when no input helper has been created yet; onCreateInputConnection creates one.
        return textInput == null ? null : textInput.editor;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorinfo)
    {
        // Creates the input helper on first use. When an editor exists, EditorInfo is filled from
        // it, and a missing selection puts the caret at the end: length 5 with no selection gives
        // 5 and 5. The editor itself is returned as the connection, or null.
        if(textInput == null)
            textInput = new WebViewInputHelper(this, webViewCore);
        if(getTextInputState() != null)
        {
            EditableText connection = getTextInputState();
            editorinfo.inputType = connection.inputType;
            editorinfo.imeOptions = connection.imeOptions;
            editorinfo.hintText = connection.hint;
            editorinfo.initialCapsMode = connection.getCursorCapsMode(1);
            Editable editable = connection.getEditable();
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if(selectionStart < 0 || selectionEnd < 0)
            {
                selectionEnd = editable.length();
                selectionStart = selectionEnd;
            }
            editorinfo.initialSelStart = selectionStart;
            editorinfo.initialSelEnd = selectionEnd;
        }
        return getTextInputState();
    }

    /**
     * Draws the touch highlight from touchHighlightRects and their layer ids. Leading and trailing
     * rects that are empty or at most 1 px wide are skipped. The rest are mapped to view
     * coordinates and merged into one outline path, which is filled, and L-shaped marks are drawn
     * at its four corners.
     */
    private void drawHighlightRects(Canvas canvas)
    {
        // The corner mark thickness is 2 × r(), but never below 1 px.
        int cornerSize = (int)(2.0F * r());
        if(cornerSize <= 0)
            cornerSize = 1;
        int cornerLength = 1;
        Point corners[] = new Point[4];
        // Reset first, so a null rect array leaves an empty path and nothing stale is drawn.
        if(touchHighlightPath != null)
            touchHighlightPath.reset();
        if(touchHighlightRects != null && touchHighlightLayerIds != null)
        {
            Region region = new Region();
            int count = Math.min(touchHighlightRects.length, touchHighlightLayerIds.length);
            int first;
            for(first = 0; first < count; first++)
            {
                Rect rect = touchHighlightRects[first];
                if(!rect.isEmpty() && rect.width() > 1)
                    break;
            }
            int last;
            for(last = count - 1; last >= 0; last--)
            {
                Rect rect = touchHighlightRects[last];
                if(!rect.isEmpty() && rect.width() > 1)
                    break;
            }
            // The bounds check fails when every rect was skipped (first equals count), and then
            // the region stays empty.
            if(first >= 0 && first < count && last >= 0 && last < count)
            {
                for(int index = first; index <= last; index++)
                {
                    Rect rect = new Rect(touchHighlightRects[index]);
                    nativeMapLayerRect(mNativeClass, touchHighlightLayerIds[index], rect);
                    Rect mapped = a(rect);
                    // Corner points come from the left edge of the first mapped rect and the right
                    // edge of the last. The arm length is a quarter of the first rect's height.
                    if(index == first)
                    {
                        corners[0] = new Point(mapped.left, mapped.top);
                        corners[3] = new Point(mapped.left, mapped.bottom);
                        cornerLength = mapped.height() / 4;
                    }
                    if(index == last)
                    {
                        corners[1] = new Point(mapped.right, mapped.top);
                        corners[2] = new Point(mapped.right, mapped.bottom);
                    }
                    region.union(mapped);
                }
            }
            if(!region.isEmpty())
            {
                if(touchHighlightPath == null)
                    touchHighlightPath = new Path();
                region.getBoundaryPath(touchHighlightPath);
                touchHighlightPath.close();
            }
        }
        if(touchHighlightPaint != null && touchHighlightPath != null && !touchHighlightPath.isEmpty())
        {
            touchHighlightPaint.setStyle(Paint.Style.FILL);
            touchHighlightPaint.setColor(touchHighlightFillColor);
            canvas.drawPath(touchHighlightPath, touchHighlightPaint);
            // Corner marks are drawn only when the arm length exceeds the thickness.
            if(cornerLength > cornerSize || touchHighlightCornerPaint == null)
            {
                touchHighlightCornerPaint.setColor(touchHighlightCornerColor);
                touchHighlightCornerPaint.setStyle(Paint.Style.FILL);
                Rect square = new Rect(0, 0, cornerSize, cornerSize);
                Rect vertical = new Rect(0, cornerSize, cornerSize, cornerLength);
                Rect horizontal = new Rect(cornerSize, 0, cornerLength, cornerSize);
                for(int corner = 0; corner < 4; corner++)
                {
                    if(corners[corner] != null)
                    {
                        canvas.save();
                        canvas.translate(corners[corner].x, corners[corner].y);
                        // Rotating by 90° per corner turns the same square-plus-two-arms shape
                        // inward at each corner: at the top-right (corner 1) the arms run left and
                        // down, and at the bottom-left (corner 3) they run right and up.
                        canvas.rotate(corner * 90);
                        canvas.drawRect(square, touchHighlightCornerPaint);
                        canvas.drawRect(vertical, touchHighlightCornerPaint);
                        canvas.drawRect(horizontal, touchHighlightCornerPaint);
                        canvas.restore();
                    }
                }
            }
        }
    }

    @Override
    protected final void b(float scale)
    {
        // Passes the scale to the core as message 900 when a core exists.
        WebViewCore webviewcore = getWebViewCore();
        if(webviewcore != null)
            webviewcore.sendMessage(900, Float.valueOf(scale));
    }

    @Override
    protected final void a(KeyEvent keyevent)
    {
        int sound = SoundEffectConstants.NAVIGATION_UP;
        int direction;
        switch(keyevent.getKeyCode())
        {
        case KeyEvent.KEYCODE_DPAD_UP:
            direction = View.FOCUS_UP;
            break;

        case KeyEvent.KEYCODE_DPAD_DOWN:
            direction = View.FOCUS_DOWN;
            break;

        case KeyEvent.KEYCODE_DPAD_LEFT:
            direction = View.FOCUS_LEFT;
            break;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
            direction = View.FOCUS_RIGHT;
            break;

        case KeyEvent.KEYCODE_TAB:
            if(keyevent.isShiftPressed())
                direction = View.FOCUS_BACKWARD;
            else
                direction = View.FOCUS_FORWARD;
            break;

        default:
            direction = 0;
            break;
        }
        if(direction != 0)
            try
            {
                // The direction is kept only when focusSearch finds a view in that direction. If
                // focusSearch throws IllegalArgumentException, the direction is kept.
                if(focusSearch(direction) == null)
                    direction = 0;
            }
            catch(IllegalArgumentException illegalargumentexception) { }
        int action = 104;
        if(keyevent.getAction() == KeyEvent.ACTION_DOWN)
        {
            action = 103;
            switch(keyevent.getKeyCode())
            {
            case KeyEvent.KEYCODE_DPAD_UP:
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                sound = SoundEffectConstants.NAVIGATION_DOWN;
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                sound = SoundEffectConstants.NAVIGATION_LEFT;
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                sound = SoundEffectConstants.NAVIGATION_RIGHT;
                break;

            default:
                sound = 0;
                break;
            }
            if(sound != 0)
                playSoundEffect(sound);
        }
        // Nothing is sent when there is no input helper.
        if(textInput != null)
            textInput.sendCoreMessage(action, direction, keyevent);
    }

    public final int getSelectionPadding()
    {
        return selectionController.k();
    }

    @Override
    protected final int w()
    {
        int height;
        if(keyboardAdjusted)
        {
            height = super.w();
        } else
        {
            int overScroll = getOverScrollHelper().d();
            int extra = overScroll > 0 ? overScroll - g() + getOverScrollHelper().e() : 0;
            int selectionPadding = selectionController.l() ? selectionController.k() : 0;
            height = extra + super.w() + selectionPadding;
        }
        return height;
    }

    @Override
    protected final void X()
    {
        getOverScrollHelper().a(false);
        if(textCallback != null)
        {
            String text = getTextInputState() != null ? getTextInputState().getEditable().toString() : "";
            textCallback.onShowTextInput(text);
        } else
        if(textInput != null)
            if(getTextInputState() != null && DateTimeInputType.a(getTextInputState().dateType) != DateTimeInputType.INVALID)
            {
                textInput.hideSoftInput();
                y.onInputChanged(true, DateTimeInputType.a(getTextInputState().dateType), getTextInputState().valueAsDate);
            } else
            {
                privateHandler.sendEmptyMessageDelayed(219, 1L);
            }
    }

    @Override
    public final void Y()
    {
        if(textCallback != null)
            textCallback.onHideTextInput();
        else
        if(textInput != null)
        {
            getOverScrollHelper().a(true);
            y.onInputChanged(false, DateTimeInputType.INVALID, -1D);
            y.onWebViewEvent(1, Boolean.valueOf(true));
            privateHandler.sendEmptyMessageDelayed(220, 1L);
        }
        keyboardAdjusted = false;
    }

    public final void drawSelectionLayer(Canvas canvas)
    {
        RectF rectf = new RectF();
        a(rectf);
        if(GLHelper.a(canvas))
        {
            Rect viewRect = q ? n : null;
            Rect contentRect = q ? o : null;
            GLHelper.a(canvas, nativeCreateDrawGLFunction(mNativeClass, viewRect, contentRect, rectf, 1.0F, 1, ce, cf, zoomManager.isAnimating() || zoomManager.isPinchZooming));
        } else
        {
            DrawFilter drawfilter;
            boolean filtered;
            if(!(scroller.isFinished() && velocityTracker == null || touchMode == 3 && aE == 2))
            {
                drawfilter = bD;
                filtered = true;
            } else
            {
                drawfilter = null;
                filtered = false;
            }
            canvas.setDrawFilter(drawfilter);
            canvas.getClipBounds(clipBounds);
            canvas.getMatrix(drawMatrix);
            drawMatrix.getValues(matrixValues);
            nativeDraw(canvas, rectf, bb_2, 1, canvas.getWidth(), canvas.getHeight(), matrixValues, false, filtered, CanvasHelper.a(canvas));
            canvas.setDrawFilter(null);
        }
    }

    public final void setCaretVisibility(boolean visible)
    {
        nativeSetTextSelectionCaretVisibility(visible);
    }

    public final int getHandleLayerId(int handle, Point point, QuadF quadf)
    {
        return nativeGetHandleLayerId(mNativeClass, handle, point, quadf);
    }

    public final void setSelectionFlag(boolean locked)
    {
        // aG makes a(Canvas) draw the highlight paths. The view is invalidated only when the value
        // really changes.
        if(aG != locked)
        {
            aG = locked;
            invalidate();
        }
    }

    @Override
    public final void ac()
    {
        // Calls selectionController.a(true), then hides text input when isSelectionIdle is true.
        selectionController.a(true);
        if(isSelectionIdle())
            Y();
    }

    // 0: direction reversed, 1: same horizontal direction, 2: same vertical direction, 3: no previous movement
    private static int computeSwipeDirection(int lastDx, int lastDy, int dx, int dy)
    {
        if(dx != 0 && dy != 0)
            if(Math.abs(dx) <= Math.abs(dy))
                dx = 0;
            else
                dy = 0;
        if(lastDx * dx < 0 || lastDy * dy < 0)
            return 0;
        return lastDx * dx > 0 ? 1 : lastDy * dy > 0 ? 2 : 3;
    }

    private DragState getFlingState()
    {
        if(flingState == null)
            flingState = new DragState(this);
        return flingState;
    }

    /**
     * Clamps the target to 0…maxX and 0…maxY, moves by touchMode (10 through d, 9 through a,
     * otherwise scrollTo) and returns true when either axis was clamped. A start of 100 with dx 50
     * and maxX 120 lands on 120 and returns true.
     */
    private boolean scrollWithBounds(int dx, int dy, int startX, int startY, int maxX, int maxY)
    {
        boolean clamped = false;
        computeHorizontalScrollRange();
        computeHorizontalScrollExtent();
        computeVerticalScrollRange();
        computeVerticalScrollExtent();
        int newX = dx + startX;
        int newY = dy + startY;
        int limitX = maxX;
        int limitY = maxY;
        boolean clampedX;
        if(newX > limitX)
        {
            newX = limitX;
            clampedX = true;
        } else
        if(newX < 0)
        {
            newX = 0;
            clampedX = true;
        } else
        {
            clampedX = false;
        }
        boolean clampedY;
        if(newY > limitY)
        {
            newY = limitY;
            clampedY = true;
        } else
        if(newY < 0)
        {
            newY = 0;
            clampedY = true;
        } else
        {
            clampedY = false;
        }
        if(touchMode == 10)
            d(newX, newY);
        else
        if(touchMode == 9)
            a(newX, newY);
        else
            scrollTo(newX, newY);
        if(clampedX || clampedY)
            clamped = true;
        return clamped;
    }

    @Override
    public void computeScroll()
    {
        int bottom = 0;
        TraceHelper.a("computeScroll");
        DualAxisScroller animator = scroller;
        boolean animating;
        if(animator.isFinished())
        {
            animating = false;
        } else
        {
            switch(animator.currentMode)
            {
            case 0:
                long elapsed = AnimationUtils.currentAnimationTimeMillis() - animator.xAxis.startTime;
                int duration = animator.xAxis.duration;
                if(elapsed < (long)duration)
                {
                    float progress = (float)elapsed / (float)duration;
                    float interpolated;
                    if(animator.interpolator == null)
                        interpolated = ScrollInterpolator.a(progress);
                    else
                        interpolated = animator.interpolator.getInterpolation(progress);
                    animator.xAxis.updateScroll(interpolated);
                    animator.yAxis.updateScroll(interpolated);
                } else
                {
                    animator.abortAnimation();
                }
                break;

            case 1:
                if(!animator.xAxis.finished && !animator.xAxis.continueWhenFinished() && !animator.xAxis.update())
                    animator.xAxis.finish();
                if(!animator.yAxis.finished && !animator.yAxis.continueWhenFinished() && !animator.yAxis.update())
                {
                    animator.yAxis.finish();
                    if(WebView.getScrollMode().equals("fling"))
                    {
                        WebView.flinging = false;
                        WebView.setScrollMode("none");
                    }
                }
                break;

            default:
                break;
            }
            animating = true;
        }
        // While animating, the view moves to the axes' finalPos values. touchMode 9 and 10 go
        // through scrollWithBounds with the limits from R or from as(), at(), au() and av().
        if(animating)
        {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            int targetX = scroller.xAxis.finalPos;
            int targetY = scroller.yAxis.finalPos;
            invalidate();
            if(!scroller.isFinished())
            {
                int right;
                if(touchMode == 9)
                {
                    scrollX = R.left;
                    scrollY = R.top;
                    right = R.right;
                    bottom = R.bottom;
                } else
                if(touchMode == 10)
                {
                    scrollX = as();
                    scrollY = at();
                    right = au();
                    bottom = av();
                } else
                {
                    right = 0;
                }
                if(touchMode == 10)
                    scrollWithBounds(targetX - scrollX, targetY - scrollY, scrollX, scrollY, right, bottom);
                else
                if(touchMode == 9)
                    scrollWithBounds(targetX - scrollX, targetY - scrollY, scrollX, scrollY, right, bottom);
                else
                    scrollTo(targetX, targetY);
            } else
            {
                // Once the scroller has finished, the end position is applied through the mode's
                // setter, the optional scroll statistic is recorded (type 0 between 0 and al(),
                // type 2 at either end), and then t(), h(false), aM() (timers resume) and, unless
                // aI is set, k() run.
                if(touchMode == 10)
                    d(targetX, targetY);
                else
                if(touchMode == 9)
                    a(targetX, targetY);
                else
                {
                    c(targetX);
                    d(targetY);
                }
                if(WebSettings.getInstance().getBoolValue("Scroll_Swiping_Collect_Switch") && scroller.isFinished())
                    if(getScrollY() != 0 && getScrollY() != al())
                        ScrollStats.b().a(0, scroller.yAxis.finalPos);
                    else
                        ScrollStats.b().a(2, scroller.yAxis.finalPos);
                t();
                h(false);
                aM();
                if(!aI)
                    k(!selectionController.l() || bottom != 0);
                u();
            }
        } else
        {
            super.computeScroll();
        }
        // Runs on every call, animating or not, so the tracker sees every scroll position.
        if(scrollTracker != null)
            scrollTracker.b(getScrollX(), getScrollY());
        TraceHelper.a();
    }

    public final void sendSparseState(int what, SparseBooleanArray sparsebooleanarray)
    {
        // These send raw state to the core: 123 with the sparse array, and 124 with a mode, where
        // -2 is the value resetScrollbarMode sends.
        webViewCore.sendMessage(123, what, 0, sparsebooleanarray);
    }

    public final void sendScrollbarMode(int mode)
    {
        webViewCore.sendMessage(124, mode, 0);
    }

    public final void resetScrollbarMode()
    {
        webViewCore.sendMessage(124, -2, 0);
    }

    /**
     * The main touch handler. It first gives a scale gesture the event, then applies the DOWN,
     * MOVE, UP or CANCEL logic at the averaged focus point. Axis locks, drag deltas, fling
     * tracking and the choice of touchMode all live here, and computeScroll, ai and aj continue
     * the work afterwards.
     */
    private void handleTouchMotion(MotionEvent motionevent)
    {
        TouchEvent scaleDetector = zoomManager.scaleDetector;
        int actionMasked = motionevent.getActionMasked();
        boolean pointerUp = actionMasked == MotionEvent.ACTION_POINTER_UP;
        boolean pointerChange = actionMasked == MotionEvent.ACTION_POINTER_UP || actionMasked == MotionEvent.ACTION_POINTER_DOWN;
        // The finger being lifted is left out of the focus average. Pointers at (100,200) and
        // (300,400), with the second lifting, give a focus of (100,200) over one pointer.
        int skipIndex = pointerUp ? motionevent.getActionIndex() : -1;
        int pointerCount = motionevent.getPointerCount();
        float sumY = 0.0F;
        float sumX = 0.0F;
        for(int index = 0; index < pointerCount; index++)
            if(skipIndex != index)
            {
                sumX += motionevent.getX(index);
                sumY += motionevent.getY(index);
            }

        if(pointerUp)
            pointerCount--;
        float focusX = sumX / pointerCount;
        float focusY = sumY / pointerCount;
        // When the finger count changes, the touch point jumps to the new focus so the next move
        // gives no false delta. Long press is cancelled as well.
        if(pointerChange)
        {
            touchX = Math.round(focusX);
            touchY = Math.round(focusY);
            J = motionevent.getEventTime();
            cancelLongPress();
            privateHandler.removeMessages(4);
        }
        if(scaleDetector != null)
        {
            int action = motionevent.getAction();
            // Before a scale gesture starts (c false), a pointer with a raw coordinate below k or
            // beyond l or m blocks the start. The other pointer becomes the pivot e,f, or both are
            // -1 when both are outside, and n marks the wait. Once both pointers are inside, c
            // takes the result of b.b(scaleDetector).
            if(!scaleDetector.c)
                switch(action & 0xff)
                {
                case MotionEvent.ACTION_MOVE:
                    if(scaleDetector.n && motionevent.getPointerCount() >= 2)
                    {
                        float edge = scaleDetector.k;
                        float rightEdge = scaleDetector.l;
                        float bottomEdge = scaleDetector.m;
                        float rawX = motionevent.getRawX();
                        float rawY = motionevent.getRawY();
                        float secondX = TouchEvent.a(motionevent);
                        float secondY = TouchEvent.b(motionevent);
                        boolean firstOutside = rawX < edge || rawY < edge || rawX > rightEdge || rawY > bottomEdge;
                        boolean secondOutside = secondX < edge || secondY < edge || secondX > rightEdge || secondY > bottomEdge;
                        if(firstOutside && secondOutside)
                        {
                            scaleDetector.e = -1F;
                            scaleDetector.f = -1F;
                            break;
                        }
                        if(firstOutside)
                        {
                            scaleDetector.e = motionevent.getX(1);
                            scaleDetector.f = motionevent.getY(1);
                            break;
                        }
                        if(secondOutside)
                        {
                            scaleDetector.e = motionevent.getX(0);
                            scaleDetector.f = motionevent.getY(0);
                            break;
                        }
                        scaleDetector.n = false;
                        scaleDetector.c = scaleDetector.b.b(scaleDetector);
                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                {
                    DisplayMetrics displaymetrics = scaleDetector.a.getResources().getDisplayMetrics();
                    // l and m are set to the display width and height minus k, and the stored
                    // event d is replaced by a copy of this one.
                    scaleDetector.l = displaymetrics.widthPixels - scaleDetector.k;
                    scaleDetector.m = displaymetrics.heightPixels - scaleDetector.k;
                    scaleDetector.a();
                    scaleDetector.d = MotionEvent.obtain(motionevent);
                    scaleDetector.j = 0L;
                    scaleDetector.c(motionevent);
                    float edge = scaleDetector.k;
                    float rightEdge = scaleDetector.l;
                    float bottomEdge = scaleDetector.m;
                    float rawX = motionevent.getRawX();
                    float rawY = motionevent.getRawY();
                    float secondX = TouchEvent.a(motionevent);
                    float secondY = TouchEvent.b(motionevent);
                    boolean firstOutside = rawX < edge || rawY < edge || rawX > rightEdge || rawY > bottomEdge;
                    boolean secondOutside = secondX < edge || secondY < edge || secondX > rightEdge || secondY > bottomEdge;
                    if(firstOutside && secondOutside)
                    {
                        scaleDetector.e = -1F;
                        scaleDetector.f = -1F;
                        scaleDetector.n = true;
                        break;
                    }
                    if(firstOutside)
                    {
                        scaleDetector.e = motionevent.getX(1);
                        scaleDetector.f = motionevent.getY(1);
                        scaleDetector.n = true;
                        break;
                    }
                    if(secondOutside)
                    {
                        scaleDetector.e = motionevent.getX(0);
                        scaleDetector.f = motionevent.getY(0);
                        scaleDetector.n = true;
                        break;
                    }
                    scaleDetector.c = scaleDetector.b.b(scaleDetector);
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP:
                    if(scaleDetector.n)
                    {
                        // Bits 8 to 15 of the action hold the lifted pointer's index. The other
                        // pointer, 1 when index 0 lifts and 0 otherwise, becomes the pivot.
                        int remaining = (action & 0xff00) >> 8 == 0 ? 1 : 0;
                        scaleDetector.e = motionevent.getX(remaining);
                        scaleDetector.f = motionevent.getY(remaining);
                    }
                    break;

                default:
                    break;
                }
            else
                switch(action & 0xff)
                {
                case MotionEvent.ACTION_MOVE:
                    if(motionevent.getPointerCount() >= 2)
                    {
                        scaleDetector.c(motionevent);
                        // The stored event is replaced only when h / i exceeds 0.67 and b.a
                        // accepts the step.
                        if(scaleDetector.h / scaleDetector.i > 0.67F && scaleDetector.b.a(scaleDetector))
                        {
                            scaleDetector.d.recycle();
                            scaleDetector.d = MotionEvent.obtain(motionevent);
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if(!scaleDetector.n)
                        scaleDetector.b.c(scaleDetector);
                    scaleDetector.a();
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                {
                    scaleDetector.c(motionevent);
                    int remaining = (action & 0xff00) >> 8 == 0 ? 1 : 0;
                    scaleDetector.e = motionevent.getX(remaining);
                    scaleDetector.f = motionevent.getY(remaining);
                    if(!scaleDetector.n)
                        scaleDetector.b.c(scaleDetector);
                    scaleDetector.a();
                    break;
                }

                default:
                    break;
                }
            // While a scale gesture runs, the event stops here. It arms the finzo statistics only
            // when the zoom has gone above savedScale and the layout allows zooming, cancels long
            // press and disables dragging.
            if(scaleDetector.c)
            {
                boolean zoomable = !(aD() == 1 && ba());
                if(aD() != 2 && zoomable && zoomManager.getScale() > savedScale)
                {
                    lastFingerTime = motionevent.getEventTime();
                    finzo04Sent = false;
                    finzo05Sent = false;
                    longTouchTracking = true;
                } else
                {
                    longTouchTracking = false;
                }
                J = motionevent.getEventTime();
                float pivotX = scaleDetector.e;
                float pivotY = scaleDetector.f;
                cancelLongPress();
                privateHandler.removeMessages(4);
                dragEnabled = false;
                return;
            }
        }
        // A new finger restarts the drag from the new focus, as if it were a fresh ACTION_DOWN,
        // after aj() ends the old one. A move with a negative focus is dropped.
        if(actionMasked == MotionEvent.ACTION_POINTER_DOWN)
        {
            aj();
            actionMasked = MotionEvent.ACTION_DOWN;
        } else
        if(actionMasked == MotionEvent.ACTION_MOVE && (focusX < 0.0F || focusY < 0.0F))
            return;
        int pointX = Math.round(focusX);
        int pointY = Math.round(focusY);
        TouchEvent currentDetector = zoomManager.scaleDetector;
        long eventTime = motionevent.getEventTime();
        // Clamps the point to the view box. moveX and moveY are the previous point minus the
        // current one, so they are positive when the finger moves left or up.
        int clampedX = Math.min(pointX, f() - 1);
        int clampedY = Math.min(pointY, j() - 1);
        int moveX = touchX - clampedX;
        int moveY = touchY - clampedY;
        int contentX = j(getScrollX() + clampedX);
        int contentY = k(getScrollY() + clampedY);
        switch(actionMasked)
        {
        case MotionEvent.ACTION_DOWN:
        {
            touchX = clampedX;
            touchY = clampedY;
            deltaX = 0;
            deltaY = 0;
            lastVelocityY = 0.0F;
            horizontalDrag = false;
            if(!isSelectionIdle())
                getOverScrollHelper().i = false;
            SelectionController selection = selectionController;
            selection.u = contentX;
            selection.v = contentY;
            T = false;
            if(!aB.e)
            {
                ScrollInterpolator interpolator = aB;
                interpolator.c = interpolator.a;
                interpolator.d = interpolator.b;
                interpolator.e = true;
            }
            // A running fling is stopped and the touch becomes touchMode 2, unless noFlingOnTouch
            // protects a page scroll. A pending message 5 (the double-tap wait) gives touchMode 6
            // when the new touch falls within ad_3 of the old one in squared distance, and 1
            // otherwise.
            if(!scroller.isFinished() && !noFlingOnTouch)
            {
                scroller.abortAnimation();
                touchMode = 2;
                T = true;
                h(false);
                if(WebSettings.getInstance().getBoolValue("Scroll_Swiping_Collect_Switch"))
                    ScrollStats.b().a(1, scroller.yAxis.finalPos);
            } else
            if(privateHandler.hasMessages(5))
            {
                privateHandler.removeMessages(5);
                if(moveX * moveX + moveY * moveY < ad_3)
                    touchMode = 6;
                else
                    touchMode = 1;
            } else
            {
                touchMode = 1;
                selectionController.c(pointX, pointY);
            }
            // Messages 3 and 4 are queued 300 ms and 1000 ms ahead, but only without a selection
            // and only in touchMode 1 or 6. Movement or lifting removes them.
            if(!selectionController.l() && (touchMode == 1 || touchMode == 6))
            {
                privateHandler.sendEmptyMessageDelayed(3, 300L);
                privateHandler.sendEmptyMessageDelayed(4, 1000L);
            }
            a(clampedX, clampedY, eventTime);
            if(v)
                U = s.contains(contentX, contentY);
            downMinX = clampedX;
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            // Resets the drag tracker to this down point and scroll position, with zeroed
            // counters.
            DragState tracker = getFlingState();
            tracker.e = System.currentTimeMillis();
            tracker.f = tracker.e;
            tracker.i = clampedX;
            tracker.j = clampedY;
            tracker.k = scrollX;
            tracker.l = scrollY;
            tracker.a = clampedX;
            tracker.c = clampedX;
            tracker.b = clampedY;
            tracker.d = clampedY;
            tracker.m = 0;
            tracker.n = 0;
            DragState.o = 0;
            tracker.h = true;
            tracker.g = 0;
            break;
        }

        case MotionEvent.ACTION_UP:
            selectionController.f();
            selectionController.e();
            dragEnabled = true;
            dragScrolling = false;
            // With no drag (T false) and v set, when the selection controller reports m() and o(),
            // the touch ends through ai() and nothing else runs.
            if(!T && v && selectionController.m() && selectionController.o())
            {
                ai();
                break;
            }
            aY = eventTime;
            if(bj)
            {
                bd = 0;
                bc = 0;
            }
            switch(touchMode)
            {
            case 1:
            case 4:
            case 5:
                privateHandler.removeMessages(3);
                privateHandler.removeMessages(4);
                // A tap that did not drag may start the double-tap wait. A dragged touch falls
                // through to the fling code.
                if(!T)
                {
                    if(!selectionController.e(pointX, pointY) && touchMode == 1 && (am() || an()))
                        privateHandler.sendEmptyMessageDelayed(5, ViewConfiguration.getDoubleTapTimeout());
                    break;
                }
                // fall through

            case 3:
            case 9:
            case 10:
                if(WebSettings.getInstance().getBoolValue("Flip_Swiping_Collect_Switch"))
                {
                    NovelReaderOverlay overlay = flipTracker.f;
                    overlay.c.r.d();
                    overlay.b.c();
                    overlay.b.f = overlay.b.a;
                }
                // Removes message 8, which a(Canvas) re-posts every 100 ms during a drag.
                privateHandler.removeMessages(8);
                // A fling starts only when J, which is updated on every move, pointer change and
                // scale event, is at most 250 ms old. Otherwise the view springs back and falls
                // through to case 2.
                if(eventTime - J <= 250L)
                {
                    aE = 3;
                    if(velocityTracker != null)
                    {
                        int maxScrollX = ak();
                        int maxScrollY = al();
                        velocityTracker.computeCurrentVelocity(1000, M);
                        int velocityX = (int)velocityTracker.getXVelocity();
                        int velocityY = (int)velocityTracker.getYVelocity();
                        // When the last moves reversed, or the release velocity disagrees with the
                        // last applied delta, the velocity sign is forced to follow the last delta
                        // on the dominant axis. This keeps tracker lag from sending the fling the
                        // wrong way. Mode 3 (no movement history) runs aK() and skips the fling.
                        if(touchMode != 9 && Q == 0)
                        {
                            int direction = computeSwipeDirection((int)O, (int)P, velocityX, velocityY);
                            if(scrollMode == 3)
                            {
                                aK();
                                break;
                            }
                            if((scrollMode == 0 || deltaY * velocityY > 0) && (direction == 0 || lastVelocityY * velocityY < 0.0F))
                                if(2 != (aQ & 2) && (deltaX == 0 || deltaY != 0 || Math.abs(velocityX) <= Math.abs(velocityY)))
                                {
                                    if(4 == (aQ & 4) || deltaY != 0 && deltaX == 0 && Math.abs(velocityY) > Math.abs(velocityX))
                                        if(deltaY < 0)
                                            velocityY = Math.abs(velocityY);
                                        else
                                            velocityY = -Math.abs(velocityY);
                                } else
                                {
                                    velocityX = deltaX < 0 ? Math.abs(velocityX) : -Math.abs(velocityX);
                                }
                        }
                        int scrollX = getScrollX();
                        int scrollY = getScrollY();
                        int overscrollDistance = aU;
                        int overflingDistance = aV;
                        if(touchMode == 9)
                        {
                            scrollX = R.left;
                            scrollY = R.top;
                            maxScrollX = R.right;
                            maxScrollY = R.bottom;
                            overflingDistance = 0;
                            overscrollDistance = 0;
                        } else
                        if(touchMode == 10)
                        {
                            scrollX = as();
                            scrollY = at();
                            maxScrollX = au();
                            maxScrollY = av();
                            overflingDistance = 0;
                            overscrollDistance = 0;
                        }
                        // A locked axis loses its velocity: bit 2 of aQ zeroes y, any other
                        // non-zero lock zeroes x.
                        if(aQ != 0)
                            if((aQ & 2) == 2)
                                velocityY = 0;
                            else
                                velocityX = 0;
                        // When there is no range on the only moving axis, the view springs back
                        // instead of flinging. Low-memory devices skip the spring-back.
                        if(maxScrollX == 0 && velocityY == 0 || maxScrollY == 0 && velocityX == 0)
                        {
                            k(!selectionController.l());
                            if(!DeviceMetrics.isLowMemoryDevice() && scroller.springBack(scrollX, scrollY, maxScrollX, maxScrollY))
                                invalidate();
                            break;
                        }
                        scroller.startScroll(scrollX, scrollY, 0, 0, 1);
                        DualAxisScroller animator = scroller;
                        float speedXSquared = animator.xAxis.currVelocity * animator.xAxis.currVelocity;
                        float speedY = animator.yAxis.currVelocity;
                        float currentSpeed = FloatMath.sqrt(animator.yAxis.currVelocity * speedY + speedXSquared);
                        float newSpeed = (float)Math.hypot(velocityX, velocityY);
                        // On devices that are not low-memory, a fast follow-up fling inherits the
                        // previous one. When the new speed exceeds 20% of N, the old velocity
                        // scaled by currentSpeed / N is added. With O=0, P=-3000, N=3000 and
                        // currentSpeed 1500, a new vy of -2000 becomes -3500.
                        if(!DeviceMetrics.isLowMemoryDevice() && N > 0.0F && currentSpeed > 0.0F && newSpeed > N * 0.2F)
                        {
                            // The difference of two atan2 values lies between 0 and 2π, so a
                            // difference near either end means the two directions are close.
                            float angle = (float)Math.abs(Math.atan2(P, O) - Math.atan2(velocityY, velocityX));
                            // keep accelerating when the new fling goes roughly the same way as the last one
                            if(angle > 5.6548667F || angle < 0.62831855F)
                            {
                                velocityX = (int)(velocityX + (O * currentSpeed) / N);
                                velocityY = (int)(velocityY + (currentSpeed * P) / N);
                                newSpeed = (float)Math.hypot(velocityX, velocityY);
                            }
                        }
                        // At a horizontal edge a mostly vertical fling loses its x part, and at a
                        // vertical edge a mostly horizontal fling loses its y part, so the fling
                        // does not push against the edge.
                        if((scrollX == 0 || scrollX == maxScrollX) && Math.abs(velocityX) < Math.abs(velocityY))
                            velocityX = 0;
                        if((scrollY == 0 || scrollY == maxScrollY) && Math.abs(velocityY) < Math.abs(velocityX))
                            velocityY = 0;
                        if(overscrollDistance < overflingDistance)
                        {
                            if(velocityX > 0 && scrollX == -overscrollDistance || velocityX < 0 && scrollX == maxScrollX + overscrollDistance)
                                velocityX = 0;
                            if(velocityY > 0 && scrollY == -overscrollDistance || velocityY < 0 && scrollY == maxScrollY + overscrollDistance)
                                velocityY = 0;
                        }
                        // Scaled by flingVelocityScale, then clamped to ±maxFlingVelocity. A vy of
                        // 5000 with scale 0.8 and max 6400 gives 4000.
                        int flingX = (int)(velocityX * flingVelocityScale);
                        int flingY = (int)(velocityY * flingVelocityScale);
                        if(maxFlingVelocity > 0)
                        {
                            flingX = Math.min(maxFlingVelocity, Math.max(-maxFlingVelocity, flingX));
                            flingY = Math.min(maxFlingVelocity, Math.max(-maxFlingVelocity, flingY));
                        }
                        Math.abs(flingX);
                        float absVelocityY = Math.abs(flingY);
                        if(fastScrollBar != null)
                            fastScrollBar.a(absVelocityY);
                        else
                        if(FastScrollBar.a(absVelocityY, M, flingVelocityScale))
                        {
                            fastScrollBar = new FastScrollBar(getContext(), this);
                            fastScrollBar.a(absVelocityY);
                        }
                        // The fling's velocity is kept in O and P and its speed in N for the next
                        // acceleration check. The scroller velocity is the negation, because
                        // content moves against the finger.
                        noFlingOnTouch = false;
                        O = flingX;
                        P = flingY;
                        N = newSpeed;
                        WebView.flinging = true;
                        DualAxisScroller flingAnimator = scroller;
                        int startVelocityX = -flingX;
                        int startVelocityY = -flingY;
                        int overflingX = maxScrollX == 0 ? 0 : overflingDistance;
                        // A flywheel scroller that is still running adds its current velocity when
                        // both signs match.
                        if(flingAnimator.flywheel && !flingAnimator.isFinished())
                        {
                            float currentVX = flingAnimator.xAxis.currVelocity;
                            float currentVY = flingAnimator.yAxis.currVelocity;
                            if(Math.signum(startVelocityX) == Math.signum(currentVX) && Math.signum(startVelocityY) == Math.signum(currentVY))
                            {
                                startVelocityX = (int)(currentVX + startVelocityX);
                                startVelocityY = (int)(startVelocityY + currentVY);
                            }
                        }
                        flingAnimator.currentMode = 1;
                        flingAnimator.xAxis.fling(scrollX, startVelocityX, 0, maxScrollX, overflingX);
                        flingAnimator.yAxis.fling(scrollY, startVelocityY, 0, maxScrollY, overflingDistance);
                        // Scroll statistics record the device ydpi once and, per fling, the end
                        // position and whether the direction flipped compared with the last fling.
                        if(WebSettings.getInstance().getBoolValue("Scroll_Swiping_Collect_Switch"))
                        {
                            if(!ScrollStats.b().a())
                            {
                                float ydpi = getContext().getResources().getDisplayMetrics().ydpi;
                                ScrollStats.b().h = ydpi;
                            }
                            if(scroller.yAxis.currVelocity != 0.0F)
                            {
                                ScrollStats stats = ScrollStats.b();
                                float velocity = scroller.yAxis.currVelocity;
                                stats.d = scroller.yAxis.finalPos;
                                if(stats.b == 0)
                                {
                                    stats.b = 1;
                                    stats.a = 0;
                                    stats.e = 0;
                                    stats.g = 0.0F;
                                } else
                                {
                                    stats.d();
                                    if(stats.a == 0 && stats.f * velocity < 0.0F)
                                        stats.a = 1;
                                }
                                stats.f = velocity;
                            }
                        }
                        // aL() pauses timers, aN() posts message 7 after a delay that grows with
                        // the fling velocity, and the invalidate starts the computeScroll frames.
                        aL();
                        aN();
                        invalidate();
                    }
                    break;
                }
                if(scroller.springBack(getScrollX(), getScrollY(), ak(), al()))
                    invalidate();
                aE = 2;
                invalidate();
                // fall through

            case 2:
                N = 0.0F;
                // Ends a touch that interrupted a fling, or one that did not fling: N is cleared
                // and k() resumes picture updates unless a selection is active.
                k(!selectionController.l());
                break;

            case 6:
                privateHandler.removeMessages(3);
                privateHandler.removeMessages(4);
                touchMode = 7;
                break;

            default:
                break;
            }
            // Every UP path that reaches the end runs ai() and clears the last drag delta.
            ai();
            deltaX = 0;
            deltaY = 0;
            break;

        case MotionEvent.ACTION_MOVE:
            if(velocityTracker != null)
            {
                velocityTracker.computeCurrentVelocity(1000, M);
                int velocityX = (int)velocityTracker.getXVelocity();
                int velocityY = (int)velocityTracker.getYVelocity();
                // The first move beyond ac in squared distance counts as a drag. It cancels long
                // press and message 7, and turns a second-tap touch back into a plain one.
                if(!T && moveX * moveX + moveY * moveY >= ac)
                {
                    privateHandler.removeMessages(3);
                    privateHandler.removeMessages(4);
                    T = true;
                    if(touchMode == 6)
                        touchMode = 1;
                    privateHandler.removeMessages(7);
                }
                // Moves the selection controller accepts update the touch point and scroll
                // nothing.
                if(selectionController.d(pointX, pointY))
                {
                    touchX = clampedX;
                    touchY = clampedY;
                    break;
                }
                if(touchMode != 7)
                {
                    int startX = touchX;
                    int startY = touchY;
                    boolean wasFlinging;
                    if(touchMode != 3 && touchMode != 9 && touchMode != 10 && (moveX != 0 || moveY != 0))
                    {
                        if(!T)
                            break;
                        if(currentDetector == null || !currentDetector.c)
                        {
                            // The first clear move picks an axis lock. Horizontal needs |dx| >
                            // 1.9|dy|. Vertical needs |dy| > 0.81|dx| when the finger moves down
                            // and 0.94 when it moves up. With dx 10, dy -9 locks vertically; with
                            // dy +9 it does not, since 9 is not above 9.4.
                            int absDx = Math.abs(moveX);
                            int absDy = Math.abs(moveY);
                            if(absDx > 3 || absDy > 1)
                                if((float)absDx > 1.9F * (float)absDy)
                                {
                                    aQ = 2;
                                    aR = moveX > 0;
                                } else
                                if(moveY < 0 && (float)absDy > 0.81F * (float)absDx || moveY > 0 && (float)absDy > (float)absDx * 0.94F)
                                {
                                    aQ = 4;
                                    aR = moveY > 0;
                                }
                            downAnchorX = clampedX;
                            downAnchorY = clampedY;
                        }
                        lastScrollLock = aQ;
                        wasFlinging = touchMode == 2;
                        dragEnabled = true;
                        touchMode = 3;
                        touchX = clampedX;
                        touchY = clampedY;
                        deltaX = moveX;
                        deltaY = moveY;
                        lastVelocityY = velocityY;
                        a((float)clampedX, (float)clampedY);
                        ah();
                    } else
                    {
                        wasFlinging = false;
                    }
                    if(moveX == 0 && moveY == 0)
                        break;
                    // A lock is released once the cross-axis move is 1.5 times larger and the
                    // finger is more than lockBreakSlop from the anchor. Bit 1 is added when the
                    // move on the locked axis goes beyond touchSlop against the direction recorded
                    // in aR.
                    if(aQ == 2 || aQ == 4)
                    {
                        int absDx = Math.abs(moveX);
                        int absDy = Math.abs(moveY);
                        int anchorDistX = Math.abs(downAnchorX - clampedX);
                        int anchorDistY = Math.abs(downAnchorY - clampedY);
                        if(aQ == 2)
                        {
                            if((float)absDy > 1.5F * (float)absDx && anchorDistY > lockBreakSlop)
                                aQ = 0;
                            if((float)absDx > (float)absDy * 1.5F && (aR ? moveX < -touchSlop : moveX > touchSlop))
                                aQ |= 1;
                        } else
                        {
                            if((float)absDx > 1.5F * (float)absDy && anchorDistX > lockBreakSlop)
                                aQ = 0;
                            if((float)absDy > (float)absDx * 1.5F && (aR ? moveY < -touchSlop : moveY > touchSlop))
                                aQ |= 1;
                        }
                    }
                    horizontalDrag = (float)Math.abs(moveX) > 1.9F * (float)Math.abs(moveY) ? true : Math.abs(moveY) <= Math.abs(moveX) && (aQ & 2) == 2 ? (float)Math.abs(velocityX) > 1.9F * (float)Math.abs(velocityY) : (float)Math.abs(velocityX) > 3.8F * (float)Math.abs(velocityY);
                    // Under a lock only the locked axis keeps its delta.
                    if(aQ != 0)
                        if((aQ & 2) == 2)
                            moveY = 0;
                        else
                            moveX = 0;
                    if(moveX * moveX + moveY * moveY > ac)
                        aE = 0;
                    else
                        aE = 2;
                    // The tracker keeps the previous and current points so the next step can
                    // compare them.
                    DragState tracker = getFlingState();
                    tracker.c = tracker.a;
                    tracker.d = tracker.b;
                    tracker.a = clampedX;
                    tracker.b = clampedY;
                    J = eventTime;
                    boolean updateAnchor;
                    moved:
                    {
                        if(velocityTracker == null)
                        {
                            updateAnchor = true;
                        } else
                        {
                            if((moveX | moveY) != 0)
                            {
                                int scrollX = getScrollX();
                                int scrollY = getScrollY();
                                int maxScrollX = ak();
                                int maxScrollY = al();
                                // Scaled deltas are used only by touchMode 9 and 10. The normal
                                // page scroll resets them to the raw pixel move.
                                int scaledDx = (int)Math.floor(moveX * zoomManager.getInvScale());
                                int scaledDy = (int)Math.floor(moveY * zoomManager.getInvScale());
                                touchMode = 3;
                                int previousDirection = scrollMode;
                                if(moveX == 0 && moveY == 0)
                                {
                                    updateAnchor = true;
                                    break moved;
                                }
                                velocityTracker.computeCurrentVelocity(1000, M);
                                int currentVX = (int)velocityTracker.getXVelocity();
                                int currentVY = (int)velocityTracker.getYVelocity();
                                scrollMode = computeSwipeDirection(deltaX, deltaY, moveX, moveY);
                                // During a drag, a step with no previous delta only feeds the
                                // tracker velocity and keeps the old scrollMode.
                                if(touchMode != 9 && Q == 0 && dragScrolling && scrollMode == 3)
                                {
                                    getFlingState().a(currentVX, currentVY);
                                    scrollMode = previousDirection;
                                    updateAnchor = true;
                                    break moved;
                                }
                                if(v && U && c(moveX, moveY))
                                {
                                    scrollX = as();
                                    maxScrollX = au();
                                    scrollY = at();
                                    maxScrollY = av();
                                    touchMode = 10;
                                    aK();
                                    updateAnchor = false;
                                } else
                                if(Q != 0)
                                {
                                    int right = R.right;
                                    int bottom = R.bottom;
                                    int newLeft = Math.max(0, Math.min(R.left + scaledDx, right));
                                    int newTop = Math.max(0, Math.min(R.top + scaledDy, bottom));
                                    if(newLeft != R.left || newTop != R.top || (scaledDx | scaledDy) == 0)
                                    {
                                        touchMode = 9;
                                        scrollX = R.left;
                                        scrollY = R.top;
                                        maxScrollY = bottom;
                                        maxScrollX = right;
                                        updateAnchor = false;
                                    } else
                                    {
                                        updateAnchor = true;
                                        scaledDx = moveX;
                                        scaledDy = moveY;
                                    }
                                } else
                                {
                                    updateAnchor = true;
                                    scaledDx = moveX;
                                    scaledDy = moveY;
                                }
                                if(touchMode == 10)
                                {
                                    scrollWithBounds(scaledDx, scaledDy, scrollX, scrollY, maxScrollX, maxScrollY);
                                } else
                                if(touchMode == 9)
                                {
                                    scrollWithBounds(scaledDx, scaledDy, scrollX, scrollY, maxScrollX, maxScrollY);
                                } else
                                {
                                    if(WebSettings.getInstance().getBoolValue("Flip_Swiping_Collect_Switch"))
                                    {
                                        if(!SwipeStatCollector.a())
                                        {
                                            float density = getContext().getResources().getDisplayMetrics().density;
                                            SwipeStatCollector.a(density);
                                        }
                                        if(!SwipeStatCollector.b())
                                        {
                                            float xdpi = getContext().getResources().getDisplayMetrics().xdpi;
                                            SwipeStatCollector.b(xdpi);
                                        }
                                        int edgeDelta = touchX - scaledDx - downMinX;
                                        boolean atEdge = getScrollX() == 0 && edgeDelta > 0 || getScrollX() == maxScrollX && edgeDelta < 0;
                                        if(atEdge && scaledDx > 0 && scaledDy >= -2 && scaledDy <= 2)
                                            flipTracker.f.a(Math.abs(currentVX), Math.abs(scaledDx));
                                        else
                                        if(atEdge && scaledDx < 0 && scaledDy >= -2 && scaledDy <= 2)
                                            flipTracker.f.b(Math.abs(currentVX), Math.abs(scaledDx));
                                    }
                                    // clampedDx and clampedDy are the deltas after g() and h()
                                    // have adjusted the target position.
                                    int clampedDx = g(scrollX + scaledDx) - scrollX;
                                    if(scaledDx == clampedDx)
                                        clampedDx = scaledDx;
                                    int clampedDy = h(scrollY + scaledDy) - scrollY;
                                    if(scaledDy == clampedDy)
                                        clampedDy = scaledDy;
                                    int pendingX = accumX + clampedDx;
                                    int pendingY = accumY + clampedDy;
                                    int threshold = ac * 2;
                                    // A reversal during a drag is held back while its accumulated
                                    // size stays under twice ac in squared length, which keeps
                                    // small jitter from jerking the page. With ac 64, a pending
                                    // move of (8,6) has a squared length of 100, below 128, and is
                                    // held.
                                    if(scrollMode == 0 && dragScrolling && (pendingX * pendingX + pendingY * pendingY < threshold || scrollMode != 0))
                                    {
                                        if(pendingX * pendingX + pendingY * pendingY < threshold && scrollMode == 0)
                                        {
                                            if(Math.abs(deltaY) < 3 && Math.abs(clampedDy) >= Math.abs(deltaY) * 4 || Math.abs(accumY) > Math.abs(deltaY) && Math.abs(deltaY) > touchSlop / 2)
                                                deltaY = clampedDy;
                                            accumX += clampedDx;
                                            accumY += clampedDy;
                                        }
                                    } else
                                    {
                                        // The first scroll of a drag moves only a quarter of the
                                        // delta. Deltas of (4,20) scroll (1,5) and set scrollMode
                                        // 2, because the signed y delta is larger.
                                        if(!dragScrolling)
                                        {
                                            if(clampedDx != 0 || clampedDy != 0)
                                                scrollWithBounds(clampedDx / 4, clampedDy / 4, scrollX, scrollY, maxScrollX, maxScrollY);
                                            if(clampedDy > clampedDx)
                                                scrollMode = 2;
                                            else
                                                scrollMode = 1;
                                        } else
                                        if(clampedDx != 0 || clampedDy != 0)
                                            scrollWithBounds(clampedDx, clampedDy, scrollX, scrollY, maxScrollX, maxScrollY);
                                        boolean scrolled = scrollX != getScrollX() || scrollY != getScrollY();
                                        if(!dragScrolling)
                                        {
                                            bk.b = true;
                                            bk.c = true;
                                            dragScrolling = true;
                                        }
                                        getFlingState().a(currentVX, currentVY);
                                        if(WebSettings.getInstance().getBoolValue("Flip_Swiping_Collect_Switch") && !dragEnabled)
                                            flipTracker.f.a();
                                        if(clampedDx != 0)
                                        {
                                            accumX = 0;
                                            deltaX = clampedDx;
                                        }
                                        if(clampedDy != 0)
                                        {
                                            accumY = 0;
                                            deltaY = clampedDy;
                                        }
                                        if(currentVX != 0)
                                            O = currentVX;
                                        if(currentVY != 0)
                                            P = currentVY;
                                        // The first drag step that really moved the page turns on
                                        // page scrolling and, unless compositing mode 1 is set,
                                        // boosts thread priorities and pauses core picture updates
                                        // once.
                                        if(!scrollInProgress && scrolled)
                                        {
                                            scrollInProgress = true;
                                            WebViewCoreEx.setPageScrolling(true);
                                            if(isThreadBoostAllowed())
                                            {
                                                setThreadPriorities(true);
                                                if(!webCorePaused && canOptimizeForScroll())
                                                {
                                                    WebViewCore.pauseUpdatePicture(webViewCore);
                                                    webCorePaused = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else
                            {
                                updateAnchor = true;
                            }
                            // When built-in zoom controls are off and zoom is not fixed, moving
                            // keeps the visible controls alive by rescheduling b_3 af ms later.
                            if(!P().getBoolValue("BuiltInZoomControls"))
                            {
                                boolean showZoom = !zoomManager.isScaleFixed();
                                if(a != null && showZoom)
                                {
                                    if(a.getVisibility() == View.VISIBLE)
                                    {
                                        privateHandler.removeCallbacks(b_3);
                                    } else
                                    {
                                        WebView.ExtendedZoomControls controls = a;
                                        controls.a.setVisibility(showZoom ? View.VISIBLE : View.GONE);
                                        controls.a(0, 0.0F, 1.0F);
                                    }
                                    privateHandler.postDelayed(b_3, af);
                                }
                            }
                        }
                    }
                    if(wasFlinging)
                    {
                        dragEnabled = true;
                        flingInterrupted = true;
                    }
                    // Normally the touch point follows the finger. In touchMode 9 and 10 it is
                    // moved back from where the move started, by l() of the scaled delta.
                    if(updateAnchor)
                    {
                        touchX = clampedX;
                        touchY = clampedY;
                        if(moveX != 0)
                            downAnchorX = clampedX;
                        if(moveY != 0)
                            downAnchorY = clampedY;
                    } else
                    {
                        int adjustX = l((int)Math.floor(moveX * zoomManager.getInvScale()));
                        int adjustY = l((int)Math.floor(moveY * zoomManager.getInvScale()));
                        if(touchX != startX || touchY != startY)
                        {
                            touchX = startX;
                            touchY = startY;
                        }
                        touchX -= adjustX;
                        touchY -= adjustY;
                    }
                    aO = true;
                    // After a scale gesture, moves between 300 ms and 5 s later record finzo_04
                    // once for a mostly horizontal move and finzo_05 once for a mostly vertical
                    // move with moveY < 0. After 5 s the tracking stops.
                    if(longTouchTracking && updateAnchor)
                    {
                        long elapsed = eventTime - lastFingerTime;
                        if(elapsed > 5000L)
                        {
                            longTouchTracking = false;
                            break;
                        }
                        if(elapsed > 300L)
                        {
                            if(!finzo04Sent && Math.abs(moveX) >= Math.abs(moveY))
                            {
                                StatManager3.getInstance().recordPage("finzo_04");
                                finzo04Sent = true;
                            }
                            if(!finzo05Sent && Math.abs(moveY) >= Math.abs(moveX) && moveY < 0)
                            {
                                StatManager3.getInstance().recordPage("finzo_05");
                                finzo05Sent = true;
                            }
                        }
                    }
                }
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            // A cancelled drag springs back into range before the usual end-of-drag work.
            if(touchMode == 3)
            {
                scroller.springBack(getScrollX(), getScrollY(), ak(), al());
                invalidate();
            }
            aj();
            break;

        default:
            break;
        }
    }

    @Override
    protected final void aj()
    {
        // Besides the superclass and selection cleanup, clears scrollInProgress so the next drag
        // can turn on page scrolling again.
        super.aj();
        selectionController.h();
        if(scrollInProgress)
            scrollInProgress = false;
    }

    @Override
    protected final void ai()
    {
        // When a drag or touchMode 9 ends with no fling running and no selection, aK() and
        // h(false) run. A fling still running leaves that to computeScroll.
        super.ai();
        if(scrollInProgress)
            scrollInProgress = false;
        if(scroller.isFinished() && !selectionController.l() && (touchMode == 3 || touchMode == 9))
        {
            aK();
            h(false);
        }
        selectionController.i();
    }

    @Override
    protected final void a(float x, float y, long time)
    {
        super.a(x, y, time);
        selectionController.j();
    }

    public final void resetScrollState()
    {
        bc = 0;
        bd = 0;
        bj = false;
    }

    /**
     * Every privateHandler message this class posts (3, 4, 5, 7, 8, 114, 219, 220, 247) goes to
     * this WebViewHandler.
     */
    @Override
    protected final WebViewMessageHandler createPrivateHandler()
    {
        return new WebViewHandler(this);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent keyevent)
    {
        boolean handled = false;
        // A key event that carries a character string (KEYCODE_UNKNOWN) goes to the input helper
        // as a down/up pair. It counts as handled even when there is no helper, unless aI is set.
        if(!aI && keyCode == KeyEvent.KEYCODE_UNKNOWN && keyevent.getCharacters() != null)
        {
            if(textInput != null)
            {
                textInput.sendCoreMessage(103, 0, keyevent);
                textInput.sendCoreMessage(104, 0, keyevent);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    protected final boolean o(int keyCode)
    {
        // Keys that count as confirm: D-pad centre, Enter and numpad Enter.
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        boolean handled = false;
        if(textInput != null)
        {
            WebViewInputHelper handler = textInput;
        }
        // Any key dismisses an active selection first.
        if(selectionController.l())
            selectionController.a(false);
        if(!aI && mNativeClass != 0)
            if(f_3 && keyCode == KeyEvent.KEYCODE_CALL)
            {
                if(!g_3)
                    handled = true;
                g_3 = handled;
                if(g_3)
                    invalidate();
                handled = true;
            } else
            if(!keyevent.isSystem() && !y.uiOverridesKeys())
            {
                // The first press of a confirm key calls W() and, unless a selection is active,
                // sets bI and posts message 114 one second later. onKeyUp removes that message on
                // release.
                if(o(keyCode))
                {
                    W();
                    if(keyevent.getRepeatCount() == 0)
                    {
                        if(selectionController.l())
                            return true;
                        bI = true;
                        privateHandler.sendMessageDelayed(privateHandler.obtainMessage(114), 1000L);
                    }
                }
                // With the NavDump setting, keys 4 to 8 run debug actions; 5 and 7 pass true and 6
                // and 8 pass false.
                if(P().getBoolValue("NavDump"))
                    switch(keyCode)
                    {
                    case KeyEvent.KEYCODE_4:
                        Z();
                        break;

                    case KeyEvent.KEYCODE_5:
                    case KeyEvent.KEYCODE_6:
                        if(keyCode == KeyEvent.KEYCODE_5)
                            handled = true;
                        f(handled);
                        break;

                    case KeyEvent.KEYCODE_7:
                    case KeyEvent.KEYCODE_8:
                        if(keyCode == KeyEvent.KEYCODE_7)
                            handled = true;
                        g(handled);
                        break;

                    default:
                        break;
                    }
                a(keyevent);
                handled = true;
            }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyevent)
    {
        boolean handled = false;
        if(textInput != null)
        {
            WebViewInputHelper handler = textInput;
        }
        if(!aI && mNativeClass != 0)
            if(keyCode == KeyEvent.KEYCODE_CALL && lastHitTest != null && lastHitTest.getType() == HitTestResult.PHONE_TYPE)
            {
                String number = lastHitTest.extra;
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(number));
                getContext().startActivity(intent);
                handled = true;
            } else
            if(!keyevent.isSystem() && !y.uiOverridesKeys())
            {
                // Releasing a confirm key cancels message 114 and clears bI. If a selection is
                // active it is dismissed and the key is consumed.
                if(o(keyCode))
                {
                    privateHandler.removeMessages(114);
                    bI = false;
                    if(selectionController.l())
                    {
                        selectionController.a(false);
                        return true;
                    }
                }
                a(keyevent);
                handled = true;
            }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        boolean handled = false;
        // Touches are handled only with a native instance, a clickable view and bk present. An
        // active fast scroll bar (state i non-zero) gets the event first and may consume it.
        if(mNativeClass != 0 && (isClickable() || isLongClickable()) && bk != null)
        {
            if(isFocusable() && isFocusableInTouchMode() && !isFocused())
                requestFocus();
            if(fastScrollBar != null)
            {
                FastScrollBar scrollBar = fastScrollBar;
                boolean consumed;
                if(scrollBar.i != 0)
                {
                    if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        // A down inside the thumb rectangle puts the bar in state 3 and sends a
                        // synthetic cancel to its target, which ends any page drag already
                        // started.
                        if(motionevent.getY() >= scrollBar.e && motionevent.getY() <= scrollBar.e + scrollBar.a && motionevent.getX() > scrollBar.c && motionevent.getX() < scrollBar.c + scrollBar.b)
                        {
                            scrollBar.a(3);
                            MotionEvent cancelEvent = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                            scrollBar.l.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                            consumed = true;
                        } else
                        {
                            consumed = false;
                        }
                    } else
                    if(motionevent.getAction() == MotionEvent.ACTION_UP)
                    {
                        // Lifting after a thumb drag sets state 2 and restarts the delayed
                        // callback h after j ms.
                        if(scrollBar.i == 3)
                        {
                            scrollBar.a(2);
                            Handler handler = scrollBar.k;
                            handler.removeCallbacks(scrollBar.h);
                            handler.postDelayed(scrollBar.h, scrollBar.j);
                            scrollBar.l.i(false);
                            consumed = true;
                        } else
                        {
                            consumed = false;
                        }
                    } else
                    if(motionevent.getAction() == MotionEvent.ACTION_MOVE && scrollBar.i == 3)
                    {
                        int trackBottom = scrollBar.l.i();
                        int trackTop = scrollBar.l.g();
                        int range = scrollBar.a();
                        int thumbHeight = scrollBar.a;
                        // The thumb top is clamped to the track. The page position follows
                        // proportionally: with track 0 to 1000, thumb 100, range 9000 and thumb
                        // top 450, d = 450 + 9000×450/900 = 4950 and the scroll target is 4500. No
                        // thumb travel consumes the event without scrolling.
                        int thumbTop = (int)motionevent.getY() - thumbHeight + 10;
                        if(thumbTop < trackTop)
                            thumbTop = trackTop;
                        else
                        if(thumbTop + thumbHeight > trackBottom)
                            thumbTop = trackBottom - thumbHeight;
                        if(trackBottom - trackTop - thumbHeight == 0)
                        {
                            consumed = true;
                        } else
                        {
                            scrollBar.e = thumbTop;
                            scrollBar.d = scrollBar.e + (range * (scrollBar.e - trackTop)) / (trackBottom - trackTop - thumbHeight);
                            scrollBar.f = scrollBar.d - scrollBar.e;
                            if(scrollBar.g)
                            {
                                int targetY = scrollBar.d - scrollBar.e;
                                scrollBar.l.i(true);
                                scrollBar.l.scrollTo(scrollBar.l.getScrollX(), targetY);
                            }
                            consumed = true;
                        }
                    } else
                    {
                        consumed = false;
                    }
                } else
                {
                    consumed = false;
                }
                if(consumed)
                    return true;
            }
            // Everything else goes to bk with the scroll position corrected by g() and the inverse
            // scale. Only an accepted event counts as handled.
            if(bk.a(motionevent, getScrollX(), getScrollY() - g(), zoomManager.getInvScale()))
            {
                bk.b(false);
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final boolean ad()
    {
        // True only when super.ad() holds, this view is VISIBLE, and every ViewGroup ancestor is
        // VISIBLE. The walk stops at the first parent that is not a ViewGroup.
        boolean visible = super.ad();
        if(visible)
        {
            visible = getVisibility() == View.VISIBLE;
            if(visible)
                for(ViewParent viewparent = getParent(); viewparent != null && (viewparent instanceof ViewGroup); viewparent = viewparent.getParent())
                {
                    visible = ((ViewGroup)viewparent).getVisibility() == View.VISIBLE;
                    if(!visible)
                        return visible;
                }
        }
        return visible;
    }

    @Override
    public void onVisibilityChanged(View view, int visibility)
    {
        // The superclass is called only on API 8 and later. A reported VISIBLE with a hidden
        // ancestor is treated as INVISIBLE (4), so the core is not told the page is shown, and the
        // shared buffer is released whenever the view is not visible.
        if(Build.VERSION.SDK_INT >= 8)
            super.onVisibilityChanged(view, visibility);
        boolean visible = ad();
        VisibilityTracker.a(this, visible);
        if(visibility == 0 && !visible)
            visibility = 4;
        if(visibility == 0)
            TraceRecord.url = x();
        if(visibility != 0)
            aK();
        WebViewCore webviewcore = getWebViewCore();
        if(webviewcore != null)
            webviewcore.sendMessage(500, visibility);
        if(visibility != 0)
            releaseBuffer();
    }

    @Override
    protected final void h(boolean flag)
    {
        // With false, the core also gets message 916 with by.
        i(flag);
        if(webViewCore != null && !flag)
            webViewCore.sendMessage(916, 0, 0, by);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop)
    {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if(fastScrollBar != null)
            fastScrollBar.b(top);
        // Each scroll moves the fast scroll bar and, when the selection controller asks for it,
        // its handles.
        if(selectionController.c())
            selectionController.d();
        ay();
    }

    private boolean shouldUseCache()
    {
        return bufferedDrawEnabled && !capturing && compositingMode != 1 && (2 == compositingMode || aD() == 1 || !((double)l(aq_2) < 1.005D * (double)getHeight())) && !bufferSuspended;
    }

    public final void releaseBuffer()
    {
        UCMobileWebKit.getInstance().h.release(this);
    }

    private void updateDirtyRegion(int left, int top, int right, int bottom)
    {
        // Marks the area dirty only while this view owns the shared buffer. dirtyLock is the same
        // lock a(Canvas) takes to repaint and empty the region.
        WebViewBuffer webviewbuffer = UCMobileWebKit.getInstance().h;
        if(webviewbuffer.isOwnedBy(this))
            synchronized(webviewbuffer.dirtyLock)
            {
                webviewbuffer.dirtyRegion.op(left, top, right, bottom, Region.Op.UNION);
            }
    }

    @Override
    public final void a(Region region)
    {
        // Clips the region to non-negative coordinates, then for each rect invalidates the view
        // and marks the buffer dirty in scaled pixels. floor and ceil cover partial pixels:
        // (10,10,21,21) at scale 1.5 becomes (15,15,32,32).
        if(bufferedDrawEnabled)
        {
            region.op(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, Region.Op.INTERSECT);
            RegionIterator regioniterator = new RegionIterator(region);
            Rect rect = new Rect();
            float scale = zoomManager.getScale();
            while(regioniterator.next(rect))
            {
                viewInvalidate(rect.left, rect.top, rect.right, rect.bottom);
                updateDirtyRegion((int)Math.floor(rect.left * scale), (int)Math.floor(rect.top * scale), (int)Math.ceil(rect.right * scale), (int)Math.ceil(rect.bottom * scale));
            }
        }
    }

    @Override
    final void a(TouchState touchstate, boolean flag)
    {
        // A long press invalidates the whole owned buffer. The buffer bounds are converted back to
        // unscaled units, with +1 to cover rounding, and the touch region is clipped to them
        // before it is marked dirty.
        if(!skipBufferInvalidate || UCMobileWebKit.isHardwareAccelerated())
        {
            super.a(touchstate, flag);
            if(bufferedDrawEnabled)
            {
                if(touchstate.isLongPress)
                {
                    WebViewBuffer webviewbuffer = UCMobileWebKit.getInstance().h;
                    if(webviewbuffer.isOwnedBy(this))
                        webviewbuffer.invalidateAll();
                    invalidate();
                }
                Rect rect = UCMobileWebKit.getInstance().h.getBounds();
                rect.set((int)(rect.left / zoomManager.getScale()), (int)(rect.top / zoomManager.getScale()), (int)(rect.right / zoomManager.getScale()) + 1, (int)(rect.bottom / zoomManager.getScale()) + 1);
                touchstate.touchRegion.op(rect, Region.Op.INTERSECT);
                a(touchstate.touchRegion);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Returns early without a core, or when ae() is true. Without a native instance, or when
        // ap_2 and aq_2 are both 0 and there is no picture bF, only the background colour bb_2 is
        // drawn.
        if(webViewCore == null)
            return;
        long startTime = System.currentTimeMillis();
        if(ae())
            return;
        if(mNativeClass == 0)
        {
            canvas.drawColor(bb_2);
            return;
        }
        if((ap_2 | aq_2) == 0 && bF == null)
        {
            canvas.drawColor(bb_2);
            return;
        }
        TraceHelper.a("WebView.Draw");
        // A GL canvas marks the zoom manager as drawn with GL. A software draw tells the core its
        // repaint is done.
        serviceScriptedAnimations(true);
        if(GLHelper.a(canvas))
            zoomManager.drawnWithGL = true;
        else
            webViewCore.signalRepaintDone();
        int saveCount = canvas.save();
        // The page is drawn shifted down by g(), and the shift is undone before the overlays
        // below.
        canvas.translate(0.0F, g());
        a(canvas);
        canvas.restoreToCount(saveCount);
        if(f_3 && g_3)
            invalidate();
        WebViewCore.resumePriority();
        if(bA)
        {
            // Each find rect is padded by 2 px on every side, mapped through its layer, and merged
            // into one outline path. It is filled only when findPaint exists, and c(String)
            // creates that when a find starts.
            if(findRects != null && findLayerIds != null)
            {
                Region region = new Region();
                int count = Math.min(findRects.length, findLayerIds.length);
                for(int index = 0; index < count; index++)
                {
                    Rect rect = new Rect(findRects[index]);
                    rect.set(rect.left - 2, rect.top - 2, rect.right + 2, rect.bottom + 2);
                    nativeMapLayerRect(mNativeClass, findLayerIds[index], rect);
                    region.union(a(rect));
                }

                if(!region.isEmpty())
                {
                    if(findPath == null)
                        findPath = new Path();
                    findPath.reset();
                    region.getBoundaryPath(findPath);
                    findPath.close();
                }
            }
            if(findPaint != null && findPath != null && !findPath.isEmpty())
            {
                findPaint.setStyle(Paint.Style.FILL);
                findPaint.setColor(searchFillColor);
                canvas.drawPath(findPath, findPaint);
            }
        }
        if(highlightsAvailable)
            drawHighlightRects(canvas);
        if(fastScrollBar != null)
            fastScrollBar.a(canvas);
        TraceHelper.a();
        DebugOverlay.draw(startTime, this, canvas, getWidth(), getHeight(), getScrollX(), getScrollY());
        // A pending request produces one message 912 carrying the request time ci, this draw's
        // start and the current time.
        if(ch)
        {
            ch = false;
            if(webViewCore != null)
            {
                Bundle bundle = new Bundle();
                bundle.putLong("rqDis", ci);
                bundle.putLong("rpDis", startTime);
                bundle.putLong("t1d", System.currentTimeMillis());
                webViewCore.sendMessage(912, bundle);
            }
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        // When the flags are readable and their 0x600000 bits equal 0x400000, the view invalidates
        // itself before drawing, which asks for another frame.
        if(privateFlagsUnavailable)
        {
            super.draw(canvas);
            return;
        }
        boolean needsInvalidate;
        try
        {
            if(privateFlagsField != null)
                needsInvalidate = (((Integer)privateFlagsField.get(this)).intValue() & 0x600000) == 0x400000;
            else
                needsInvalidate = false;
        }
        catch(Exception exception)
        {
            needsInvalidate = false;
        }
        if(needsInvalidate)
            invalidate();
        super.draw(canvas);
    }

    @Override
    protected final void a(Canvas canvas)
    {
        // When bE is set, only the picture bF is drawn, at the zoom scale.
        if(bE)
        {
            canvas.scale(zoomManager.getScale(), zoomManager.getScale());
            canvas.drawPicture(bF);
            return;
        }
        if(mNativeClass == 0)
            return;
        long drawStart;
        // The first GL canvas turns off buffered drawing for every instance, and draw timing is
        // recorded only for software draws.
        if(GLHelper.a(canvas))
        {
            bufferedDrawEnabled = false;
            drawStart = 0L;
        } else
        {
            drawStart = System.currentTimeMillis();
        }
        boolean zooming = zoomManager.isAnimating();
        if((!scroller.isFinished() || velocityTracker != null) && touchMode == 3)
        {
            int drawState = aE;
        }
        // During a drag every frame pushes message 8 another 100 ms ahead, so it fires only after
        // drawing has paused. The ACTION_UP fling code removes it.
        if(touchMode == 3)
        {
            if(aE == 1)
            {
                privateHandler.removeMessages(8);
                aE = 0;
            }
            if(aE == 0)
            {
                privateHandler.sendMessageDelayed(privateHandler.obtainMessage(8), 100L);
                aE = 1;
            }
        }
        boolean zoomTransformed = false;
        zoomManager.getScale();
        float zoomScale = 1.0F;
        int zoomX = 0;
        int zoomY = 0;
        int saveCount = canvas.save();
        // During a zoom animation the canvas gets the zoom frame's transform, and its offset and
        // scale are kept for the buffered copy.
        if(zooming)
        {
            zoomManager.applyZoomFrame(canvas);
            zoomX = zoomManager.zoomFrame.x;
            zoomY = zoomManager.zoomFrame.y;
            float zoomCenter = zoomManager.zoomFrame.center;
            zoomScale = zoomManager.zoomFrame.scale;
            zoomTransformed = true;
        }
        boolean layersAnimating;
        // For animating layers on the buffered path, this frame's and the previous frame's regions
        // are both repainted, clipped to the buffer bounds, and this frame's region becomes the
        // pending one. The core gets message 196 on every animating frame.
        if(!webCorePaused && mNativeClass != 0 && !GLHelper.a(canvas) && nativeEvaluateLayersAnimations(mNativeClass))
        {
            if(bufferedDrawEnabled && shouldUseCache())
            {
                nativeGetAnimationRegions(mNativeClass, animationRegion, Region.Op.UNION);
                Rect rect = UCMobileWebKit.getInstance().h.getBounds();
                rect.set((int)(rect.left / zoomManager.getScale()), (int)(rect.top / zoomManager.getScale()), (int)(rect.right / zoomManager.getScale()) + 1, (int)(rect.bottom / zoomManager.getScale()) + 1);
                Region region = new Region(animationRegion);
                animationRegion.op(pendingAnimationRegion, Region.Op.UNION);
                animationRegion.op(rect, Region.Op.INTERSECT);
                pendingAnimationRegion = region;
                webViewCore.sendMessage(196);
                if(!animationRegion.isEmpty())
                {
                    a(animationRegion);
                    animationRegion.setEmpty();
                    invalidate();
                }
                layersAnimating = true;
            } else
            {
                webViewCore.sendMessage(196);
                invalidate();
                layersAnimating = true;
            }
        } else
        {
            // With no layer animation, the region from the last animated frame is repainted once,
            // which clears the final position.
            Rect rect = UCMobileWebKit.getInstance().h.getBounds();
            rect.set((int)(rect.left / zoomManager.getScale()), (int)(rect.top / zoomManager.getScale()), (int)(rect.right / zoomManager.getScale()) + 1, (int)(rect.bottom / zoomManager.getScale()) + 1);
            pendingAnimationRegion.op(rect, Region.Op.INTERSECT);
            if(!pendingAnimationRegion.isEmpty())
            {
                a(pendingAnimationRegion);
                pendingAnimationRegion.setEmpty();
                invalidate();
            }
            layersAnimating = false;
        }
        int extras = 0;
        // Extras are 1 only when no find is running and the selection controller's n() is true.
        if(!bA && selectionController.n())
            extras = 1;
        a(p);
        // A set az, as during savePageshot, replaces the visible rect so only that area is drawn.
        if(az != null)
        {
            p.left = az.left;
            p.top = az.top;
            p.right = az.right;
            p.bottom = az.bottom;
        }
        if(GLHelper.a(canvas))
        {
            Rect viewRect = q ? n : null;
            Rect contentRect = q ? o : null;
            int glState = ce;
            // GL state 1 becomes 2 and records whether a zoom was running, and 3 becomes 0. The
            // functor gets the state from before this change.
            if(ce == 1)
            {
                ce = 2;
                cf = zooming;
            } else
            if(ce == 3)
                ce = 0;
            boolean zoomAnimating = zoomManager.isAnimating() || zoomManager.isPinchZooming;
            GLHelper.a(canvas, nativeCreateDrawGLFunction(mNativeClass, viewRect, contentRect, p, r(), extras, glState, cf, zoomAnimating));
        } else
        if(!canvas.getClipBounds().isEmpty())
        {
            boolean drewCached;
            if(bufferedDrawEnabled)
            {
                if(shouldUseCache())
                {
                    WebViewBuffer webviewbuffer = UCMobileWebKit.getInstance().h;
                    int width = f();
                    i();
                    // A free buffer is claimed by this view. Drawing from the buffer also needs
                    // allocateWidth to succeed for the current width; otherwise the native draw
                    // below is used.
                    if(webviewbuffer.owner == null)
                        webviewbuffer.owner = this;
                    boolean ownsBuffer = webviewbuffer.owner == this;
                    if(ownsBuffer && webviewbuffer.allocateWidth(width))
                    {
                        canvas.save();
                        WebViewBuffer buffer = UCMobileWebKit.getInstance().h;
                        // A zoom animation or a pinch draws the existing buffer scaled (by the
                        // frame scale or by current scale / scaleAtZoomStart) without repainting
                        // it, unless the buffer is frozen.
                        if(zoomTransformed && !buffer.frozen)
                        {
                            canvas.translate(zoomX, zoomY);
                            buffer.drawScaled(canvas, zoomScale, bb_2);
                        } else
                        if(zoomManager.isPinchZooming && !buffer.frozen)
                        {
                            buffer.drawScaled(canvas, zoomManager.getScale() / scaleAtZoomStart, bb_2);
                        } else
                        {
                            canvas.translate(p.left * zoomManager.getScale(), p.top * zoomManager.getScale());
                            float scale = zoomManager.getScale();
                            WebViewBuffer cache = UCMobileWebKit.getInstance().h;
                            RectF visible = p;
                            int background = bb_2;
                            if(cache.hasPending)
                            {
                                TraceHelper.a("Cache.draw");
                                // Dirty areas gathered by a(Region) and updateDirtyRegion are
                                // repainted first, under the same lock.
                                synchronized(cache.dirtyLock)
                                {
                                    if(!cache.dirtyRegion.isEmpty())
                                    {
                                        cache.repaint(cache.dirtyRegion);
                                        cache.dirtyRegion.setEmpty();
                                    }
                                }
                                int left = (int)(visible.left * scale);
                                int top = (int)(visible.top * scale);
                                Rect rect = new Rect(left, top, getWidth() + left, getHeight() + top);
                                BufferRegion bufferRegion = cache.region;
                                // When the visible rect is not inside bufferRegion.b, the covered
                                // rect is moved. No overlap resets it, an empty b takes the
                                // visible rect whole, and otherwise target covers the visible
                                // rect, joined with b and clipped to limit when they share a right
                                // or bottom edge. Only target minus the old b is repainted.
                                if(!rect.isEmpty() && !bufferRegion.b.contains(rect))
                                {
                                    if(!bufferRegion.g.setIntersect(bufferRegion.b, rect))
                                        bufferRegion.b();
                                    if(bufferRegion.b.isEmpty())
                                    {
                                        bufferRegion.a.set(0, 0, rect.width(), rect.height());
                                        bufferRegion.b.set(rect);
                                        bufferRegion.e = false;
                                        bufferRegion.k.pendingRect.set(rect);
                                    } else
                                    {
                                        int growX = rect.right - bufferRegion.b.right;
                                        int growY = rect.bottom - bufferRegion.b.bottom;
                                        int right;
                                        if(growX >= 0)
                                            right = rect.right;
                                        else
                                            right = Math.min(rect.left, bufferRegion.b.left) + bufferRegion.c;
                                        int bottom;
                                        if(growY >= 0)
                                            bottom = rect.bottom;
                                        else
                                            bottom = Math.min(rect.top, bufferRegion.b.top) + bufferRegion.d;
                                        Rect limit = bufferRegion.h;
                                        // limit is a c-by-d box whose bottom-right corner is
                                        // (right, bottom).
                                        limit.set(right - bufferRegion.c, bottom - bufferRegion.d, right, bottom);
                                        Rect target = bufferRegion.i;
                                        target.set(rect);
                                        if(rect.right == bufferRegion.b.right || rect.bottom == bufferRegion.b.bottom)
                                        {
                                            target.union(bufferRegion.b);
                                            target.intersect(limit);
                                        }
                                        Rect current = bufferRegion.b;
                                        int newLeft = bufferRegion.a.left + (target.left - current.left);
                                        int oldTop = bufferRegion.a.top;
                                        int newTop = (target.top - current.top) + oldTop;
                                        bufferRegion.a.set(newLeft, newTop, target.width() + newLeft, target.height() + newTop);
                                        Rect previous = bufferRegion.b;
                                        Region dirty = bufferRegion.j;
                                        dirty.set(target);
                                        dirty.op(previous, Region.Op.DIFFERENCE);
                                        bufferRegion.k.repaint(dirty);
                                        bufferRegion.b.set(target);
                                        bufferRegion.e = false;
                                    }
                                }
                                // Any pending paint is done before the buffer is copied to the
                                // screen. The copy is treated as opaque when the buffer is opaque
                                // or the background colour is non-zero.
                                if(!cache.pendingRect.isEmpty())
                                    cache.paint(this, visible, scale, background);
                                cache.copyTo(canvas, rect, WebViewBuffer.opaque || background != 0);
                                TraceHelper.a();
                            }
                        }
                        canvas.restore();
                        // drawOverlay adds a native cache draw over the copied bitmap, at the zoom
                        // transform.
                        if(buffer.drawOverlay)
                        {
                            canvas.save();
                            canvas.translate(zoomX, zoomY);
                            canvas.scale(zoomManager.getScale(), zoomManager.getScale());
                            canvas.getClipBounds(clipBounds);
                            canvas.getMatrix(drawMatrix);
                            drawMatrix.getValues(matrixValues);
                            nativeCacheDraw(canvas, p, bb_2, 0, canvas.getWidth(), canvas.getHeight(), matrixValues, true, CanvasHelper.a(canvas));
                            canvas.restore();
                        }
                        drewCached = true;
                        int extraSave = canvas.save();
                        canvas.scale(zoomManager.getScale(), zoomManager.getScale());
                        Matrix matrix = canvas.getMatrix();
                        float values[] = new float[9];
                        matrix.getValues(values);
                        // Selection extras are drawn natively over the copy at the zoom scale.
                        nativeDrawExtraOnly(canvas, extras, canvas.getWidth(), canvas.getHeight(), values, layersAnimating, CanvasHelper.a(canvas));
                        canvas.restoreToCount(extraSave);
                    } else
                    {
                        drewCached = false;
                    }
                } else
                {
                    // A page that may not use the buffer releases it at once, so another view can
                    // claim it.
                    releaseBuffer();
                    drewCached = false;
                }
            } else
            {
                drewCached = false;
            }
            // When the buffer was not used, the page is drawn natively at the zoom scale with the
            // current matrix.
            if(!drewCached)
            {
                canvas.scale(zoomManager.getScale(), zoomManager.getScale());
                canvas.getClipBounds(clipBounds);
                canvas.getMatrix(drawMatrix);
                drawMatrix.getValues(matrixValues);
                nativeDraw(canvas, p, bb_2, extras, canvas.getWidth(), canvas.getHeight(), matrixValues, false, false, CanvasHelper.a(canvas));
                canvas.setDrawFilter(null);
            }
        }
        canvas.restoreToCount(saveCount);
        // Overlays drawn after the restore: GL rects are updated for software draws, the highlight
        // paths when aG is set, and the selection handles when extras is 1.
        if(!GLHelper.a(canvas))
            updateRectsForGL();
        if(aG)
            drawHighlightPaths(canvas);
        if(selectionController.l() && extras == 1)
        {
            selectionController.a(canvas);
            selectionController.a(canvas, p, touchX, touchY);
        }
        if(extras == 2 && touchMode == 4)
            touchMode = 5;
        // Each software frame is counted into the cumulative draw-time buckets, and also into the
        // video buckets while a video surface is attached.
        if(!GLHelper.a(canvas) && WebSettings.getInstance().getBoolValue("Performance_Collect_Switch"))
        {
            int drawTime = (int)(System.currentTimeMillis() - drawStart);
            for(int bucket = 0; bucket < 6 && drawTime > drawTimeThresholds[bucket]; bucket++)
            {
                drawTimeCounts[bucket]++;
                if(videoSurfaceAttached)
                    videoDrawTimeCounts[bucket]++;
            }
        }
    }

    public final void sendPointerMove(int x, int y)
    {
        WebViewCore webviewcore = getWebViewCore();
        if(webviewcore != null)
            webviewcore.sendMessage(565, x, y);
    }

    public final void postSignedMessage(boolean prompt, String mimeType, int result, String signature)
    {
        WebViewCore webviewcore = getWebViewCore();
        if(webviewcore != null)
        {
            // arg1 is 1 when prompt is true, arg2 carries result, obj carries the MIME type and
            // the bundle the signature.
            Message message = Message.obtain(null, 560, prompt ? 1 : 0, result, mimeType);
            message.getData().putString("signature", signature);
            webviewcore.sendMessage(message);
        }
    }

    @Override
    protected void onHighlightVisibilityChanged(int arg1, int arg2)
    {
        // Checks the core through the getter but sends through the field.
        if(getWebViewCore() != null)
            webViewCore.sendMessage(502, arg1, arg2);
    }

    private void drawHighlightPaths(Canvas canvas)
    {
        // Layer 0 is filled and layer 1 is stroked. Once layer 0 has been filled the loop ends, so
        // layer 1 is not drawn in that frame. A path built at another r() is rebuilt first.
        boolean filled = false;
        for(int index = 0; index < 2 && !filled; index++)
        {
            float scale = r();
            if(scale != highlightPathScales[index])
                rebuildHighlightPath(index);
            if(highlightPaints[index] == null || highlightPaths[index] == null || highlightPaths[index].isEmpty())
                continue;
            // The corner effect (radius 2 × scale) is made once per paint.
            // onHighlightManagerDataChanged clears it so the next draw makes it again at the
            // current scale.
            if(highlightPaints[index].getPathEffect() == null)
                highlightPaints[index].setPathEffect(new CornerPathEffect(2.0F * scale));
            if(index == 0)
            {
                if(highlightFillColors[index] != 0)
                {
                    highlightPaints[index].setStyle(Paint.Style.FILL);
                    highlightPaints[index].setColor(highlightFillColors[index]);
                    canvas.drawPath(highlightPaths[index], highlightPaints[index]);
                    filled = true;
                }
            } else
            {
                highlightPaints[index].setStyle(Paint.Style.STROKE);
                // The stroke width scales with r() and is rounded, and a negative result becomes
                // 0. Width 3 at scale 1.5 gives 4.5, rounded to 5.
                int strokeWidth = Math.round(scale * highlightStrokeWidths[index]);
                highlightPaints[index].setStrokeWidth(strokeWidth >= 0 ? strokeWidth : 0.0F);
                highlightPaints[index].setColor(highlightStrokeColors[index]);
                canvas.drawPath(highlightPaths[index], highlightPaints[index]);
            }
        }
    }

    /**
     * Merges the layer's mapped rects, skipping nulls, into one outline path shifted up by g(). A
     * null rect array clears the path. The scale is recorded either way, so the path is not
     * rebuilt again until r() changes.
     */
    private void rebuildHighlightPath(int index)
    {
        if(index < 0 || index >= 2)
            return;
        if(highlightRects[index] == null)
        {
            highlightPaths[index] = null;
        } else
        {
            Region region = new Region();
            int offset = g();
            for(Rect rect : highlightRects[index])
            {
                if(rect != null)
                {
                    Rect mapped = a(rect);
                    mapped.offset(0, -offset);
                    region.union(mapped);
                }
            }

            if(highlightPaths[index] == null)
                highlightPaths[index] = new Path();
            highlightPaths[index].reset();
            region.getBoundaryPath(highlightPaths[index]);
            highlightPaths[index].close();
        }
        highlightPathScales[index] = r();
    }

    @Override
    protected void onHighlightManagerDataChanged(int index, int flags, int strokeWidth, int strokeColor, int fillColor, Rect rects[])
    {
        // Indexes other than 0 and 1 are ignored. The paint is created once with round joins and
        // caps and antialiasing.
        if(index < 0 || index >= 2)
            return;
        if(highlightPaints[index] == null)
        {
            highlightPaints[index] = new Paint();
            highlightPaints[index].setStrokeJoin(Paint.Join.ROUND);
            highlightPaints[index].setStrokeCap(Paint.Cap.ROUND);
            highlightPaints[index].setAntiAlias(true);
        }
        highlightPaints[index].setPathEffect(null);
        highlightStrokeWidths[index] = strokeWidth;
        highlightStrokeColors[index] = strokeColor;
        highlightFillColors[index] = fillColor;
        // The old outline's area, shifted down by g() to undo the path offset and widened by 6 px,
        // is invalidated before the path is dropped, so the old highlight is erased.
        if(highlightPaths[index] != null && !highlightPaths[index].isEmpty())
        {
            RectF bounds = new RectF();
            highlightPaths[index].computeBounds(bounds, true);
            bounds.offset(0.0F, g());
            invalidate((int)(bounds.left - 6F), (int)(bounds.top - 6F), (int)(bounds.right + 6F), (int)(bounds.bottom + 6F));
            highlightPaths[index] = null;
        }
        if(rects != null && rects.length > 0)
        {
            highlightRects[index] = new Rect[rects.length];
            // Padding depends on the flags, checked in order. Bit 1 gives 1, bit 2 gives 2, bits 4
            // or 0x40 give -1 (which shrinks the rect), 0x20 gives 2, 8 gives 0, and otherwise
            // both sides get strokeWidth / 2 + 1, so a 4 px stroke gives 3.
            int padY = strokeWidth / 2 + 1;
            int padX;
            if((flags & 1) != 0)
            {
                padX = 1;
                padY = 1;
            } else
            if((flags & 2) != 0)
            {
                padX = 2;
                padY = 2;
            } else
            if((flags & 4) == 0 && (flags & 0x40) == 0)
            {
                if((flags & 0x20) != 0)
                {
                    padX = 2;
                    padY = 2;
                } else
                if((flags & 8) != 0)
                {
                    padX = 0;
                    padY = 0;
                } else
                {
                    padX = padY;
                }
            } else
            {
                padX = -1;
                padY = -1;
            }
            for(int rectIndex = 0; rectIndex < rects.length; rectIndex++)
            {
                // A null input rect becomes an empty rect in place, which keeps indexes aligned
                // with the input array.
                Rect rect = new Rect(0, 0, 0, 0);
                if(rects[rectIndex] != null)
                {
                    rect.union(rects[rectIndex]);
                    rect.set(rect.left - padX, rect.top - padY, rect.right + padX, rect.bottom + padY);
                }
                highlightRects[index][rectIndex] = rect;
            }

        } else
        {
            highlightRects[index] = null;
        }
        // The new path is built at once and its padded area invalidated, so the highlight appears
        // on the next frame.
        rebuildHighlightPath(index);
        if(highlightPaths[index] != null && !highlightPaths[index].isEmpty())
        {
            RectF bounds = new RectF();
            highlightPaths[index].computeBounds(bounds, true);
            bounds.offset(0.0F, g());
            invalidate((int)(bounds.left - 6F), (int)(bounds.top - 6F), (int)(bounds.right + 6F), (int)(bounds.bottom + 6F));
        }
    }

    @Override
    public final HitTestResult getHitTestResult()
    {
        // Returns the result stored by updateHitTestResult. The three getters below read
        // hitTestResult instead.
        return lastHitTest;
    }

    public final String getLinkUrl()
    {
        return hitTestResult == null ? null : hitTestResult.mLinkUrl;
    }

    public final String getImageUrl()
    {
        return hitTestResult == null ? null : hitTestResult.mImageUrl;
    }

    public final String getAnchorText()
    {
        return hitTestResult == null ? null : hitTestResult.mAnchorText;
    }

    public final String getPrereadUrl()
    {
        WebBackForwardList webbackforwardlist = y.backForwardList;
        WebHistoryItem webhistoryitem = webbackforwardlist.getItemAtIndex(webbackforwardlist.getCurrentIndex() + 1);
        String url;
        if(webhistoryitem != null)
            url = webhistoryitem.getUrl();
        else
            url = null;
        return url == null ? nativeGetPrereadUrl() : url;
    }

    public final String getBackUrl()
    {
        WebBackForwardList webbackforwardlist = y.backForwardList;
        WebHistoryItem webhistoryitem = webbackforwardlist.getItemAtIndex(webbackforwardlist.getCurrentIndex() - 1);
        return webhistoryitem != null ? webhistoryitem.getUrl() : null;
    }

    public final Object getBackCustomData()
    {
        WebBackForwardList webbackforwardlist = y.backForwardList;
        WebHistoryItem webhistoryitem = webbackforwardlist.getItemAtIndex(webbackforwardlist.getCurrentIndex() - 1);
        return webhistoryitem != null ? webhistoryitem.getCustomData() : null;
    }

    public final Object getCurrentCustomData()
    {
        WebHistoryItem webhistoryitem = y.backForwardList.getCurrentItem();
        return webhistoryitem != null ? webhistoryitem.getCustomData() : null;
    }

    public final void setCurrentCustomData(Object customData)
    {
        WebHistoryItem webhistoryitem = y.backForwardList.getCurrentItem();
        if(webhistoryitem != null)
            webhistoryitem.setCustomData(customData);
    }

    public final Object getForwardCustomData()
    {
        WebBackForwardList webbackforwardlist = y.backForwardList;
        WebHistoryItem webhistoryitem = webbackforwardlist.getItemAtIndex(webbackforwardlist.getCurrentIndex() + 1);
        return webhistoryitem != null ? webhistoryitem.getCustomData() : null;
    }

    public final String getRemoteHttpsCertificate(String url)
    {
        return nativeGetRemoteHttpsCertificate(url);
    }

    public final int getPageSize()
    {
        return nativeGetPageSize();
    }

    public final String getPageEncoding()
    {
        return nativeGetPageEncoding();
    }

    public final boolean canGoPrereadPage()
    {
        return nativeCanGoPrereadPage();
    }

    @Override
    public final boolean canGoForward()
    {
        WebBackForwardList webbackforwardlist = y.backForwardList;
        // Holds the list's lock while reading the index and size so they match. With no forward
        // entry (or a pending clear), a preread page still counts as forward.
        synchronized(webbackforwardlist)
        {
            boolean canGoForward = !webbackforwardlist.getClearPending() && webbackforwardlist.getCurrentIndex() < webbackforwardlist.getSize() - 1;
            if(!canGoForward)
                canGoForward = nativeCanGoPrereadPage();
            return canGoForward;
        }
    }

    public final boolean requestCapture(int type, boolean backward, boolean preSaveBuffer, Rect srcRect, Rect dstRect, Bitmap bitmap)
    {
        WebViewCore webviewcore = getWebViewCore();
        boolean requested;
        if(webviewcore != null && bitmap != null && srcRect.width() != 0 && srcRect.height() != 0 && dstRect.width() != 0 && dstRect.height() != 0)
        {
            BackForwardPreviewArgs request = new BackForwardPreviewArgs();
            request.flag = type;
            request.backward = backward;
            request.preSaveBuffer = preSaveBuffer;
            request.srcRect = srcRect;
            request.dstRect = dstRect;
            request.bitmap = bitmap;
            request.width = f();
            request.height = j();
            webviewcore.sendMessage(310, request);
            requested = true;
        } else
        {
            requested = false;
        }
        return requested;
    }

    public final boolean drawToBitmap(Rect target, Rect source, Bitmap bitmap, int mode)
    {
        boolean drawn = false;
        if(bitmap != null && target.width() != 0 && target.height() != 0 && source.width() != 0 && source.height() != 0 && mode <= 1)
        {
            RectF bounds = new RectF();
            if(mode == 0)
            {
                a(bounds, source);
            } else
            {
                bounds.set(source);
                source.set(a(source));
            }
            Canvas canvas = new Canvas(bitmap);
            // A size mismatch scales the canvas: a 500 px wide target from a 1000 px source gives
            // 0.5.
            if(target.width() != source.width() || target.height() != source.height())
                canvas.scale((float)target.width() / (float)source.width(), (float)target.height() / (float)source.height());
            if(1 == mode)
                canvas.translate(-source.left, -source.top + g());
            else
                canvas.translate(-source.left / r(), -source.top / r());
            canvas.translate(target.left, target.top);
            if(mode == 0)
                canvas.translate(-getScrollX(), -(getScrollY() - aA()));
            try
            {
                // capturing is set only under hardware acceleration or in mode 1, and it makes
                // shouldUseCache false so a(Canvas) draws natively. It is cleared again even when
                // the draw throws.
                if(UCMobileWebKit.isHardwareAccelerated() || 1 == mode)
                    capturing = true;
                a(canvas);
                if(UCMobileWebKit.isHardwareAccelerated() || 1 == mode)
                    capturing = false;
                drawn = true;
            }
            catch(Throwable throwable)
            {
                if(UCMobileWebKit.isHardwareAccelerated() || 1 == mode)
                    capturing = false;
            }
        }
        return drawn;
    }

    public final boolean drawToBitmap(Rect target, Rect source, Bitmap bitmap)
    {
        return drawToBitmap(target, source, bitmap, 0);
    }

    public static void noOpHook()
    {
    }

    public final boolean setViewBottom(int bottom)
    {
        boolean updated = false;
        if(bw != null)
            try
            {
                bw.set(this, bottom);
                updated = true;
            }
            catch(Exception exception) { }
        return updated;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Layout handling for the over-scroll helper runs only while the view is visible through
        // its parents and the new bottom is within 0 and the screen's long side.
        if(ad())
        {
            OverScrollHelper helper = getOverScrollHelper();
            if(bottom <= DeviceMetrics.getScreenLongSide() && bottom >= 0 && !helper.c)
            {
                if(helper.f())
                {
                    boolean small = helper.d() <= 100;
                    if(!small && helper.a.textInput != null && helper.a.editMode)
                    {
                        helper.f = helper.a.getScrollY();
                        helper.e = helper.a.getScrollX();
                        helper.j.set(helper.d, helper.d);
                        helper.a(1);
                    } else
                    {
                        helper.a();
                    }
                    helper.c = small;
                }
            } else
            if(helper.c)
                helper.b.bottom = helper.c();
        }
        super.onLayout(changed, left, top, right, bottom);
        if(!changed && ah)
            b(false);
        // GL rects are refreshed after every layout.
        updateRectsForGL();
    }

    public final void updateImeState(int x, int y, int state, int bottom)
    {
        int zero = 0;
        WebViewCore webviewcore = getWebViewCore();
        if(webviewcore != null)
        {
            if(!aB())
            {
                Message message = Message.obtain(null, 920, state, k(bottom - (!ae() ? h() : zero)));
                message.getData().putInt("x", x);
                message.getData().putInt("y", y);
                webviewcore.sendMessage(message);
            } else
            if(aB() && (state == 1 || state == 3))
            {
                int offset = !ae() ? g() : zero;
                if(getOverScrollHelper().i && !keyboardAdjusted && setViewBottom(getBottom() - (getOverScrollHelper().d() - offset) - getOverScrollHelper().e()))
                {
                    keyboardAdjusted = true;
                    invalidate();
                }
            } else
            if(state == 0)
                keyboardAdjusted = false;
        }
    }

    public final void onSettingChanged(String key)
    {
        if("UCCustomFontSize".equals(key))
        {
            WebViewCore fontCore = getWebViewCore();
            if(fontCore != null)
                fontCore.sendMessage(901);
        } else
        if("PageForceUserScalable".equals(key))
        {
            ZoomScaleResolver zoomscaleresolver = zoomController.scaleResolver;
            boolean wasScalable = zoomscaleresolver.tempScalable.isUserScalable();
            int forceMode = ZoomScaleResolver.getForceUserScalableMode();
            if(forceMode == WebSettings.FORCE_USER_SCALABLE_ENABLE)
                zoomscaleresolver.tempScalable.setUserScalable(true);
            else
            if(forceMode == WebSettings.FORCE_USER_SCALABLE_DISABLE)
                zoomscaleresolver.tempScalable.setUserScalable(false);
            boolean changed = wasScalable != zoomscaleresolver.tempScalable.isUserScalable();
            assert zoomscaleresolver.coreArgs != null;
            if(!zoomscaleresolver.coreArgs.mViewportUserScalable && changed)
            {
                if(!zoomscaleresolver.tempScalable.isUserScalable())
                    zoomscaleresolver.restoreDefaultScale();
                zoomscaleresolver.applyScales();
            }
        }
        WebViewCore webviewcore = getWebViewCore();
        StatManager3 stats = StatManager3.getInstance();
        StatReport report;
        StatParams params;
        // Layout-style and font-size changes each add one statistics report when reporting is
        // enabled and the page is not local.
        if(key.equals("LayoutStyle"))
        {
            if(stats.pbEnabled && !StatManager3.isLocalPage(x()))
            {
                report = new StatReport(StatCategory.CORE_STAT, "pbchange");
                params = StatReport.newParams();
                params.put("url", x());
                params.put("lm", WebSettings.getInstance().getIntValue("LayoutStyle"));
                params.put("alm", aD());
                report.addParams(params);
                report.commit();
            }
        } else
        if((key.equals("UCFontSizeFloat") || key.equals("UCCustomFontSize")) && stats.pbEnabled && !StatManager3.isLocalPage(x()))
        {
            report = new StatReport(StatCategory.CORE_STAT, "pbfontset");
            params = StatReport.newParams();
            params.put("url", x());
            params.put("alm", aD());
            // The reported font size is UCCustomFontSize for one kind of font setting, or
            // UCFontSizeFloat times 10 (1.2 gives 12) for the other.
            if(ba())
            {
                params.put("uil", 1);
                params.put("fs", WebSettings.getInstance().getIntValue("UCCustomFontSize"));
            } else
            {
                params.put("uil", 2);
                params.put("fs", (int)(WebSettings.getInstance().getFloatValue("UCFontSizeFloat") * 10F));
            }
            report.addParams(params);
            report.commit();
        }
        // Every key, including those handled above, reaches the core as message 600.
        if(webviewcore != null)
            webviewcore.sendMessage(600, key);
    }

    public final void sendImageAction(String s1, String s2, int action)
    {
        // Uses the last hit test's image URL, and does nothing without a hit test.
        HitTestResult result = lastHitTest;
        if(result != null)
            sendImageAction(s1, s2, result.imageUrl, action);
    }

    public final void sendImageAction(String s1, String s2, String imageUrl, int action)
    {
        WebViewCore webviewcore = getWebViewCore();
        // The request is built even without a core but is sent only when one exists.
        ImageActionRequest request = new ImageActionRequest();
        request.a = s1;
        request.b = s2;
        request.c = imageUrl;
        request.d = action;
        if(webviewcore != null)
            webviewcore.sendMessage(531, request);
    }

    @Override
    public final void j(boolean flag)
    {
        highlightFlag = flag;
        // Stores the flag and passes it to native code as highlight event 8 with 1 or 0.
        nativeOnHighlightEvent(8, flag ? 1 : 0, 0, 0);
    }

    @Override
    final int f()
    {
        int width;
        if(!as && isVerticalScrollBarEnabled())
            width = getWidth() - getVerticalScrollbarWidth();
        else
            width = getWidth();
        return width < 0 ? 0 : width;
    }

    @Override
    public final void K()
    {
        // Calls d(false) before the superclass.
        d(false);
        super.K();
    }

    @Override
    public final int c(String text)
    {
        int result;
        if(webViewCore == null)
        {
            result = 0;
        } else
        {
            selectionController.a(true);
            if(findPaint == null)
                findPaint = new Paint();
            d(true);
            result = super.c(text);
        }
        return result;
    }

    public final void sendTextCommand(String text, boolean flag)
    {
        WebViewCore webviewcore = getWebViewCore();
        if(webviewcore != null)
        {
            TextCommandRequest request = new TextCommandRequest();
            request.a = text;
            request.b = flag;
            request.c = true;
            webviewcore.sendMessage(863, request);
        }
    }

    public final void injectJavaScript(InjectJsArgs injectjsargs)
    {
        if(webViewCore != null)
        {
            // The message carries arg1 1 and the script arguments as obj.
            Message message = Message.obtain(null, 864);
            message.arg1 = 1;
            message.obj = injectjsargs;
            webViewCore.sendMessage(message);
        }
    }

    public final void restoreSavedScale()
    {
        boolean restore = true;
        needsLayoutRefresh = true;
        if(zoomManager.isPinchZooming)
            aJ();
        if(zoomManager.scaleDetector != null)
        {
            if(!scaleSaved)
            {
                restore = false;
            } else
            {
                scaleSaved = false;
                zoomManager.restoreScale(savedScale);
                d_3 = savedOffsetX;
                e_3 = savedOffsetY;
                a(savedScrollX);
                b(savedScrollY);
            }
            if(restore)
            {
                zoomManager.setZoomScale(savedScale, false, false);
                invalidate();
            }
        }
    }

    @Override
    public final int aD()
    {
        // 0 when there is no core.
        return webViewCore != null ? webViewCore.getActiveLayoutStyle() : 0;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect rect)
    {
        super.onFocusChanged(focused, direction, rect);
        WebViewCore webviewcore = getWebViewCore();
        // Focus reaches the core as message 551 with 1 or 0.
        if(webviewcore != null)
            webviewcore.sendMessage(551, focused ? 1 : 0);
    }

    @Override
    protected final void aY()
    {
        nativeNotifyPageLoadFinished(mNativeClass, true);
        TraceRecord.url = x();
    }

    @Override
    public final void m(boolean attached)
    {
        // Kept so software draws can also count video frame times. Native code is told only when
        // an instance exists.
        videoSurfaceAttached = attached;
        if(mNativeClass != 0)
            nativeSetVideoSuffaceViewAttachedStatus(mNativeClass, attached);
    }

    @Override
    protected boolean isVerticalScrollBarHidden()
    {
        // The platform vertical bar is hidden while the fast scroll bar is active (state i
        // non-zero).
        return fastScrollBar != null && fastScrollBar.i != 0;
    }

    public static boolean isMediaPlayerActive()
    {
        return VideoWrapperRegistry.releaseActive();
    }

    @Override
    public void scrollTo(int x, int y)
    {
        super.scrollTo(x, y);
    }

    public void notifyPageStart()
    {
        if(webViewCore != null)
            webViewCore.sendMessage(905);
    }

    public boolean setInputValue(String value)
    {
        boolean sent;
        if(webViewCore == null)
        {
            sent = false;
        } else
        {
            if(getTextInputState() != null)
                getTextInputState().setText(value);
            webViewCore.sendMessage(906, value);
            sent = true;
        }
        return sent;
    }

    public boolean setDateTimeValue(double time)
    {
        boolean sent;
        if(getTextInputState() != null && DateTimeInputType.a(getTextInputState().dateType) != DateTimeInputType.INVALID)
        {
            DateTimeInputType type = DateTimeInputType.a(getTextInputState().dateType);
            String value = "";
            long millis = (long)time;
            if(-1L != millis)
                switch(type)
                {
                case DATE:
                    value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
                    break;

                case DATETIME:
                case LOCAL:
                    value = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
                    break;

                case MONTH:
                    value = new SimpleDateFormat("yyyy-MM").format(new Date(millis));
                    break;

                case TIME:
                {
                    // TIME treats the value as milliseconds into the day: 45,000,000 ms is 45,000
                    // s, which is 12 h 30 min and "12:30". Seconds are dropped.
                    long seconds = millis / 1000L;
                    int hours = (int)(seconds / 3600L);
                    int minutes = (int)((seconds - (long)(hours * 3600)) / 60L);
                    Date date = new Date();
                    date.setHours(hours);
                    date.setMinutes(minutes);
                    value = (new SimpleDateFormat("HH:mm")).format(date);
                    break;
                }

                case WEEK:
                {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setFirstDayOfWeek(Calendar.MONDAY);
                    calendar.setMinimalDaysInFirstWeek(4);
                    calendar.setTimeInMillis(millis);
                    // Week values are the week-based year, then -W and a two-digit
                    // ISO week number, so week 5 gives W05.
                    int week = calendar.get(Calendar.WEEK_OF_YEAR);
                    int weekYear = calendar.get(Calendar.YEAR);
                    // A late-December day that falls in week 1 reports the following year, and an
                    // early-January day in week 52 or later reports the year before.
                    if(week == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER)
                        weekYear++;
                    else
                    if(week >= 52 && calendar.get(Calendar.MONTH) == Calendar.JANUARY)
                        weekYear--;
                    value = String.format("%04d-W%02d", Integer.valueOf(weekYear), Integer.valueOf(week));
                    break;
                }

                default:
                    break;
                }
            sent = setInputValue(value);
        } else
        {
            sent = false;
        }
        return sent;
    }

    public final void sendClientMessage(String text)
    {
        // Sends message 541 with the text only when coreListener is set.
        CallbackProxy proxy = y;
        if(proxy.coreListener != null)
        {
            Message message = proxy.obtainMessage(541);
            message.obj = text;
            proxy.sendMessage(message);
        }
    }

    public final boolean scrollPageUp(boolean toTop)
    {
        boolean scrolled = false;
        if(mNativeClass != 0)
            if(toTop)
            {
                scrolled = a(getScrollX(), 0, true, 0);
            } else
            {
                int height = getHeight();
                int distance = height > 48 ? -height + 24 : -height / 2;
                aO = true;
                h(true);
                scrolled = flingScrollBy(distance);
                noFlingOnTouch = true;
            }
        return scrolled;
    }

    public final boolean scrollPageDown(boolean toBottom)
    {
        boolean scrolled = false;
        if(mNativeClass != 0)
            if(toBottom)
            {
                scrolled = a(getScrollX(), computeVerticalScrollRange(), true, 0);
            } else
            {
                int height = getHeight();
                if(height > 48)
                    height -= 24;
                else
                    height /= 2;
                aO = true;
                h(true);
                scrolled = flingScrollBy(height);
                noFlingOnTouch = true;
            }
        return scrolled;
    }

    private boolean flingScrollBy(int dy)
    {
        // Any running animation is stopped before the new scroll starts.
        if(!scroller.isFinished())
            scroller.abortAnimation();
        return a(0, dy, true);
    }

    @Override
    protected final void t()
    {
        // Also clears noFlingOnTouch.
        super.t();
        noFlingOnTouch = false;
    }

    @Override
    protected final void aI()
    {
        setThreadPriorities(true);
        scaleAtZoomStart = zoomManager.getScale();
        if(!webCorePaused)
        {
            WebViewCore.pauseUpdatePicture(webViewCore);
            webCorePaused = true;
        }
    }

    @Override
    protected final void aJ()
    {
        setThreadPriorities(false);
        if(webCorePaused)
        {
            WebViewCore.resumeUpdatePicture(webViewCore);
            webCorePaused = false;
        }
    }

    @Override
    protected final void k(boolean resumeCore)
    {
        WebViewCoreEx.setPageScrolling(false);
        setThreadPriorities(false);
        if(resumeCore && webCorePaused)
        {
            WebViewCore.resumeUpdatePicture(webViewCore);
            webCorePaused = false;
        }
        aM();
    }

    private void setThreadPriorities(boolean boost)
    {
        if(WebSettings.canChangeWebCoreThreadPriority())
            try
            {
                if(uiThreadId < 0)
                {
                    uiThreadPriority = android.os.Process.getThreadPriority(uiThreadId = android.os.Process.myTid());
                    // The render thread's scroll priority depends on the CPU: 0 on two or more
                    // cores at 2000 MHz or faster, 1 at 1500 MHz or faster, and 9 otherwise.
                    if(DeviceMetrics.getCpuCount() >= 2 && DeviceMetrics.getCpuMaxFreqMHz() >= 2000)
                        renderScrollPriority = 0;
                    else
                    if(DeviceMetrics.getCpuCount() >= 2 && DeviceMetrics.getCpuMaxFreqMHz() >= 1500)
                        renderScrollPriority = 1;
                    if(DebugOverlay.verbose)
                        (new StringBuilder("UI threadId=")).append(uiThreadId).append(", priority=").append(uiThreadPriority).append(", cpu=").append(DeviceMetrics.getCpuCount()).append(", freq=").append(DeviceMetrics.getCpuMaxFreqMHz());
                }
                if(boost)
                {
                    if(!threadBoostActive)
                    {
                        // The boosted thread is the render thread when one exists, otherwise the
                        // UI thread. The render thread is changed only when its scroll priority
                        // differs from savedRenderPriority, and the web core thread is lowered to
                        // 10.
                        priorityThreadId = UCMobileWebKit.hasRenderThread() ? UCMobileWebKit.getRenderThreadId() : uiThreadId;
                        android.os.Process.setThreadPriority(priorityThreadId, uiScrollPriority);
                        if(WebView.renderThreadId > 0 && renderScrollPriority != savedRenderPriority)
                            android.os.Process.setThreadPriority(WebView.renderThreadId, renderScrollPriority);
                        if(WebSettings.sWebCoreThreadId > 0)
                            android.os.Process.setThreadPriority(WebSettings.sWebCoreThreadId, boostedWebCorePriority);
                        threadBoostActive = true;
                    }
                } else
                if(threadBoostActive)
                {
                    android.os.Process.setThreadPriority(priorityThreadId, uiThreadPriority);
                    if(WebView.renderThreadId > 0 && renderScrollPriority != savedRenderPriority)
                        android.os.Process.setThreadPriority(WebView.renderThreadId, savedRenderPriority);
                    if(WebSettings.sWebCoreThreadId > 0)
                        android.os.Process.setThreadPriority(WebSettings.sWebCoreThreadId, webCoreSavedPriority);
                    threadBoostActive = false;
                }
            }
            catch(Throwable throwable) { }
    }

    @Override
    protected final void aL()
    {
        // Pauses timers only when compositing mode is not 1 and they are not already paused by
        // this class. The core's own timers are paused only when canOptimizeForScroll allows it.
        if(isThreadBoostAllowed() && !jsBridgeActive)
        {
            if(JWebCoreJavaBridge.getInstance() != null && canOptimizeForScroll())
                WebViewCoreEx.pauseTimers();
            if(JWebCoreJavaBridge.getInstance() != null && !JWebCoreJavaBridge.getInstance().timersPaused)
                JWebCoreJavaBridge.getInstance().pauseTimers();
            jsBridgeActive = true;
        }
    }

    @Override
    protected final void aM()
    {
        // Resumes only after aL paused. The bridge's timers are resumed only if they are still
        // paused.
        if(jsBridgeActive)
        {
            jsBridgeActive = false;
            if(JWebCoreJavaBridge.getInstance() != null)
                WebViewCoreEx.resumeTimers();
            if(JWebCoreJavaBridge.getInstance() != null && JWebCoreJavaBridge.getInstance().timersPaused)
                JWebCoreJavaBridge.getInstance().resumeTimers();
        }
    }

    private boolean canOptimizeForScroll()
    {
        // A core that is not a WebViewCoreEx always counts as optimizable.
        return !(webViewCore instanceof WebViewCoreEx) || ((WebViewCoreEx)webViewCore).nativeCanOptimizateForScroll();
    }

    private boolean isThreadBoostAllowed()
    {
        return compositingMode != 1;
    }

    @Override
    protected final void p(int delay)
    {
        privateHandler.removeMessages(7);
        privateHandler.sendEmptyMessageDelayed(7, delay);
    }

    @Override
    protected final void aN()
    {
        // The delay grows with speed: 2000 px/s gives 2100 ms.
        if(!scroller.isFinished())
            p((int)((double)scroller.getCurrVelocity() * 1.05D));
    }

    @Override
    protected final void aO()
    {
        p(3000);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled)
    {
        horizontalScrollEnabled = enabled;
        updateHorizontalScrollBar(enabled);
    }

    /**
     * The horizontal bar is shown only when requested and when ap_2 is more than 4% wider than
     * i(getWidth()). With i = 1000, ap_2 must exceed 1040.
     */
    private void updateHorizontalScrollBar(boolean enabled)
    {
        int contentWidth = i(getWidth());
        super.setHorizontalScrollBarEnabled(enabled && (float)ap_2 > (float)contentWidth * 1.04F);
    }

    @Override
    public final void e(boolean flag)
    {
        super.e(flag);
        updateHorizontalScrollBar(horizontalScrollEnabled);
    }

    @Override
    protected final void aV()
    {
        layoutPending = true;
        captureBufferState();
    }

    @Override
    protected final void aW()
    {
        if(!needsLayoutRefresh)
        {
            releaseBuffer();
            float scale = r();
            int top = g();
            updateDirtyRegion(0, top, (int)((float)B() * scale), (int)(scale * (float)A()) + top);
        }
        captureBufferState();
        layoutPending = false;
    }

    /**
     * Records r(), whether the buffer may be used, and the f() × i() rect at the scroll position
     * moved down by h(). It also clears needsLayoutRefresh.
     */
    private void captureBufferState()
    {
        lastScale = r();
        needsLayoutRefresh = false;
        canUseBuffer = shouldUseCache();
        bufferBounds.set(0, 0, f(), i());
        bufferBounds.offset(getScrollX(), getScrollY() + h());
    }

    @Override
    protected final boolean aX()
    {
        return layoutPending && zoomManager.isPinchZooming;
    }

    public final void notifyVideoState(String url, String mimeType, boolean playing)
    {
        // Sends message 416 with url, mimetype and videoplaying in the bundle, only when the proxy
        // has a UI listener.
        if(y != null)
        {
            CallbackProxy proxy = y;
            if(proxy.uiListener != null)
            {
                Message message = proxy.obtainMessage(416);
                Bundle bundle = message.getData();
                bundle.putString("url", url);
                bundle.putString("mimetype", mimeType);
                bundle.putBoolean("videoplaying", playing);
                proxy.sendMessage(message);
            }
        }
    }

    @Override
    void serviceScriptedAnimations(boolean fromDraw)
    {
        if(cj)
            if(fromDraw)
            {
                timersPending = true;
                webViewCore.requestFrameBegin();
            } else
            if(timersPending)
                timersPending = false;
            else
                webViewCore.requestFrameBegin();
        TraceHelper.a(fromDraw ? "serviceScriptedAnimations_onDraw" : "serviceScriptedAnimations");
        if(nativeHasScheduleAnimation(mNativeClass))
        {
            if(fromDraw)
                frameScheduled = true;
            else
            if(frameScheduled)
            {
                frameScheduled = false;
                TraceHelper.a();
                return;
            }
            webViewCore.requestScriptedAnimation();
        }
        TraceHelper.a();
    }

    /**
     * Synchronized so concurrent callers get the same lazily created instance.
     */
    public final synchronized AudioFocusManager getMediaPlayerView()
    {
        if(mediaPlayerView == null)
            mediaPlayerView = new AudioFocusManager(getContext());
        return mediaPlayerView;
    }

    final boolean isSelectionIdle()
    {
        return !getOverScrollHelper().c;
    }

    @Override
    protected final boolean a(TouchState touchstate)
    {
        boolean dispatched;
        if(touchstate != null && touchstate.touchPoint != null)
        {
            dispatched = eventHandler.a(touchstate.action, touchstate.touchPoint.x, touchstate.touchPoint.y);
            if(dispatched)
                nativeSetOneShotSyncDraw(mNativeClass, true);
        } else
        {
            dispatched = false;
        }
        return dispatched;
    }

    /**
     * Runs on navigation. Draw-time counts gathered for lastUrl are reported and reset, unless
     * lastUrl is null or an "ext:" page, in which case they are only reset. The new URL then
     * becomes lastUrl.
     */
    @Override
    protected final void f(String url)
    {
        if(WebSettings.getInstance().getBoolValue("Performance_Collect_Switch"))
            if(lastUrl != null && !lastUrl.contains("ext:"))
            {
                // Under hardware acceleration the counts come from native code, since a(Canvas)
                // counts only software draws.
                if(UCMobileWebKit.isHardwareAccelerated() && mNativeClass != 0)
                {
                    for(int bucket = 0; bucket < 6; bucket++)
                    {
                        drawTimeCounts[bucket] = nativeGetDrawCount(mNativeClass, bucket);
                        videoDrawTimeCounts[bucket] = nativeGetVideoDrawCount(mNativeClass, bucket);
                    }

                }
                RenderStat renderStat = RenderStat.getInstance();
                int counts[] = drawTimeCounts;
                int videoCounts[] = videoDrawTimeCounts;
                int loads = pageLoadCount;
                String pageUrl = lastUrl;
                // Each report adds the six counts to the counter, which is committed every fifth
                // page.
                for(int bucket = 0; bucket < 6; bucket++)
                    renderStat.counter.add(RenderStat.RATE_KEYS[bucket], counts[bucket]);

                if(++renderStat.count >= 5)
                {
                    renderStat.counter.commit();
                    renderStat.count = 0;
                }
                // A detailed report goes out each time flushCount reaches
                // RenderTime_Collect_Frequency, but only when bucket 0 ends in 9. Keys get the
                // suffix (ft0 + ft1 + ft2) % 100, URLs over 150 characters are cut to 64, and
                // memory is in megabytes.
                if(++renderStat.flushCount >= WebSettings.getInstance().getIntValue("RenderTime_Collect_Frequency"))
                {
                    renderStat.flushCount = 0;
                    // only a sample of pages is reported
                    if(counts[0] % 10 == 9)
                    {
                        StatReport report = renderStat.renderItem;
                        StatParams params = StatReport.newParams();
                        int suffix = (counts[0] + counts[1] + counts[2]) % 100;
                        params.put("ft0" + suffix, counts[0]);
                        params.put("ft1" + suffix, counts[1]);
                        params.put("ft2" + suffix, counts[2]);
                        params.put("ft3" + suffix, counts[3]);
                        params.put("ft4" + suffix, counts[4]);
                        params.put("ft5" + suffix, counts[5]);
                        params.put("vt0" + suffix, videoCounts[0]);
                        params.put("vt1" + suffix, videoCounts[1]);
                        params.put("vt2" + suffix, videoCounts[2]);
                        params.put("vt3" + suffix, videoCounts[3]);
                        params.put("vt4" + suffix, videoCounts[4]);
                        params.put("vt5" + suffix, videoCounts[5]);
                        params.put("lm" + suffix, loads);
                        String reportedUrl = pageUrl.length() > 150 ? pageUrl.substring(0, 64) : pageUrl;
                        params.put("url" + suffix, reportedUrl);
                        params.put("hw", UCMobileWebKit.isHardwareAccelerated() ? 1 : 0);
                        params.put("cc", DeviceMetrics.getCpuCount());
                        params.put("cf", DeviceMetrics.getCpuMaxFreqMHz());
                        params.put("ms", (int)(DeviceMetrics.getTotalMemory() / 1024L / 1024L));
                        params.put("dw", DeviceMetrics.getScreenWidthDp());
                        params.put("dh", DeviceMetrics.getScreenHeightDp());
                        renderStat.renderItem.addParams(params);
                        renderStat.renderItem.commit();
                    }
                }
                resetRenderStats();
            } else
            {
                resetRenderStats();
            }
        lastUrl = url;
    }

    @Override
    public final void G()
    {
        super.G();
        // Counts loads on the current page for the lm value of the next render report.
        pageLoadCount++;
    }

    /**
     * Clears both histograms, the native counters under hardware acceleration, and the load count.
     */
    private void resetRenderStats()
    {
        for(int bucket = 0; bucket < 6; bucket++)
        {
            drawTimeCounts[bucket] = 0;
            videoDrawTimeCounts[bucket] = 0;
        }

        if(UCMobileWebKit.isHardwareAccelerated() && mNativeClass != 0)
            nativeClearRenderStat(mNativeClass);
        pageLoadCount = 0;
    }

    @Override
    public final void n(boolean flag)
    {
        // Forwarded only while flip-swipe collection is on.
        if(WebSettings.getInstance().getBoolValue("Flip_Swiping_Collect_Switch"))
            flipTracker.f.b(flag);
    }

    @Override
    final void aG()
    {
        // Sends message 922 when a core exists.
        if(webViewCore != null)
            webViewCore.sendMessage(922);
    }

    @Override
    public final void bd()
    {
        if(aB())
        {
            int contentWidth = i(getWidth());
            if((float)ap_2 > (float)contentWidth * 1.04F)
            {
                String url = x();
                float defaultScale = zoomController.scaleResolver.getDefaultScale();
                float scale = r();
                int layoutStyle = WebSettings.getInstance().getIntValue("LayoutStyle");
                int fontSize = WebSettings.getInstance().getIntValue("UCCustomFontSize");
                int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
                float density = getContext().getResources().getDisplayMetrics().density;
                StatManager3 stats = StatManager3.getInstance();
                if(stats.pbEnabled && stats.zStat != null)
                    stats.zStat.record(url, defaultScale, scale, layoutStyle, fontSize, widthPixels, density);
            }
        }
    }

    @Override
    public final void applyAnchor(ViewAnchor viewanchor)
    {
        if(viewanchor == null)
            return;
        int scrollX;
        int scrollY;
        if(viewanchor.mode == 1)
        {
            if(viewanchor.anchorX < 0 && viewanchor.anchorY < 0)
                return;
            if(viewanchor.anchorX < 0)
                scrollX = getScrollX();
            else
                scrollX = m(viewanchor.anchorX);
            if(viewanchor.anchorY < 0)
                scrollY = getScrollY();
            else
                scrollY = n(viewanchor.anchorY);
        } else
        {
            if(viewanchor.mode != 2 || viewanchor.anchorX == 0 && viewanchor.anchorY == 0)
                return;
            int dx = l(viewanchor.anchorX);
            int dy = l(viewanchor.anchorY);
            scrollX = getScrollX() + dx;
            scrollY = getScrollY() + dy;
        }
        int pinnedX = g(scrollX);
        int pinnedY = h(scrollY);
        if(pinnedX != getScrollX() || pinnedY != getScrollY())
        {
            if(viewanchor.mode == 1)
                nativeSetOneShotSyncDraw(mNativeClass, true);
            a(pinnedX, pinnedY, false, 0);
        }
    }

    @Override
    public final void applyTileState(TileState tilestate)
    {
        // A ready state while a touch highlight is pending is taken at once and cancels message
        // 247. Otherwise rects are updated only while highlights are already shown, and a dirty
        // state reschedules 247 one second later unless a touch is pending.
        if(tilestate == null)
            return;
        if(tilestate.ready && touchHighlightBusy)
        {
            privateHandler.removeMessages(247);
            touchHighlightRects = tilestate.rects;
            touchHighlightLayerIds = tilestate.indices;
            highlightsAvailable = true;
        } else
        {
            if(!highlightsAvailable)
                return;
            touchHighlightRects = tilestate.rects;
            touchHighlightLayerIds = tilestate.indices;
            if(tilestate.dirty && !touchHighlightBusy)
            {
                privateHandler.removeMessages(247);
                Message message = privateHandler.obtainMessage(247);
                privateHandler.sendMessageDelayed(message, 1000L);
            }
        }
        invalidate();
    }

    @Override
    protected final void c(TouchEvent touchevent)
    {
        if(webViewCore != null)
        {
            if(privateHandler.hasMessages(247))
                privateHandler.removeMessages(247);
            touchHighlightBusy = true;
            int contentX = j(Math.round(touchevent.e) + getScrollX());
            int contentY = k(Math.round(touchevent.f) + getScrollY());
            webViewCore.sendMessage(923, contentX, contentY);
        }
    }

    @Override
    protected final void aH()
    {
        touchHighlightBusy = false;
        Message message = privateHandler.obtainMessage(247);
        privateHandler.sendMessageDelayed(message, 1500L);
    }

    /**
     * Each native call here that takes an int gets mNativeClass, and callers check it is non-zero
     * first.
     */
    private native void nativeClearRenderStat(int nativeClass);

    /**
     * Read by f(String) into the six buckets of drawTimeCounts and videoDrawTimeCounts under
     * hardware acceleration.
     */
    private native int nativeGetDrawCount(int nativeClass, int bucket);

    private native int nativeGetVideoDrawCount(int nativeClass, int bucket);

    private native boolean nativeHasScheduleAnimation(int nativeClass);

    private native void nativeSetVideoSuffaceViewAttachedStatus(int nativeClass, boolean attached);

    protected native boolean nativeCanGoPrereadPage();

    native int nativeGetHandleLayerIdExtra(int handle, Rect rect);

    protected native String nativeGetPageEncoding();

    protected native int nativeGetPageSize();

    protected native String nativeGetPrereadUrl();

    protected native String nativeGetRemoteHttpsCertificate(String url);

    native void nativeGetSelectionBoundingRect(Rect rect);

    native boolean nativeIsHandleVisible(int handle);

    protected native void nativeNotifyPageLoadFinished(int nativeClass, boolean finished);

    protected native void nativeOnHighlightEvent(int event, int arg1, int arg2, int arg3);

    protected native void nativeSetNeedsSyncDraw(int nativeClass, boolean needsSync);

    protected native void nativeSetOneShotSyncDraw(int nativeClass, boolean oneShot);

    protected native void nativeSetTextSelectionCaretVisibility(boolean visible);

    protected native void nativeUpdateTextSelectionForFindText(int nativeClass);
}
