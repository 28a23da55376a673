package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's zoom manager (the libWebCore_UC renderer is not rebuilt
 * here): the scale of a web view, its limits, the zoom centre and anchor, and the state of a pinch
 * gesture. A zoom is applied at once, without animation. The project's ZoomController extends it
 * with the page's zoom rules.
 */
public class ZoomManager {
    public static final int ZOOM_NONE = 0;
    public static final int ZOOM_IN = 1;
    public static final int ZOOM_OUT = 2;
    /** Scale changes below this are not worth a zoom. */
    public static float minScaleIncrement = 0.007f;

    /** Told of every scale change. */
    public interface ScaleListener {
        void onScaleChange(float oldScale, float newScale);
    }

    public final WebView hostView;
    protected final CallbackProxy callbackProxy;
    public float actualScale = 1.0f;
    public float invActualScale = 1.0f;
    public float defaultScale = 1.0f;
    public float minZoomScale = 0.25f;
    public float maxZoomScale = 4.0f;
    public float defaultMinZoomScale = 0.25f;
    public float zoomCenterX;
    public float zoomCenterY;
    public int anchorX;
    public int anchorY;
    public float focusX;
    public float focusY;
    public int zoomDirection = ZOOM_NONE;
    public boolean zoomedByGesture;
    public boolean isPinchZooming;
    public boolean initialZoomOverview;
    public boolean inZoomOverview;
    public final FocusMovementQueue focusMovementQueue = new FocusMovementQueue();
    public ViewportChangeTarget pendingZoomTarget;
    public final ZoomState restoreState;
    public ScaleListener scaleListener = new ScaleListener() {
        @Override
        public void onScaleChange(float oldScale, float newScale) {
        }
    };
    private int doubleTapToastCount;
    /** The scale gesture detector of the view's touches. */
    public final TouchEvent scaleDetector;
    /** The zoom of the frame being drawn: its origin, centre and scale. */
    public final ZoomFrame zoomFrame = new ZoomFrame();
    /** Set when the last frame was drawn on a GPU canvas. */
    public boolean drawnWithGL;

    /** Where and how much a frame is zoomed. */
    public static final class ZoomFrame {
        public int x;
        public int y;
        public float center;
        public float scale = 1.0f;
    }
    /** Set while a zoom must not move the scroll position. */
    protected boolean suppressScrollUpdate;
    /** The least scale change that counts as a new host zoom. */
    protected float scaleChangeThreshold = 0.01f;

    public ZoomManager(WebView webView, CallbackProxy callbackProxy) {
        this.hostView = webView;
        this.callbackProxy = callbackProxy;
        this.restoreState = new ZoomState(this);
        final GestureScaleHandler handler = new GestureScaleHandler(this, (byte) 0);
        this.scaleDetector = new TouchEvent(webView.getContext(), new TouchEvent.Listener() {
            @Override
            public boolean a(TouchEvent detector) {
                return handler.onScale(detector.toGestureEvent());
            }

            @Override
            public boolean b(TouchEvent detector) {
                return handler.onScaleBegin(detector.toGestureEvent());
            }

            @Override
            public void c(TouchEvent detector) {
                handler.onScaleEnd(detector.toGestureEvent());
            }
        });
    }

    public static boolean exceedsMinScaleIncrement(float scaleA, float scaleB) {
        return Math.abs(scaleA - scaleB) >= minScaleIncrement;
    }

    public float clampScale(float scale) {
        return Math.max(minZoomScale, Math.min(scale, maxZoomScale));
    }

    public boolean exceedsScaleLimits(float scale) {
        return scale < minZoomScale || scale > maxZoomScale;
    }

    public boolean willScaleTriggerZoom(float scale) {
        return exceedsMinScaleIncrement(scale, actualScale);
    }

    public boolean isScaleFixed() {
        return minZoomScale >= maxZoomScale;
    }

    /** The scale at which the whole page width fits the view. */
    float getZoomOverviewScale() {
        return minZoomScale;
    }

    public boolean isFitScreen() {
        return inZoomOverview;
    }

    void maybeEnableTempScalable(float scale) {
    }

    /** Applies a scale: the view lays out its child views and draws again. */
    protected void setZoomScale(float scale, boolean reflowText, boolean force) {
        if (!force && !exceedsMinScaleIncrement(scale, actualScale)) {
            return;
        }
        float old = actualScale;
        actualScale = scale;
        invActualScale = 1.0f / scale;
        scaleListener.onScaleChange(old, scale);
        hostView.onScaleUpdated(false);
    }

    /** Zooms to scale at once; true when the scale changed. */
    public boolean startZoomAnimation(float scale, boolean reflowText) {
        float target = clampScale(scale);
        if (!exceedsMinScaleIncrement(target, actualScale)) {
            return false;
        }
        setZoomScale(target, reflowText, false);
        return true;
    }

    public void refreshZoomScale(boolean reflowText) {
        setZoomScale(actualScale, reflowText, true);
    }

    public void zoomToOverview() {
        inZoomOverview = true;
        startZoomAnimation(getZoomOverviewScale(), true);
    }

    public void setZoomCenter(float x, float y) {
        zoomCenterX = x;
        zoomCenterY = y;
    }

    public boolean hasZoomCenter() {
        return zoomCenterX != 0.0f || zoomCenterY != 0.0f;
    }

    /** Keeps the content point under view point (x, y) as the zoom anchor. */
    public void updateAnchorPoint(int x, int y) {
        anchorX = hostView.viewToContentX(x + hostView.getScrollX());
        anchorY = hostView.viewToContentY(y + hostView.getScrollY());
    }

    public float getContentScale() {
        return actualScale;
    }

    public float getScale() {
        return actualScale;
    }

    public float getInvScale() {
        return invActualScale;
    }

    /** Draws the frame at the current zoom: the canvas is scaled about the frame's origin. */
    public void applyZoomFrame(android.graphics.Canvas canvas) {
        zoomFrame.scale = actualScale;
        zoomFrame.center = zoomCenterX;
        zoomFrame.x = hostView.getScrollX();
        zoomFrame.y = hostView.getScrollY();
        canvas.scale(1.0f, 1.0f);
    }

    /**
     * A double tap at (x, y) after a touch down at (downX, downY): out of the overview it goes back
     * to the overview, otherwise it zooms in to the default scale around the tap.
     */
    public void handleDoubleTap(float downX, float downY, float x, float y) {
        setZoomCenter(x, y);
        updateAnchorPoint((int) x, (int) y);
        if (!inZoomOverview && exceedsMinScaleIncrement(actualScale, getZoomOverviewScale())) {
            zoomToOverview();
        } else {
            inZoomOverview = false;
            startZoomAnimation(Math.max(defaultScale, actualScale * 2.0f), true);
        }
    }

    /** Keeps a saved scale to apply once the page can take it. */
    public void restoreScale(float scale) {
        restoreState.pendingScale = scale;
        restoreState.pending = true;
    }

    /** The display density changed: the default scale follows it. */
    public void updateZoomDensity(float density) {
        if (density > 0 && Math.abs(density - defaultScale) > minScaleIncrement) {
            float ratio = density / defaultScale;
            defaultScale = density;
            minZoomScale *= ratio;
            maxZoomScale *= ratio;
            defaultMinZoomScale *= ratio;
            setZoomScale(actualScale * ratio, false, true);
        }
    }

    public boolean isDoubleTapEnabled() {
        return hostView.getSettings().getBoolValue("DoubleTapZoom") || !isScaleFixed();
    }

    public void setDoubleTapToastCount(int count) {
        doubleTapToastCount = count;
    }

    public int getDoubleTapToastCount() {
        return doubleTapToastCount;
    }

    public void onSizeChanged(int w, int h, int ow, int oh) {
    }

    public void onCoreStarted(TouchState state) {
    }

    public boolean onCoreUpdate(TouchState state) {
        return false;
    }

    public void onDoubleTapZoom(float targetScale, float dy, float x, float y) {
        setZoomCenter(x, y);
        startZoomAnimation(targetScale, true);
    }

    /** Zooms are applied at once: none is ever running. */
    public boolean isAnimating() {
        return false;
    }

    public void onZoomFinished() {
        zoomDirection = ZOOM_NONE;
    }
}
