/*
 * Zoom controller for a WebView that builds on ZoomManager and keeps its scale limits, overview
 * scale and layout arguments in a ZoomScaleResolver. The core callbacks (onCoreStarted,
 * onCoreUpdate) load new scale arguments and reset state when the stage id changes. setZoomScale
 * applies a scale while keeping the zoom center still on screen. A double tap posts a hit-test
 * task that ends in zoomToFocusRect, which picks a rect and scale and passes them to zoomToRect or
 * startZoomAnimation. onZoomFinished records the result, drives zoom hints and the host zoom
 * scale, and sets lastZoomTime, which maybeEnableTempScalable reads on the next zoom-in.
 */
package com.MelvaLor.webkit;

import android.graphics.Rect;

import com.MelvaLor.business.stat.StatManager3;

class ZoomController extends ZoomManager implements ZoomCallback {
    /** True when assertions are off for this class, so the handler's checks are skipped. */
    static final boolean assertionsDisabled = !ZoomController.class.desiredAssertionStatus();
	final WebView webView;
    /**
     * Set when temporary scaling was switched on; the next onZoomFinished dismisses the zoom hint
     * and clears it.
     */
    private boolean deferredZoom;
    /**
     * Time a fixed-scale zoom-in hint was shown, or UNSET_TIME; maybeEnableTempScalable reads it
     * and then clears it.
     */
    long lastZoomTime;
    /**
     * Used as the display duration passed with hint type 3.
     */
    private static int RETRY_DELAY_MS;
    /**
     * Window after the hint in which another zoom-in turns on temporary scaling.
     */
    private static int ZOOM_WINDOW_MS;
    private static long UNSET_TIME;
	/**
	 * Limits the URL report in onZoomFinished to once per core start.
	 */
	boolean statReported;
    final ZoomScaleResolver scaleResolver;
    /**
     * Number of times HitTestRetryTask has reposted itself since the last result.
     */
    int retryCount;
    /**
     * Last WebKit hit test, read by zoomToFocusRect and scrollToFocusRect.
     */
    WebViewCore.WebKitHitTest hitTest;
    /**
     * Last stage id seen from the core; a different id resets the zoom state.
     */
    int stageId;

	static {
		RETRY_DELAY_MS = 3000;
        ZOOM_WINDOW_MS = 3000;
        UNSET_TIME = -1;
	}

    // ===========================================
	// zoomToHitTest
	// ===========================================
    // Zooms to the innermost enclosing parent of the hit node that still fits the view width
    static float zoomToHitTest(ZoomController controller, WebViewCore.WebKitHitTest test) {
        float scale;
        if (test != null && test.mEnclosingParentRects.length > 0) {
            assert test.mEnclosingParentRects.length == test.mEnclosingParentIds.length;
            float defaultScale = controller.defaultScale;
            float maxScale = 1.5F * controller.defaultScale;
            int viewWidth = controller.webView.getViewWidth();
            int length = test.mEnclosingParentRects.length;
            int index = 0;
            // Finds the first rect that is wider than the view at the default scale, or -1 when
            // all rects fit.
            while (true) {
                if (index >= length) {
                    index = -1;
                    break;
                }
                if (test.mEnclosingParentRects[index].width() * defaultScale > viewWidth) {
                    break;
                }
                index++;
            }
            // Even the first rect is too wide, so the default zoom scale is used.
            if (index == 0) {
                scale = controller.scaleResolver.getDefaultZoomScale();
                controller.startZoomAnimation(scale, false);
                return scale;
            }
            // Otherwise the last rect that still fits is chosen; e.g. view width 360, default
            // scale 1 and widths 100, 300, 500 pick the 300 rect.
            if (index < 0) {
                index = test.mEnclosingParentRects.length - 1;
            } else {
                index--;
            }
            assert index >= 0 && index < test.mEnclosingParentRects.length;
            if (test.mEnclosingParentRects[index].width() <= 0) {
                scale = controller.scaleResolver.getDefaultZoomScale();
                controller.startZoomAnimation(scale, false);
                return scale;
            }
            // The chosen parent and the hit point become the pending zoom target.
            HitTestZoomTarget target = new HitTestZoomTarget();
            target.hitTestX = test.mHitTestX;
            target.hitTestY = test.mHitTestY;
            target.hitTestSlop = test.mHitTestSlop;
            target.hitNodeId = test.mHitNodeId;
            target.parentNodeId = test.mEnclosingParentIds[index];
            target.parentLeft = test.mEnclosingParentRects[index].left;
            target.parentTop = test.mEnclosingParentRects[index].top;
            controller.pendingZoomTarget = target;
            Rect rect = new Rect(test.mEnclosingParentRects[index]);
            // The scale fills the view width but goes no higher than 1.5 times the default; the
            // 300 rect in a 360 view gives 1.2 before clamping.
            scale = controller.clampScale(Math.min((float) viewWidth / rect.width(), maxScale));
            int viewHeight = controller.webView.getViewHeight();
            // A rect too tall for the view is cut to one view height in content units, centered on
            // the hit Y and kept inside the content; at scale 1.2 and view height 640 that is 266
            // above and below.
            if (rect.height() * scale > viewHeight) {
                int halfHeight = (int) (viewHeight / scale) / 2;
                rect.top = Math.max(0, test.mHitTestY - halfHeight);
                rect.bottom = Math.min(controller.webView.getContentHeight(), halfHeight + test.mHitTestY);
            }
            controller.zoomToRect(rect, scale);
            return scale;
        }
        scale = controller.scaleResolver.getDefaultZoomScale();
        controller.startZoomAnimation(scale, false);
        return scale;
    }

    // ===========================================
	// zoomToFocusRect
	// ===========================================
    static void zoomToFocusRect(ZoomController controller) {
    	Rect focusRect, bestRect;
    	float zoomToRectScale;
    	int halfHeight;

        focusRect = new Rect();
        if (controller.hitTest != null) {
            int numRects = controller.hitTest.mEnclosingParentRects.length;
            // Takes the first non-empty rect wide enough that fitting it to the view needs at most
            // 1.3 times the default scale, and pads it by 16 per side within the content width; if
            // none qualifies, focusRect ends as the last rect, unpadded.
            for (int i = 0; i < numRects; i++) {
            	focusRect = new Rect(controller.hitTest.mEnclosingParentRects[i]);
                float fudge = controller.defaultScale * 1.3f;
                boolean satisfies = false;
            	if (!(focusRect.isEmpty()
                        || ((float) controller.webView.getViewWidth()) / ((float) focusRect.width()) > fudge)) {
                    satisfies = true;
                }
                if (satisfies) {
                    focusRect.left = Math.max(0, focusRect.left - 16);
                    focusRect.right = Math.min(controller.webView.getContentWidth(), focusRect.right + 16);
                    break;
                }
            }
            
            // bestRect is the first rect, or empty when there are none.
            bestRect = new Rect();
            if (numRects > 0) {
                bestRect = new Rect(controller.hitTest.mEnclosingParentRects[0]);
            }
            // A focus rect more than 2.5 times wider than the first rect that also covers at least
            // the visible content width is swapped for the first rect.
            if (focusRect.width() > 2.5f * bestRect.width()) {
            	//So here focusRect is very wide
            	int screenMinWidth = Math.round(controller.webView.getViewWidth() * controller.invActualScale);
                if (focusRect.width() >= screenMinWidth) {
                    focusRect = bestRect;
                }
            }
            // If the rect's height ratio exceeds 1.3 times its width ratio, the rect is cut to
            // widthRatio times the view height, centered on anchorY and kept inside the content;
            // e.g. a width ratio of 0.5 in a 640-high view keeps 160 above and below.
            float widthRatio = ((float) focusRect.width()) / ((float) controller.webView.getViewWidth());
            if (((float) focusRect.height()) / ((float) controller.webView.getViewHeight()) > widthRatio * 1.3f) {
                halfHeight = (int) ((widthRatio * ((float) controller.webView.getViewHeight())) / 2.0f);
                focusRect.top = Math.max(0, controller.anchorY - halfHeight);
                focusRect.bottom = Math.min(controller.webView.getContentHeight(), halfHeight + controller.anchorY);
            }
        }
        // The scale starts at the default and takes the clamped min(view width / rect width, 1.3
        // times default) only when that differs enough from actualScale.
        zoomToRectScale = controller.defaultScale;
        if (!focusRect.isEmpty()) {
        	float screenWidthDivide = ((float) controller.webView.getViewWidth()) / focusRect.width();
            float clamped = controller.clampScale(Math.min(screenWidthDivide, zoomToRectScale * 1.3f));
            if (exceedsMinScaleIncrement(clamped, controller.actualScale)) {
                zoomToRectScale = clamped;
            }
        }
        controller.scaleResolver.recordScale(zoomToRectScale);
        // With no rect, or no real scale change, it animates in place and passes true when
        // UseWideViewport is off; otherwise it zooms onto the rect.
        if (focusRect.isEmpty() || !exceedsMinScaleIncrement(zoomToRectScale, controller.actualScale)) {
            controller.startZoomAnimation(zoomToRectScale,
                    true ^ controller.webView.getSettings().getBoolValue("UseWideViewport"));
        } else {
        	controller.zoomToRect(focusRect, zoomToRectScale);
        }
    }

    // ===========================================
	// Constructor
	// ===========================================
    public ZoomController(WebView wv, CallbackProxy handler) {
    	super(wv, handler);
        stageId = 0;
        lastZoomTime = UNSET_TIME;
    	deferredZoom = false;
        statReported = false;
        retryCount = 0;
        hitTest = null;
    	this.webView = wv;
        this.scaleResolver = new ZoomScaleResolver(this, wv);
    }

    // ===========================================
	// resetZoomState
	// ===========================================
    public final void resetZoomState() {
        // Resetting the resolver and putting both it and this controller back into overview keeps
        // their inZoomOverview flags equal.
        scaleResolver.reset();
        inZoomOverview = true;
        scaleResolver.inZoomOverview = inZoomOverview;
    }

	// ===========================================
	// onScaleChanged
	// ===========================================
    @Override
    public final void onScaleChanged(float newScale) {
        // Zero, negative or unchanged scales are ignored.
        if (newScale != actualScale && newScale > 0.0f) {
            setZoomScale(newScale, false, false);
        }
    }

	// ===========================================
	// onPointChanged
	// ===========================================
    @Override
    public final void onPointChanged(float x, float z) {
        minZoomScale = x;
        maxZoomScale = z;
    }

	// ===========================================
	// getZoomOverviewScale
	// ===========================================
    @Override
    final float getZoomOverviewScale() {
        return scaleResolver.zoomOverviewScale;
    }

	// ===========================================
	// onSizeChanged
	// ===========================================
    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
    	// Only a real size change posts a ZoomRefreshTask to the web view; equal old and new sizes
    	// do nothing.
    	if (w != ow || h != oh) {
    	    assert webView != null;
    	    webView.post(new ZoomRefreshTask(this, (byte) 0));
    	}
    }

	// ===========================================
	// setZoomScale
	// ===========================================
    @Override
    protected final void setZoomScale(float newScale, boolean updateBrightness, boolean animate) {
    	// Fit-screen is judged from the requested scale before clamping, so a request below
    	// minZoomScale still counts after it is raised to that value.
    	boolean isFitScreen = newScale < this.minZoomScale;
        newScale = clampScale(newScale);
        boolean oldUsePageLayoutAttr = this.inZoomOverview;
        if (isFitScreen && this.minZoomScale < defaultMinZoomScale) {
            this.inZoomOverview = true;
        } else if (scaleResolver.zoomOverviewScale > 0.0f) {
            this.inZoomOverview = exceedsMinScaleIncrement(newScale, scaleResolver.zoomOverviewScale);
            this.inZoomOverview = !this.inZoomOverview;
        }
        scaleResolver.inZoomOverview = this.inZoomOverview;
        if (oldUsePageLayoutAttr != this.inZoomOverview) {
        	webView.notifyZoomChanged(false);
        }
        // The third argument forces the update even when the scale is unchanged.
        if (newScale != this.actualScale || animate) {
        	float oldScale = this.actualScale;
        	float oldInvScale = this.invActualScale;
            // The scale listener is not told of changes made during a pinch.
            if (newScale != this.actualScale && !isPinchZooming) {
                scaleListener.onScaleChange(this.actualScale, newScale);
            }
            this.actualScale = newScale;
            this.invActualScale = 1.0f / newScale;
            if (!webView.isScrollFrozen() && !suppressScrollUpdate) {
                int scrollX = webView.getScrollX();
                int scrollY = webView.getScrollY();
                // keep the zoom center at the same screen position
                float newScaleInvScale = oldInvScale * newScale;
                float tx = scrollX * newScaleInvScale + (newScaleInvScale - 1.0f) * zoomCenterX;
                // For Y, the center is measured from below the title bar.
                float ty = (newScaleInvScale - 1.0f) * (zoomCenterY - webView.getTitleHeight()) + scrollY * newScaleInvScale;
                webView.viewManager.scaleAll();
                // Scroll is pinned to the content size at the content scale; if setScrollPosition
                // returns false, the visible rect is updated directly.
                int newScrollX = WebView.pinLoc(Math.round(tx), webView.getViewWidth(), (int) Math.floor((double) (webView.getContentWidth() * getContentScale())));
                int newScrollY = WebView.pinLoc(Math.round(ty), webView.getViewHeight(), (int) Math.floor((double) (webView.getContentHeight() * getContentScale())) + webView.getTitleHeight());
                if (!webView.setScrollPosition(newScrollX, newScrollY)) {
                    webView.updateVisibleRect();
                }
            }
            webView.notifyZoomChanged(false);
        }
    }

	// ===========================================
	// onCoreStarted
	// ===========================================
    @Override
    public final void onCoreStarted(TouchState mc) {
        restoreState.pending = false;
        this.statReported = false;
        float curScale = this.actualScale;
        float newScale = scaleResolver.getLayoutScale();
        // A zoom stat is reported when the resolver's layout scale differs enough from the current
        // scale, the scale is not locked and the user may scale.
        if (!scaleResolver.isScaleLocked() && newScale > 0.0f && scaleResolver.tempScalable.isUserScalable() && exceedsMinScaleIncrement(curScale, newScale)) {
            StatManager3.getInstance();
            StatManager3.reportZoomScale(this.actualScale, newScale);
        }
        if (mc.scaleArgs != null) {
        	assert mc.scaleArgs.mStageId != 0;
        	if (this.stageId != mc.scaleArgs.mStageId) {
        	    this.stageId = mc.scaleArgs.mStageId;
        	    resetZoomState();
        	}
        }
        // A new core start drops any pending hint window and deferred zoom, and returns to
        // overview unless the core restored an overview status.
        this.lastZoomTime = UNSET_TIME;
        this.deferredZoom = false;
        this.inZoomOverview = true;
        if (mc.scaleArgs != null) {
            if (mc.scaleArgs.mRestoredZoomOverviewStatus != ZoomScaleResolver.CoreScaleArgs.ZOOM_OVERVIEW_UNDEFINED) {
                this.inZoomOverview = mc.scaleArgs.mRestoredZoomOverviewStatus == ZoomScaleResolver.CoreScaleArgs.ZOOM_OVERVIEW_ON;
            }
        }
        scaleResolver.inZoomOverview = this.inZoomOverview;
        ZoomScaleResolver zoomScaleResolver = scaleResolver;
        assert mc != null;
        // The resolver is reset and given the new arguments, the forced temporary scaling (default
        // force mode only) and the view width before applyScales computes the scales.
        zoomScaleResolver.scaleApplied = false;
        zoomScaleResolver.reset();
        if (mc.scaleArgs != null) {
            zoomScaleResolver.coreArgs = mc.scaleArgs;
        }
        if (ZoomScaleResolver.getForceUserScalableMode() == WebSettings.FORCE_USER_SCALABLE_DEFAULT) {
            zoomScaleResolver.tempScalable.setUserScalable(zoomScaleResolver.coreArgs.mForceTempScalable);
        }
        zoomScaleResolver.updateViewWidth(mc.viewSize.x);
        zoomScaleResolver.applyScales();
        // The view is told of the change only when the core's scale differs from actualScale.
        if (mc.scale != this.actualScale && this.webView != null) {
        	this.webView.notifyZoomChanged(true);
        }
    }

	// ===========================================
	// onCoreUpdate
	// ===========================================
    @Override
    public final boolean onCoreUpdate(TouchState mc) {
    	boolean result;
    	ZoomScaleResolver sr;
        assert this.webView != null;
        assert mc.viewSize != null;
        if (mc.scaleArgs != null) {
        	assert mc.scaleArgs.mStageId != 0;
            if (this.stageId != mc.scaleArgs.mStageId) {
                this.stageId = mc.scaleArgs.mStageId;
                resetZoomState();
            }
        }
        sr = scaleResolver;
        boolean scaleLimitChanged = false;
        boolean stageChanged = false;
        assert mc != null;
        assert mc.viewSize != null;
        // applyScales runs only when the view width changed the limits or the core sent arguments
        // that differ by equalsTo.
        scaleLimitChanged = sr.updateViewWidth(mc.viewSize.x);
        if (mc.scaleArgs != null && !sr.coreArgs.equalsTo(mc.scaleArgs)) {
            sr.coreArgs = mc.scaleArgs;
            stageChanged = true;
        }
        if (scaleLimitChanged || stageChanged) {
        	sr.applyScales();
        }
        ZoomScaleResolver.CoreScaleArgs args = scaleResolver.coreArgs;
        // Layout styles 1 and 2, style 4 with setting 2, or the fit-screen flag re-pin the scroll
        // position and return true.
        if (args.mActiveLayoutStyle == 2
                || (args.mActiveLayoutStyle == 4 && args.mSettingLayoutStyle == 2)
                || args.mIsUCFitScreen
                || args.mActiveLayoutStyle == 1) {
        	applyScrollPosition();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

	// ===========================================
	// onDoubleTapZoom
	// ===========================================
    @Override
    public final void onDoubleTapZoom(float targetScale, float dy, float x, float y) {
    	initialZoomOverview = false;
    	WebSettings settings;
    	settings = webView.getSettings();
        // Nothing happens when double tap is disabled or zoom is blocked.
        if (isDoubleTapEnabled()) {
            if (!webView.isZoomBlocked()) {
            	float density;
            	HitTestRetry hitTestRetry;
            	
            	setZoomCenter(x, y);
                // The anchor is the content point under the tap.
                anchorX = webView.viewToContentX((int) x + webView.getScrollX());
                anchorY = webView.viewToContentY((int) y + webView.getScrollY());
                updateAnchorPoint((int) x, (int) y);
                settings.setDoubleTapToastCount(0);
                hostView.dismissZoomControls();
                // From overview, or when the overview scale would not trigger a zoom, a hit test
                // picks a target; otherwise the tap zooms out to overview and records that scale.
                if (inZoomOverview || !willScaleTriggerZoom(scaleResolver.zoomOverviewScale)) {
                    // The async path polls with HitTestRetryTask; the other path posts
                    // HitTestRetry with the scale and offset truncated to int, plus the display
                    // density.
                    if (webView.useAsyncHitTest()) {
                        webView.post(new HitTestRetryTask(this, (byte) 0));
                    } else {
                    	density = webView.getContext().getResources().getDisplayMetrics().density;
                        hitTestRetry = new HitTestRetry(this, (int) targetScale, (int) dy, 0, density);
                        webView.post(hitTestRetry);
                    }
                } else {
                    zoomToOverview();
                    scaleResolver.recordScale(scaleResolver.zoomOverviewScale);
                }
            }
        }
    }

	// ===========================================
	// onZoomFinished
	// ===========================================
    @Override
    public final void onZoomFinished() {
    	ZoomScaleResolver sr;
    	sr = scaleResolver;
    	// The final scale is recorded before any stat or hint logic runs.
    	sr.recordScale(this.actualScale);
        if (zoomedByGesture && sr.coreArgs.mActiveLayoutStyle == 2) {
            StatManager3.getInstance().recordPage("h_152");
        }
        // The URL is reported at most once per core start, for a gesture zoom past the layout
        // scale.
        if (zoomedByGesture && !sr.isScaleLocked() && actualScale > sr.getLayoutScale() && !statReported) {
            StatManager3.getInstance();
            StatManager3.reportUrl(webView.getUrl());
            statReported = true;
        }
        if (zoomedByGesture && !sr.isScaleLocked()) {
            StatManager3.getInstance().recordPage("monhtj_28");
        }
        // A deferred zoom from maybeEnableTempScalable ends here, and the hint is dismissed.
        if (deferredZoom) {
        	assert sr.tempScalable.isUserScalable();
        	if (webView.getZoomHintController() != null) {
                webView.getZoomHintController().dismiss();
        	}
            deferredZoom = false;
        }
        // A gesture on a fixed-scale page shows hint 2 when forced scaling is disabled; in default
        // mode, a zoom-in while not user scalable stamps lastZoomTime and shows hint 3, which
        // opens the window read by maybeEnableTempScalable.
        if (zoomedByGesture && isScaleFixed()) {
        	int forceUserScalable = WebSettings.getInstance().getIntValue("PageForceUserScalable");
            if (forceUserScalable == WebSettings.FORCE_USER_SCALABLE_DISABLE) {
                if (webView.getZoomHintController() != null) {
                    webView.getZoomHintController().show(2, 0);
                }
            } else if (forceUserScalable == WebSettings.FORCE_USER_SCALABLE_DEFAULT) {
            	if (!sr.tempScalable.isUserScalable() && zoomDirection == ZOOM_IN) {
                    lastZoomTime = System.currentTimeMillis();
                    if (webView.getZoomHintController() != null) {
                    	webView.getZoomHintController().show(3, RETRY_DELAY_MS);
                    }
                }
            }
        } else {
        	// The host zoom scale is updated only when it differs from actualScale by at least
        	// scaleChangeThreshold and the core arguments allow it; a scale within 0.05 of
        	// defaultHostScale clears it instead when one is set.
        	boolean updated = (Math.abs(actualScale - webView.getHostZoomScale()) >= scaleChangeThreshold) ? true : false;
        	boolean ret = ZoomScaleResolver.allowsHostZoom(sr.coreArgs);
            if (updated && ret) {
                if (webView.hasHostZoomScale() && Math.abs(actualScale - sr.defaultHostScale) <= 0.05f) {
                	webView.setHostZoomScale(ZoomScaleResolver.CoreScaleArgs.HOST_ZOOM_SCALE_CLEARED);
                } else {
                	webView.setHostZoomScale(actualScale);
                	if (webView.getZoomHintController() != null) {
                		webView.getZoomHintController().show(1, 0);
                	}
                }
            }
            // In layout style 1 with a synchronous hit test, the focus rect is scrolled into view
            // unless the page is in overview.
            if (sr.coreArgs.mActiveLayoutStyle == 1 && !webView.useAsyncHitTest() && hitTest != null && !inZoomOverview) {
                scrollToFocusRect();
            }
        }
    }

	// ===========================================
	// zoomToRect
	// ===========================================
    private void zoomToRect(Rect targetRect, float targetScale) {
    	int viewportWidth, viewportHeight;
    	viewportWidth = webView.getViewWidth();
    	viewportHeight = webView.getViewHeight();
    	// A rect wider than the viewport at the target scale, or a target scale equal to the
    	// current one, is not centered; the zoom happens about the current center.
    	if (targetScale == actualScale || Math.round(targetRect.width() * targetScale) > viewportWidth) {
            // Keeping the current center here also avoids the division by zero below when the two
            // scales are equal.
            setZoomCenter(zoomCenterX, zoomCenterY);
            startZoomAnimation(targetScale, false);
        } else {
        	float contentWidth, contentHeight;
        	
        	contentWidth = webView.getContentWidth();
        	contentHeight = webView.getContentHeight();
        	
            // center the rect in the view where the page bounds allow it
            float oldScreenX = (targetRect.left * actualScale) - webView.getScrollX();
            float rectViewX = targetRect.left * targetScale;
            float rectViewWidth = targetRect.width() * targetScale;
            float pageWidth = contentWidth * targetScale;
            // newX is where the rect's left edge should land: centered, but no further right than
            // the page start allows and no further left than the page end allows.
            float newX = (viewportWidth - rectViewWidth) / 2.0f;
            if (newX > rectViewX) {
                newX = rectViewX;
            } else if (newX > (pageWidth - rectViewX) - rectViewWidth) {
                newX = viewportWidth - (pageWidth - rectViewX);
            }
            // Solves for the center c that maps oldScreenX to newX, c = (old*target -
            // new*actual)/(target - actual); e.g. scales 1 to 2, old 50 and new 20 give c = 80,
            // since 80 + (50 - 80)*2 = 20.
            newX = ((oldScreenX * targetScale) - (newX * actualScale)) / (targetScale - actualScale);
            // Y repeats the same steps, with the title bar height added to content positions.
            float oldScreenY = ((targetRect.top * actualScale) + ((float) webView.getTitleHeight())) - ((float) webView.getScrollY());
            float rectViewY = ((targetRect.top * targetScale) + ((float) webView.getTitleHeight()));
            float rectViewHeight = targetRect.height() * targetScale;
            float pageHeight = contentHeight * targetScale;
            float newY = (viewportHeight - rectViewHeight) / 2.0f;
            if (newY > rectViewY) {
                newY = rectViewY;
            } else if (newY > (((((float) webView.getTitleHeight()) + pageHeight) - rectViewY) - rectViewHeight)) {
                newY = viewportHeight - ((((float) webView.getTitleHeight()) + pageHeight) - rectViewY);
            }
            newY = ((oldScreenY * targetScale) - (newY * actualScale)) / (targetScale - actualScale);
            setZoomCenter(newX, newY);
            startZoomAnimation(targetScale, false);
        }
    }

	// ===========================================
	// scrollToFocusRect
	// ===========================================
    public final void scrollToFocusRect() {
        // maxWidth is the view width in content units at the current scale.
        float maxWidth = webView.getViewWidth() * invActualScale;
        Rect bestRect;
        search: {
            if (hitTest != null) {
            	int numRects = hitTest.mEnclosingParentRects.length;
            	bestRect = new Rect();
            	// Scans from the last rect toward index 0 and keeps the first one that fits within
            	// maxWidth.
            	for (int i = numRects - 1; i >= 0; i--) {
            		bestRect = hitTest.mEnclosingParentRects[i];
                    if (bestRect.width() <= maxWidth) {
                    	break search;
                    }
            	}
            	// the outermost parent is still used when only slightly wider
            	if (bestRect.width() <= 1.3f * maxWidth) {
            		break search;
            	}
            }
            bestRect = new Rect();
        }
        if (!bestRect.isEmpty()) {
        	int targetLeft;
        	float leftMargin;
        	
        	// A narrower rect is centered and a wider one gets a margin of 5; e.g. maxWidth 400
        	// and a 300-wide rect at left 150 give margin 50 and target left 100.
        	if (maxWidth - bestRect.width() > 0.0f) {
	            leftMargin = (maxWidth - bestRect.width()) / 2.0f;
	        } else {
	            leftMargin = 5.0f;
	        }
        	int targetX;
        	// A rect closer to the page start than the margin scrolls to the left edge.
        	if (bestRect.left < leftMargin) {
        		targetLeft = 0;
        	} else {
        		targetLeft = Math.round(bestRect.left - leftMargin);
        	}
    		targetX = webView.contentToViewX(targetLeft) - webView.getScrollX();
            // Only horizontal scrolling happens, by the view-space distance to the target.
            webView.pinScrollBy(targetX, 0, true);
        }
    }

	// ===========================================
	// isFitScreen
	// ===========================================
    @Override
    public final boolean isFitScreen() {
    	ZoomScaleResolver sr;
    	boolean result;
    	sr = scaleResolver;
        result = false;
        // Null core arguments give false; otherwise layout style 2, the fit-screen flag, or
        // setting 2 with active style 4 give true.
        if (sr.coreArgs != null) {
        	if (sr.coreArgs.mActiveLayoutStyle == 2 || sr.coreArgs.mIsUCFitScreen 
        			|| (sr.coreArgs.mSettingLayoutStyle == 2 && sr.coreArgs.mActiveLayoutStyle == 4)) {
        		result = true;
            }
        }
        return result;
    }

    // ===========================================
	// applyScrollPosition
	// ===========================================
    public final void applyScrollPosition() {
    	int finalScrollX, finalScrollY;
        finalScrollX = webView.getScrollX();
        finalScrollY = webView.getScrollY();
        // Custom pinning is used when the web view asks for it; otherwise the scroll is pinned to
        // the scaled content size, with Y including the title bar.
        if (((WebViewEx) webView).usesCustomPinning()) {
            finalScrollX = webView.pinScrollX(finalScrollX);
            finalScrollY = webView.pinScrollY(finalScrollY);
        } else {
            finalScrollX = WebView.pinLoc(finalScrollX, webView.getViewWidth(), (int) Math.floor((double) (webView.getContentWidth() * getContentScale())));
            finalScrollY = WebView.pinLoc(finalScrollY, webView.getViewHeight(),
                    (int) Math.floor((double) (webView.getContentHeight() * getContentScale())) + webView.getTitleHeight());
        }
        webView.setScrollPosition(finalScrollX, finalScrollY);
    }

    // ===========================================
	// maybeEnableTempScalable
	// ===========================================
    // Zooming in again shortly after the fixed-scale hint turns on temporary scaling
    @Override
    final void maybeEnableTempScalable(float scale) {
    	boolean consumed = false;
        // Runs only for a zoom-in on a fixed-scale page while a hint time is set.
        if (isScaleFixed() && !(scale <= actualScale) && lastZoomTime != UNSET_TIME) {
            // Within ZOOM_WINDOW_MS of the hint, temporary scaling may be enabled; e.g. a zoom-in
            // 2 s later qualifies and one at 4 s does not.
            if (System.currentTimeMillis() - lastZoomTime <= ((long) ZOOM_WINDOW_MS)) {
                ZoomScaleResolver sr = scaleResolver;
                assert sr.coreArgs != null;
                if (!(sr.tempScalable.isUserScalable() || sr.isScaleLocked())) {
                    // The forced enable and disable modes change nothing; only the default mode
                    // turns temporary scaling on, reapplies the scales and tells the view.
                    int mode = ZoomScaleResolver.getForceUserScalableMode();
                    if (mode == WebSettings.FORCE_USER_SCALABLE_ENABLE) {
                        assert sr.tempScalable.isUserScalable();
                    } else if (mode == WebSettings.FORCE_USER_SCALABLE_DISABLE) {
                        assert !sr.tempScalable.isUserScalable();
                    } else {
                    	sr.tempScalable.setUserScalable(true);
                        sr.applyScales();
                        sr.webView.onForceScalableChanged();
                        consumed = true;
                    }
                }
            	if (consumed) {
                    deferredZoom = true;
                }
            }
            // The hint time is cleared once checked, inside the window or not, so one hint allows
            // one attempt.
            lastZoomTime = UNSET_TIME;
        }
    }
}
