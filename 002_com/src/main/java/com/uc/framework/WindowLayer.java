/*
 * Window controller that hosts a stack of pages, each a WindowPage holding a stack of windows
 * above a root window. The constructor creates the MainFrameLayout, makes it the Activity's
 * content view, and registers this controller with PanelContainer. Most operations delegate to
 * contentLayer.currentPage and do nothing when there is no current page. pushWindow drives the
 * page's push state directly, either with an animation or at once. Touch events are routed to the
 * top window of the current page for a whole gesture.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.uc.framework.animation.ViewHelper;
import com.uc.framework.animation.ViewPropertyAnimator;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;

public final class WindowLayer extends Controller {
    /**
     * The view that receives the current gesture. It is chosen on ACTION_DOWN and cleared after
     * ACTION_UP or ACTION_CANCEL.
     */
    private View touchedView = null;
    private boolean mTouchCaptured = false;
    private MainFrameLayout contentLayer;

    public WindowLayer(Context context) {
        super(context);
        if (this.contentLayer == null) {
            // The layer is made focusable before it becomes the content view.
            this.contentLayer = new MainFrameLayout(context);
            this.contentLayer.setFocusable(true);
        }
        initialize();
        ((Activity) context).setContentView(this.contentLayer);
        // overlayLayer comes from the new content layer, with touch turned off on it from the
        // start.
        this.overlayLayer = this.contentLayer.overlayLayer;
        this.overlayLayer.touchEnabled = false;
        // PanelContainer keeps this controller in static state, so later panels reach it without
        // holding a reference.
        PanelContainer.setController(this);
    }

    @Override
    public final void pushWindow(BaseWindow baseWindow, boolean animated) {
        // The push does nothing without a current page, or when the window already has a parent,
        // because a View may be added to only one parent.
        if (this.contentLayer.currentPage != null) {
            WindowPage currentPage = this.contentLayer.currentPage;
            if (baseWindow.getParent() == null) {
                // Any running animation is ended first, because pushingWindow and coveredWindow
                // are about to be overwritten for this push.
                currentPage.endPendingAnimation();
                currentPage.pushingWindow = baseWindow;
                // The window being covered is whatever is on top of the stack now, before the new
                // window is pushed.
                currentPage.coveredWindow = (BaseWindow) currentPage.windowStack.peek();
                // Only opaque windows pushed with animation are marked cover-animating;
                // translucent ones leave the window underneath in view.
                if (!currentPage.pushingWindow.isTranslucentWindow() && animated) {
                    currentPage.pushingWindow.setCoverAnimating(true);
                }
                if (currentPage.pushingWindow.getVisibility() != View.VISIBLE) {
                    currentPage.pushingWindow.setVisibility(View.VISIBLE);
                }
                currentPage.addView(baseWindow);
                if (animated) {
                    currentPage.pushingWindow.dispatchWindowState((byte) 0);
                    currentPage.coveredWindow.dispatchWindowState((byte) 3);
                    // The new window is pushed before state 12 is dispatched, so a handler for
                    // that state already sees it on top of the stack.
                    currentPage.windowStack.push(currentPage.pushingWindow);
                    currentPage.pushingWindow.dispatchWindowState((byte) 12);
                    Animation animation = currentPage.pushingWindow.getPushAnimation();
                    // A window-supplied animation takes priority. Otherwise the default slides the
                    // window up from 40% of the page height over 300 ms with deceleration; a 1000
                    // px page starts it 400 px down.
                    if (animation != null) {
                        animation.setAnimationListener(new WindowPushAnimationListener(currentPage));
                        // animating is set before the animation starts, so a push that arrives
                        // meanwhile sees it and calls endPendingAnimation first.
                        currentPage.animating = true;
                        currentPage.pushingWindow.startAnimation(animation);
                    } else {
                        ViewPropertyAnimator animate = ViewPropertyAnimator.animate(currentPage.pushingWindow);
                        animate.cancel();
                        ViewHelper.setTranslationY(currentPage.pushingWindow, ((float) currentPage.getHeight()) * 0.4f);
                        animate.translationY(0.0f);
                        animate.setDuration(300);
                        animate.setInterpolator(new DecelerateInterpolator());
                        animate.setListener(new WindowPushAnimatorListener(currentPage));
                        currentPage.animating = true;
                        // A hardware layer is set and built before start, so the slide moves a
                        // cached layer instead of redrawing the window each frame.
                        DeviceInfo.setLayerType(currentPage.pushingWindow, View.LAYER_TYPE_HARDWARE);
                        DeviceInfo.buildLayer(currentPage.pushingWindow);
                        animate.start();
                    }
                } else {
                    // Without animation, states 2 and 5 replace the 0 and 3 used in the animated
                    // path.
                    currentPage.pushingWindow.dispatchWindowState((byte) 2);
                    currentPage.coveredWindow.dispatchWindowState((byte) 5);
                    // An opaque window hides the window below as INVISIBLE; a full-cover window
                    // then overrides that with GONE, so it takes no layout either.
                    if (!currentPage.pushingWindow.isTranslucentWindow()) {
                        currentPage.coveredWindow.setVisibility(View.INVISIBLE);
                    }
                    if (currentPage.pushingWindow.isFullCoverWindow()) {
                        currentPage.coveredWindow.setVisibility(View.GONE);
                    }
                    currentPage.windowStack.push(currentPage.pushingWindow);
                    currentPage.pushingWindow.dispatchWindowState((byte) 12);
                    // Both fields are cleared at once, since no animation listener will run to
                    // finish this push.
                    currentPage.pushingWindow = null;
                    currentPage.coveredWindow = null;
                }
            }
        }
    }

    @Override
    public final void popWindow(boolean animated) {
        if (this.contentLayer.currentPage != null) {
            this.contentLayer.currentPage.popWindow(animated);
        }
    }

    @Override
    public final void popAllWindows(boolean animated) {
        if (this.contentLayer.currentPage != null) {
            this.contentLayer.currentPage.popAllWindows(animated);
        }
    }

    @Override
    public final BaseWindow getCurrentWindow() {
        // Returns null when no page exists; otherwise it returns the top of the current page's
        // stack, which may be above its root.
        return this.contentLayer.currentPage == null ? null : this.contentLayer.currentPage.getTopWindow();
    }

    @Override
    public final BaseWindow getRootWindow() {
        return this.contentLayer.currentPage == null ? null : this.contentLayer.currentPage.rootWindow;
    }

    @Override
    public final int indexOfWindow(BaseWindow baseWindow) {
        // Only root windows are compared, by identity, so a window pushed above a root gives -1.
        int childCount = this.contentLayer.pageContainer.getChildCount();
        int i = 0;
        while (i < childCount) {
            if (getRootWindowAt(i) == baseWindow) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public final int getPageCount() {
        return this.contentLayer.pageContainer.getChildCount();
    }

    @Override
    public final int getCurrentPageIndex() {
        return this.contentLayer.indexOfPage(this.contentLayer.currentPage);
    }

    @Override
    public final boolean addPage(BaseWindow baseWindow) {
        // Both branches append with index -1; the third argument is true only when this is the
        // first page. The method always returns true.
        if (this.contentLayer.currentPage == null) {
            this.contentLayer.showPage(new WindowPage(this.context, baseWindow), -1, true);
        } else {
            this.contentLayer.showPage(new WindowPage(this.context, baseWindow), -1, false);
        }
        return true;
    }

    @Override
    public final boolean insertPage(BaseWindow baseWindow, int i) {
        // Unlike addPage, the third argument is always true, whatever page is current.
        this.contentLayer.showPage(new WindowPage(this.context, baseWindow), i, true);
        return true;
    }

    @Override
    public final void switchToPage(int i) {
        this.contentLayer.switchToPage(i);
    }

    @Override
    public final boolean removePage(int i) {
        // This refuses an invalid index and refuses to remove the last remaining page, so at least
        // one page always stays.
        if (!this.contentLayer.isValidIndex(i) || this.contentLayer.pageContainer.getChildCount() == 1) {
            return false;
        }
        // The root window gets state 15 while its page is still attached.
        this.contentLayer.getPageAt(i).rootWindow.dispatchWindowState((byte) 15);
        if (this.contentLayer.currentPage == this.contentLayer.getPageAt(i)) {
            // The target index is computed before removal, since removal shrinks the child count.
            // With 3 pages, removing the current page at index 2 switches to 1; removing it at
            // index 0 switches to 0, the former page 1.
            int nextIndex = i == this.contentLayer.pageContainer.getChildCount() - 1 ? i - 1 : i;
            this.contentLayer.pageContainer.removeViewAt(i);
            this.contentLayer.switchToPage(nextIndex);
        } else {
            this.contentLayer.pageContainer.removeViewAt(i);
        }
        return true;
    }

    @Override
    public final BaseWindow getRootWindowAt(int i) {
        // The lookup runs twice; an index with no page gives null instead of throwing.
        return this.contentLayer.getPageAt(i) == null ? null : this.contentLayer.getPageAt(i).rootWindow;
    }

    @Override
    public final void setPlaceHolderView(View view) {
        if (view != null) {
            // The view is detached from any old parent first, because Android throws when adding a
            // child that already has a parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Index 0 places the placeholder beneath every other child of the content layer,
            // filling it with fullScreenParams.
            this.contentLayer.addView(view, 0, this.contentLayer.fullScreenParams);
            this.contentLayer.placeHolderView = view;
        }
    }

    @Override
    public final boolean handleTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture drops the previous target before hit-testing again.
            if (this.touchedView != null) {
                this.touchedView = null;
            }
            if (this.contentLayer.currentPage != null) {
                BaseWindow topWindow = this.contentLayer.currentPage.getTopWindow();
                if (topWindow != null) {
                    Rect rect = new Rect();
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    // The hit rect is in the parent's coordinates, and the event's x and y are
                    // compared directly with it. Rect.contains excludes the right and bottom
                    // edges.
                    topWindow.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        this.touchedView = topWindow;
                    }
                }
            }
        }
        // After a down inside the top window, later moves go to that window even outside its
        // bounds. A gesture that began outside returns false throughout.
        boolean dispatchTouchEvent = this.touchedView != null ? this.touchedView.dispatchTouchEvent(motionEvent) : false;
        // The target is cleared only after dispatch, so the final up or cancel still reaches it.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.touchedView = null;
        }
        return dispatchTouchEvent;
    }

    @Override
    public final void hidePlaceHolderView() {
        // The placeholder is hidden only when it exists and is currently visible.
        if (this.contentLayer.placeHolderView != null && this.contentLayer.placeHolderView.getVisibility() == View.VISIBLE) {
            this.contentLayer.placeHolderView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void showPlaceHolderView() {
        // The placeholder is shown only when it exists and is not already visible.
        if (this.contentLayer.placeHolderView != null && this.contentLayer.placeHolderView.getVisibility() != View.VISIBLE) {
            this.contentLayer.placeHolderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void addOverlayView(View view) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // An overlay view is moved here from any previous parent; a null view is ignored.
            this.contentLayer.overlayContainer.addView(view);
        }
    }

    @Override
    public final void removeOverlayView(View view) {
        // Removal happens only when the view's parent is the overlay container, so views held
        // elsewhere are left alone.
        if (view != null && view.getParent() != null && view.getParent() == this.contentLayer.overlayContainer) {
            this.contentLayer.overlayContainer.removeView(view);
        }
    }

    @Override
    public final void requestContentLayout() {
        // If this layer already has a layout pending, the request goes to the parent, unless the
        // parent has one pending too. Otherwise forceLayout only marks this layer and does not
        // walk up the tree.
        if (this.contentLayer.isLayoutRequested()) {
            ViewParent parent = this.contentLayer.getParent();
            if (parent != null && !parent.isLayoutRequested()) {
                parent.requestLayout();
                return;
            }
            return;
        }
        this.contentLayer.forceLayout();
    }

    @Override
    public final void onWindowAdded(BaseWindow baseWindow) {
    }

    @Override
    public final void showPages() {
        this.contentLayer.pageContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hidePages() {
        // GONE also drops the pages from layout, unlike INVISIBLE.
        this.contentLayer.pageContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onFullScreenChanged(boolean fullScreen) {
    }

    @Override
    protected final void removeCoveredWindow(View window) {
        if (this.contentLayer.currentPage != null) {
            this.contentLayer.currentPage.removeCoveredWindow(window);
        }
    }

    @Override
    public final boolean isFullScreen() {
        // The result is computed from the content layer on each call, not cached.
        return SystemUtil.isFullScreen(this.contentLayer);
    }
}
