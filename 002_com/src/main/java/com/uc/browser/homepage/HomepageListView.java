/*
 * An expandable home page list that shares touches with a top widget it draws itself, hands
 * leftover overscroll to the open card's web page, and settles the top widget open or closed when
 * scrolling stops. dispatchTouchEvent offers each event first to the top widget while the first
 * row is on screen and otherwise passes it to the list, turning MOVEs into DOWNs or UPs into
 * CANCELs where the list's own gesture needs it. dispatchDraw paints the top widget over the rows,
 * clipped and shifted by how far the first row has scrolled. The scroll listener installed by
 * initListView keeps touchMode, firstPosition and the fling marker that the touch and settling
 * code read. Screen changes, received through NotificationCenter, rebuild the rows and retune
 * scroll and fling speed.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.widget.AbsListView.OnScrollListener;
import android.view.ViewConfiguration;
import android.graphics.drawable.ColorDrawable;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.IField;
import com.uc.browser.webwindow.RefreshWebView;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.anim.AnimationNotifier;
import com.uc.util.device.DeviceInfo;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.TouchTarget;
import com.uc.widget.listview.AbsListView;
import com.uc.widget.listview.AdapterWrapper;
import com.uc.widget.listview.ListViewListener;
import com.uc.widget.listview.ExpandableAdapter;
import com.uc.widget.listview.ExpandableListView;

public final class HomepageListView extends ExpandableListView implements Observer, TouchTarget {
    /**
     * Pixels by which the top widget reaches below the first row's bottom: dispatchDraw adds it to
     * the clip and the draw offset, and onLayout subtracts it from the header scroll range.
     */
    int topWidgetOverlap;
    /**
     * Drawn over the rows by dispatchDraw and fed touches by dispatchToTopWidget; onLayout
     * measures and places it itself.
     */
    @IField("mTopWidget")
    View topWidget;

    /**
     * Set once the list has seen a DOWN for the current gesture, real or made from a MOVE; UP and
     * CANCEL reach the list only while it is set.
     */
    private boolean touchDispatched;
    /**
     * Set when a DOWN arrives during a fling, so the matching UP is sent to the list as a CANCEL
     * and the fling is stopped.
     */
    private boolean needsCancel;

    /**
     * While set, dispatchTouchEvent drops MOVE events and reports them handled; the first event of
     * any other kind clears it.
     */
    boolean swallowingTouch = false;
    /** Set while a context menu opened from the site grid is showing. */
    boolean contextMenuShown;

    // The list state the home page keeps on top of the platform list.

    /** Touch modes: at rest, scrolling under the finger, flinging. */
    static final int TOUCH_MODE_REST = -1;
    /**
     * dispatchTouchEvent compares touchMode with the literal 3, which is this value.
     */
    static final int TOUCH_MODE_SCROLL = 3;
    static final int TOUCH_MODE_FLING = 4;

    /** Whether rows are drawn from a cache while the list scrolls or animates. */
    boolean cacheEnabled = true;
    /** Whether a pressed row shows the list's selector. */
    boolean selectorEnabled = true;
    /** The scroll bar style, as View.setScrollBarStyle takes it. */
    int scrollStyle;
    /** Whether the list springs back when pulled past its ends. */
    boolean springBackEnabled;
    /** Whether the top widget settles open or closed when a scroll ends in it. */
    boolean headerScrollEnabled;
    /** Pixels the top widget may be pulled past its range before it springs back. */
    int springBackExtra;
    /** Fling strength: above 1 a fling goes further, below 1 shorter. */
    float flingFactor = 1.0F;
    /** Speed of the list's own scrolls: above 1 they run faster. */
    private float scrollFactor = 1.0F;
    /** Item counts before and after the last data change. */
    int previousCount;
    int currentCount;
    /**
     * Written by the scroll listener from the platform scroll state; stopFling and resetTouchState
     * put it back to REST.
     */
    int touchMode = TOUCH_MODE_REST;
    /** Adapter position of the first row on screen. */
    int firstPosition;
    /** The row the current gesture started on. */
    View motionView;
    /** Told when the list's rows change. */
    ListViewListener itemsListener;
    /** The fling under way: its scroller is set while one runs. */
    final FlingRunnable flingRunnable = new FlingRunnable();
    /** How far the list scrolls before the top widget is out of view. */
    private int headerScrollRange;

    /**
     * Only marks a running fling: the scroll listener stores the list view in scroller while the
     * state is FLING and clears it otherwise; nothing scrolls through this object.
     */
    static final class FlingRunnable {
        Object scroller;
    }

    /**
     * Set by handleTouch after it has dispatched an event itself, so the next dispatchTouchEvent
     * call returns ignoredTouchResult instead of handling the event a second time.
     */
    private boolean ignoreNextTouch = false;
    private boolean ignoredTouchResult = false;

    /**
     * Read through getExpandState; hasExpandedGroup treats the value 1 as a group being open.
     */
    private int expandState;

    /**
     * -1 means the dimension is not loaded yet; dispatchDraw reads it once and adds it to the top
     * widget's clip height.
     */
    private int closedViewTouchExpandY = -1;

    /**
     * The setting fields are assigned before initListView, which reads cacheEnabled,
     * selectorEnabled and scrollStyle; springBackEnabled is set after setScrollMode(0), which
     * ignores it for mode 0.
     */
    public HomepageListView(Context context) {
        super(context);
        cacheEnabled = false;
        selectorEnabled = false;
        scrollStyle = 0;

        initListView();
        setScrollMode(0);
        setBackgroundDrawable(null);
        setFadingEnabled(false);
        springBackEnabled = true;
        headerScrollEnabled = true;

        // In the international version springBackExtra keeps its default of 0, so settleItem then
        // splits its range exactly at the half.
        if (!SettingModel.isInternationalVersion()) {
            ResourceManager.getInstance().prepare();
            springBackExtra = (int) ResourceStrings.getDimension(R.dimen.weather_widget_springback_extra);
        }

        // Registers for SCREEN_CHANGED, which notify handles.
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.SCREEN_CHANGED);
    }

    /**
     * A HomeListAdapter gets a GroupExpandListener before the base list takes the adapter, so its
     * selection changes expand and collapse groups of this list.
     */
    @Override
    public final void setAdapter(ExpandableAdapter adapter) {
        if (adapter instanceof HomeListAdapter) {
            HomeListAdapter homeListAdapter = (HomeListAdapter)adapter;
            homeListAdapter.selectionListener = new GroupExpandListener(this);
        }

        super.setAdapter(adapter);
    }

    /**
     * Returns the part of overScroll the list itself should apply, after scrolling the open card's
     * web page by the rest; positive values move content up. It acts only outside the
     * international version, and only when the card's row has its top or bottom inside the padded
     * area. scrollY is the page scroll negated (0 at the page top, negative further down), and
     * unallowableMax = rowHeight - pageHeight, the most negative scrollY the page allows.
     */
    @Override
    protected final int consumeOverScroll(int overScroll) {
        if (!SettingModel.isInternationalVersion()) {
            if (overScroll == 0) {
                overScroll = 0;
            } else {
                HomeCardHolder holder = getWidgetController();
                if (holder != null) {
                    WebWindowController ctrl = holder.webWindow;

                    if (ctrl != null) {
                        View view = holder.getView();
                        if (view != null) {
                            int top = view.getTop();
                            int bottom = view.getBottom();

                            int paddingTop = getPaddingTop();
                            int paddingBottom = getHeight() - getPaddingBottom();
                            if ((top >= paddingTop && top < paddingBottom) ||
                                (bottom > paddingTop && bottom <= paddingBottom)) {
                                // item被至少部分显示

                                int height = view.getHeight();

                                int scrollY = -view.getScrollY();
                                float zoomScale = ctrl.getZoomScale();
                                // The page height is its page count times the zoom scale, rounded
                                // to whole pixels.
                                int webHeight = Math.round(ctrl.getPageCount() * zoomScale);
                                int unallowableMax = height - webHeight;

                                // Moving up while the page is scrolled and the row's top is on
                                // screen: the page scrolls back toward its top first. For example
                                // scrollY -50 and overScroll 80 give remaining 30, so the page
                                // takes 50 and the list gets 30; with overScroll 40 the page takes
                                // all 40 and the list gets 0.
                                if (overScroll > 0) {
                                    // 向上滑动
                                    if (scrollY < 0 && top >= 0) {
                                        int remaining = scrollY + overScroll;
                                        int scrolled;
                                        if (remaining > 0) {
                                            scrolled = 0 - scrollY;
                                            overScroll = remaining;
                                        } else {
                                            scrolled = overScroll;
                                            overScroll = 0;
                                        }

                                        int tmp1 = scrollY - scrolled;
                                        if (tmp1 > 0) {
                                            scrolled = scrolled + tmp1;
                                        }

                                        view.scrollBy(view.getScrollX(), -scrolled);
                                    } else if (scrollY < 0 && top < 0 && top + overScroll > 0) {
                                        int rest = -top;
                                        int scrolled = top + overScroll;

                                        int tmp1 = scrollY + scrolled;
                                        if (tmp1 > 0) {
                                            scrolled = scrolled - tmp1;
                                        }

                                        view.scrollBy(view.getScrollX(), -scrolled);
                                        overScroll = rest;
                                    }
                                } else {
                                    // 向下滑动
                                    if (scrollY == 0 && top > 0) {
                                        int scrolled = top + overScroll;
                                        if (scrolled < 0) {
                                            overScroll -= scrolled;

                                            if (unallowableMax < 0 && scrolled > -unallowableMax - scrollY) {
                                                scrolled = -unallowableMax - scrollY;
                                            }

                                            if (scrolled != 0) {
                                                view.scrollBy(view.getScrollX(), -scrolled);
                                            }
                                        }
                                    } else if (top <= 0 && scrollY >= unallowableMax) {
                                        int remaining = scrollY + overScroll;
                                        int scrolled;
                                        if (remaining <= unallowableMax) {
                                            overScroll = remaining - unallowableMax;
                                            scrolled = unallowableMax - scrollY;
                                        } else {
                                            scrolled = overScroll;
                                            overScroll = 0;
                                        }

                                        if (unallowableMax < 0 && scrolled > -unallowableMax - scrollY) {
                                            scrolled = -unallowableMax - scrollY;
                                        }

                                        if (scrolled != 0) {
                                            view.scrollBy(view.getScrollX(), -scrolled);
                                        }
                                    }

                                    // However the steps above ended, the page's scroll is held at
                                    // pageHeight - rowHeight, 1200 in the example, so it never
                                    // shows past its last line.
                                    if (webHeight > height && height > 0) {
                                        int limit = webHeight - height;

                                        if (view.getScrollY() > limit) {
                                            view.scrollTo(view.getScrollX(), limit);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return overScroll;
    }

    /**
     * peekGroupView looks a cached row up without making one; only a RefreshWebView row is
     * scrolled back to its origin. GroupExpandListener calls this before the expand animation
     * starts.
     */
    @Override
    protected final void resetGroupScroll(int groupPos) {
        View groupView;
        if (connector.viewCache != null) {
            groupView = connector.viewCache.peekGroupView(groupPos);
        } else {
            groupView = null;
        }
        if (groupView instanceof RefreshWebView) {
            groupView.scrollTo(0, 0);
        }
    }

    /**
     * Events are MotionEvent actions: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 4 OUTSIDE. The top widget
     * sees each event first; the list gets an event only when the widget did not take it, and
     * touchDispatched records whether the list's gesture has begun.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = true;
        int actionMask = event.getAction();

        // handleTouch has already dispatched this event, so its stored result is returned and
        // nothing is dispatched again.
        if (ignoreNextTouch) {
            ignoreNextTouch = false;
            ret = ignoredTouchResult;
        } else {
            if (swallowingTouch) {
                if (actionMask == 2) {
                    return ret;
                }
                swallowingTouch = false;
            }

            // With a second finger down the list gets a CANCEL copy and ends its gesture, while
            // the top widget gets the raw event. Clearing touchDispatched means the next
            // single-finger MOVE is sent to the list as a fresh DOWN.
            if (event.getPointerCount() > 1) {
                MotionEvent eventCopy = MotionEvent.obtain(event);
                eventCopy.setAction(3);

                dispatchToTopWidget(event);

                super.dispatchTouchEvent(eventCopy);

                ret = false;

                needsCancel = false;
                touchDispatched = false;
            } else {
                // A CANCEL makes the row under the last DOWN non-interactive and redraws it.
                if (actionMask == 3) {
                    invalidateTopWidget();
                }

                switch (actionMask) {
                    case 0:

                       // needsCancel is set only when the scroll listener has marked a fling and
                       // touchMode still says FLING.
                       boolean hasFling = false;
                       if (flingRunnable != null) {
                            hasFling = flingRunnable.scroller != null;
                       }

                       if (hasFling && isFlinging()) {
                           needsCancel = true;
                       } else {
                           needsCancel = false;
                       }

                       // When the top widget takes the DOWN, the list does not see it and
                       // touchDispatched stays false.
                       if (dispatchToTopWidget(event)) {
                           ret = true;
                       } else {
                           touchDispatched = true;
                           ret = super.dispatchTouchEvent(event);
                       }
                       break;
                    case 2:
                       if (dispatchToTopWidget(event)) {
                           ret = true;
                       } else {
                           // The list has not begun a gesture, because the top widget took the
                           // DOWN or a multi-touch ended it, so this MOVE is sent as a DOWN copy
                           // and the list starts its own gesture from here.
                           if (!touchDispatched) {
                               touchDispatched = true;

                               MotionEvent motionEvent = MotionEvent.obtain(event);
                               motionEvent.setAction(0);
                               event = motionEvent;
                           }
                           ret = super.dispatchTouchEvent(event);
                       }
                       break;
                    case 3:
                    case 4:
                       dispatchToTopWidget(event);
                       if (touchDispatched) {
                           super.dispatchTouchEvent(event);
                           // The touch that began in a fling ends by stopping that fling.
                           if (needsCancel) {
                               stopFling();
                           }
                       }
                       ret = true;
                       needsCancel = false;
                       touchDispatched = false;
                       break;
                    case 1:
                       dispatchToTopWidget(event);
                       if (touchDispatched) {
                           // A touch that only stopped a fling, without scrolling the list
                           // (touchMode 3), reaches the list as a CANCEL copy rather than as the
                           // UP, and the fling is stopped.
                           if (needsCancel && touchMode != 3) {
                               MotionEvent copy = MotionEvent.obtain(event);
                               copy.setAction(3);
                               super.dispatchTouchEvent(copy);
                               stopFling();
                           } else {
                               super.dispatchTouchEvent(event);
                           }
                       }
                       ret = true;
                       needsCancel = false;
                       touchDispatched = false;
                       break;
                    default:
                       ret = true;
                       break;
                }
            }

            // After an UP or a CANCEL the card holder is made interactive again, which undoes
            // handleTouch turning it off while pressed.
            if (actionMask == 1 || actionMask == 3) {
                HomeCardHolder holder = getWidgetController();

                if (holder != null) {
                    holder.setInteractive(true);
                }
            }
        }

        return ret;
    }

    /**
     * Hands the event to the top widget only while headers exist and the first visible row is
     * position 0 with its bottom at or below the list's top, the same test getHeaderOffset makes.
     * super.getHeaderCount gives the real count even while the override reports 0. Anything the
     * widget throws is dropped and counts as not handled.
     */
    private boolean dispatchToTopWidget(MotionEvent motionEvent) {
        boolean ret = false;

        if (motionEvent != null && super.getHeaderCount() > 0 && topWidget != null) {
            View topView = topWidget;
            int top;

            View first;
            if (firstPosition == 0 && (first = getChildAt(0)) != null) {
                top = first.getBottom();
            } else {
                top = Integer.MIN_VALUE;
            }

            if (top >= 0) {
                try {
                    ret = topView.dispatchTouchEvent(motionEvent);
                } catch (Throwable ignored) {
                }
            }
        }

        return ret;
    }

    /**
     * A RefreshWebView row is sized by computeTopWidgetHeight; params that are already
     * AbsListView.LayoutParams are reused with width -1 (MATCH_PARENT) and the height refreshed,
     * so a screen change gives the row a new height. Other rows get the base list's params.
     */
    @Override
    public final ViewGroup.LayoutParams obtainLayoutParams(View view) {
        ViewGroup.LayoutParams ret = null;

        if (view instanceof RefreshWebView) {
            ViewGroup.LayoutParams params = view.getLayoutParams();

            if (!(params instanceof AbsListView.LayoutParams)) {
                int itemHeight = computeTopWidgetHeight();
                AbsListView.LayoutParams req = new AbsListView.LayoutParams(itemHeight);

                view.setLayoutParams(req);
                ret = req;
            } else {
                AbsListView.LayoutParams req = (AbsListView.LayoutParams) params;

                req.width = -1;
                req.height = computeTopWidgetHeight();
                ret = req;
            }
        } else {
            ret = super.obtainLayoutParams(view);
        }

        return ret;
    }

    /**
     * Outside the international version: the screen height for the current orientation, minus the
     * title bar, minus the toolbar unless the screen is large. For example height 1920, title bar
     * 144 and toolbar 144 give 1632. The international version returns WRAP_CONTENT, -2.
     */
    private int computeTopWidgetHeight(){
        int ret = 0;

        if (SettingModel.isInternationalVersion()) {
            ret = ViewGroup.LayoutParams.WRAP_CONTENT;

            return ret;
        }

        int orientation = ViewUtils.orientationType();
        boolean isLandscape = orientation == 2;

        int portraitHeight = DeviceInfo.getPortraitHeight();

        int screenHeight = isLandscape ? DeviceInfo.getLandscapeHeight() : portraitHeight;

        Resources res = getContext().getResources();
        int titlebarHeight = (int) res.getDimension(R.dimen.titlebar_height);
        ret = screenHeight - titlebarHeight;
        int toolbarHeight = (int) res.getDimension(R.dimen.toolbar_height);

        if (!ViewUtils.isLargeScreen) {
            ret -= toolbarHeight;
        }

        return ret;
    }

    /**
     * Sets the tab priority back to NORMAL, undoing the LOW that GroupExpandListener sets when a
     * group starts expanding, then clears the row animations and reports the end of the animation.
     */
    @Override
    protected final void onExpandAnimationEnd() {
        HomeCardHolder ctrl = getWidgetController();

        if (ctrl != null && ctrl.webWindow != null) {
            ctrl.webWindow.getTabState();
            ctrl.webWindow.getTabState().setPriority("NORMAL");
        }

        clearAnimationState();

        AnimationNotifier.onAnimationEnd();
    }

    @Override
    protected final void onCollapseAnimationEnd() {
        clearAnimationState();

        AnimationNotifier.onAnimationEnd();
    }

    @Override
    protected final void onExpandCancelled() {
        invalidateTopWidget();
    }

    /**
     * Works on motionView, the row under the last DOWN: a RefreshWebView row, or the cardWindow of
     * a CardContainer row, is made non-interactive and redrawn, and any other row is left alone.
     */
    public final void invalidateTopWidget() {
        RefreshWebView webView;

        View top = motionView;

        if (top instanceof RefreshWebView) {
            webView = (RefreshWebView) top;
        } else if (top instanceof CardContainer) {
            webView = ((CardContainer) top).cardWindow;
        } else {
            webView = null;
        }

        if (webView != null) {
            webView.setInteractive(false);
            webView.invalidate();
        }
    }

    /**
     * An ExpandableCard row decides itself whether to animate and overrides the flag the caller
     * passes; any other row keeps that flag.
     */
    @Override
    protected final void startExpandAnimation(View view, int group, boolean expandState) {
        boolean realExpandState = expandState;
        if (view instanceof ExpandableCard) {
            realExpandState = ((ExpandableCard)view).shouldAnimateExpand();
        }

        super.startExpandAnimation(view, group, realExpandState);
    }

    /**
     * On a screen change the adapter's observers are told its data changed, so rows are rebuilt
     * with heights from computeTopWidgetHeight, and the item counts start over.
     */
    @Override
    public final void notify(Message2 p_msg) {
        if (p_msg != null) {
            if (p_msg.id == NotificationCenter.SCREEN_CHANGED) {

                if (getWrappedAdapter() != null) {
                    ((AdapterWrapper)getWrappedAdapter()).observable.notifyChanged();
                    previousCount = 0;
                    currentCount = 0;
                }

                HomeCardHolder holder;

                holder = getWidgetController();

                if (holder != null && holder.webWindow != null) {
                    holder.webWindow.pauseVideo();
                }

                // An orientation type of 2 is treated as landscape: scrolls keep their normal
                // speed and flings shorten. Otherwise scrolls slow down (a 400 ms scroll takes 400
                // / 0.6 = 666 ms) and flings lengthen.
                if (ViewUtils.orientationType() == 2) {
                    setScrollFactor(1.0F);
                    flingFactor = 0.8F;
                } else {
                    setScrollFactor(0.6F);
                    flingFactor = 1.1F;
                }

                // Posted so the top widget is reset on a later pass of the main loop, after the
                // rows above have been rebuilt.
                post(new WidgetRefreshRunnable(this));
            }
        }
    }

    /**
     * The holder comes from the open card's row only when that row is a FoldingBar that has a web
     * window; otherwise null, which each caller here checks.
     */
    final HomeCardHolder getWidgetController() {
        View header = getHeaderView();

        if (header instanceof FoldingBar) {
            FoldingBar folding = (FoldingBar) header;

            if (folding.hasWebWindow()) {
                return folding.getWebWindow();
            }
        }

        return null;
    }

    /**
     * Dispatches the event at once and stores the result; ignoreNextTouch then makes the next
     * dispatchTouchEvent call return that result without dispatching again. While the holder is
     * pressed it is non-interactive. Without a holder nothing is dispatched and false is returned.
     */
    @Override
    public final boolean handleTouch(MotionEvent motionEvent) {
        boolean isPressed = false;

        HomeCardHolder holder = getWidgetController();
        if (holder != null) {
            ignoredTouchResult = dispatchTouchEvent(motionEvent);

            ignoreNextTouch = true;

            isPressed = holder.isPressed();

            if (isPressed) {
                holder.setInteractive(false);
            } else {
                holder.setInteractive(true);
            }
        }

        return isPressed;
    }

    @Override
    public final int getExpandState() {
        return expandState;
    }

    @Override
    public final boolean onGroupClick(View view, int groupPos, long id) {
        return false;
    }

    /**
     * Only ExpandableCard rows can expand, and each one decides for itself.
     */
    @Override
    protected final boolean isGroupExpandable(View view) {
        boolean expandable = false;

        if (view instanceof ExpandableCard) {
            expandable = ((ExpandableCard)view).isExpandable();
        }

        return expandable;
    }

    /**
     * Only in the international version, where web rows are WRAP_CONTENT, is a RefreshWebView row
     * forced to lay out again.
     */
    @Override
    protected final boolean forceItemLayout(View view) {
        boolean needsUpdate = false;
        if (SettingModel.isInternationalVersion() && view instanceof RefreshWebView) {
            view.forceLayout();
            needsUpdate = true;
        }

        return needsUpdate;
    }

    @Override
    protected final boolean isAnimationEnabled() {
        boolean shouldDraw = !SystemUtil.isSlowDevice();

        return shouldDraw;
    }

    /**
     * The top widget is drawn after the rows, but only while the row at position 0 is on screen
     * and its bottom plus the overlap lies below the list's top.
     */
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (super.getHeaderCount() > 0 && topWidget != null && firstPosition <= 0) {
            int topWidgetTop = getHeaderOffset();

            if (topWidgetTop != Integer.MIN_VALUE && topWidgetTop + topWidgetOverlap > 0) {
                View top = topWidget;

                if (top instanceof HomepageScrollable) {
                    float progress;
                    View topWidget = this.topWidget;

                    if (topWidget != null && super.getHeaderCount() > 0) {
                        // Progress is the first row's bottom over the widget's height less the
                        // overlap: height 300, overlap 60 and bottom 120 give 0.5. It is 0 when
                        // the widget is no taller than the overlap.
                        int calcedCurrentY = getHeaderOffset();

                        if (calcedCurrentY >= 0) {
                            int height = topWidget.getHeight();

                            if (height > topWidgetOverlap) {
                                float tmp1 = calcedCurrentY;
                                float tmp2 = height - topWidgetOverlap;

                                tmp1 = tmp1 / tmp2;
                                progress = tmp1;
                                if (!(progress >= 0.0F)) {
                                    progress = 0.0F;
                                }
                            } else {
                                float tmp1 = 0;
                                progress = tmp1;
                            }
                        } else {
                            progress = 0.0F;
                        }
                    } else {
                        progress = 0.0F;
                    }

                    HomepageScrollable homepageScrollable = (HomepageScrollable) top;
                    homepageScrollable.scrollBy(progress);
                }

                // The widget is shifted up so that its bottom lands at the first row's bottom plus
                // the overlap, and it is never moved down. With the numbers above the offset is
                // 120 - 300 + 60 = -120, so the widget spans -120 to 180.
                int topWidgetHeight = top.getHeight();
                int offset = topWidgetTop - topWidgetHeight;
                int extra = topWidgetOverlap;
                offset = offset + extra;
                if (offset > 0) {
                    offset = 0;
                }

                canvas.save();

                int width = getWidth();

                int bottom = topWidgetTop + topWidgetOverlap;

                if (closedViewTouchExpandY == -1) {
                    ResourceManager.getInstance().prepare();
                    closedViewTouchExpandY = (int) ResourceStrings.getDimension(R.dimen.weather_widget_closed_view_touch_expand_y);
                }

                // The clip stops the widget at that same bottom, extended by
                // closedViewTouchExpandY.
                canvas.clipRect(0, 0, width, bottom + closedViewTouchExpandY);
                canvas.translate(0, offset);

                top.draw(canvas);

                canvas.restore();
            }
        }
    }

    /**
     * The top widget is not laid out by the base list, so it is measured here at the list's width
     * with free height, placed at the origin, and its height less the overlap becomes the header
     * scroll range.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        View topWidget = this.topWidget;

        if (topWidget != null) {
            topWidget.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            topWidget.layout(0, 0, topWidget.getMeasuredWidth(), topWidget.getMeasuredHeight());

            setHeaderScrollRange(topWidget.getHeight() - topWidgetOverlap);
        }
    }

    /**
     * The cards changed: the list takes them from the adapter again.
     */
    final void onCardsChanged() {
        // previousCount keeps the count from the change before, and currentCount is read from the
        // adapter before its observers are told, so both are current when rows are rebuilt.
        if (getWrappedAdapter() != null) {
            previousCount = currentCount;
            currentCount = getWrappedAdapter().getGroupCount();
            ((AdapterWrapper) getWrappedAdapter()).observable.notifyChanged();
        }
        // The listener is told after the adapter observers.
        if (itemsListener != null) {
            itemsListener.onListEvent();
        }
    }

    /**
     * Brings the list back to its first row, so the top widget shows in full, as a pull down
     * would.
     */
    final void pullDown() {
        setSelectionFromTop(0, 0);
        invalidateTopWidget();
    }

    /**
     * Applies the list settings the constructor chose, and follows the list's scrolling.
     */
    final void initListView() {
        setScrollingCacheEnabled(cacheEnabled);
        setAnimationCacheEnabled(cacheEnabled);
        if (!selectorEnabled) {
            setSelector(new ColorDrawable(0));
        }
        setScrollBarStyle(scrollStyle);
        setGroupIndicator(null);
        setDivider(null);
        setCacheColorHint(0);
        // Maps platform scroll states to touch modes; scroller holds the list view only during
        // FLING, and dispatchTouchEvent reads it on each DOWN.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_FLING) {
                    touchMode = TOUCH_MODE_FLING;
                    flingRunnable.scroller = view;
                } else {
                    touchMode = scrollState == SCROLL_STATE_TOUCH_SCROLL ? TOUCH_MODE_SCROLL : TOUCH_MODE_REST;
                    flingRunnable.scroller = null;
                }
                // When scrolling stops with the row at position 0 on screen, the top widget
                // settles open or closed over 200 ms, divided by scrollFactor.
                if (scrollState == SCROLL_STATE_IDLE && headerScrollEnabled) {
                    View top = getChildAt(0);
                    if (top != null && firstPosition == 0 && topWidget != null) {
                        settleItem(top, 200L);
                    }
                }
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                // firstPosition feeds dispatchToTopWidget, dispatchDraw, getHeaderOffset and
                // isHeaderHidden.
                firstPosition = first;
            }
        });
    }

    /**
     * Mode 0 never pulls past the ends; any other mode does when springBackEnabled is set.
     */
    final void setScrollMode(int mode) {
        setOverScrollMode(mode != 0 && springBackEnabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    final void setFadingEnabled(boolean enabled) {
        setVerticalFadingEdgeEnabled(enabled);
    }

    /**
     * Zero or negative factors are ignored, which keeps the divisions in smoothScrollItem and
     * settleItem from dividing by zero or going negative.
     */
    final void setScrollFactor(float factor) {
        if (factor > 0) {
            this.scrollFactor = factor;
        }
    }

    final boolean isFlinging() {
        return touchMode == TOUCH_MODE_FLING;
    }

    /**
     * A zero-distance smooth scroll is used to end the running fling, and the fling state is
     * cleared here without waiting for the scroll listener.
     */
    final void stopFling() {
        smoothScrollBy(0, 0);
        touchMode = TOUCH_MODE_REST;
        flingRunnable.scroller = null;
    }

    /**
     * Back to rest: no fling, no gesture under way, no counts kept.
     */
    final void resetState() {
        stopFling();
        resetTouchState();
        previousCount = 0;
        currentCount = 0;
    }

    final void resetTouchState() {
        touchMode = TOUCH_MODE_REST;
        motionView = null;
        touchDispatched = false;
        needsCancel = false;
    }

    /**
     * Ends an unfold or fold: the rows lose what is left of their animations.
     */
    final void clearAnimationState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        invalidate();
    }

    final boolean hasExpandedGroup() {
        // Only an expandState of 1 counts as a group being open.
        return getExpandState() == 1;
    }

    /**
     * True once the rows above the cards have scrolled out of view.
     */
    final boolean isHeaderHidden() {
        return firstPosition > 0;
    }

    /**
     * The open card's row, or null while every card is closed.
     */
    final View getHeaderView() {
        AdapterWrapper wrapper = getWrappedAdapter();
        if (wrapper == null) {
            return null;
        }
        // The first expanded group wins; later groups are not looked at.
        for (int i = 0; i < wrapper.getGroupCount(); i++) {
            if (isGroupExpanded(i)) {
                return wrapper.adapter.getView(i);
            }
        }
        return null;
    }

    /**
     * The content of the open card, which grows as its page loads.
     */
    final View getTrackedView() {
        AdapterWrapper wrapper = getWrappedAdapter();
        if (wrapper == null) {
            return null;
        }
        for (int i = 0; i < wrapper.getGroupCount(); i++) {
            if (isGroupExpanded(i)) {
                return wrapper.adapter.getSubView(i);
            }
        }
        return null;
    }

    /**
     * Lays the view out again at its new size.
     */
    final void updateView(View view) {
        // Both the view and the list request layout, so the list measures its rows again; a null
        // view is ignored.
        if (view != null) {
            view.requestLayout();
            requestLayout();
        }
    }

    /**
     * The bottom of the first row while it is on screen, else Integer.MIN_VALUE.
     */
    final int getHeaderOffset() {
        View first = getChildAt(0);
        return firstPosition == 0 && first != null ? first.getBottom() : Integer.MIN_VALUE;
    }

    /**
     * A widget no taller than its overlap gives a range of 0, and then settleItem returns at once.
     */
    final void setHeaderScrollRange(int range) {
        this.headerScrollRange = Math.max(range, 0);
    }

    /**
     * Scrolls until the row at position stands at the top (toTop) or comes into view.
     */
    final void smoothScrollItem(View view, int position, boolean toTop, long duration, Interpolator interpolator) {
        // The duration is divided by scrollFactor: 400 ms at 0.6 gives 666 ms. Without toTop the
        // platform's own duration is used.
        int time = (int) (duration / scrollFactor);
        if (toTop) {
            smoothScrollToPositionFromTop(position, 0, time);
        } else {
            smoothScrollToPosition(position);
        }
    }

    /**
     * Settles the top widget, whose row is view, fully open when less than half of its range (and
     * springBackExtra) is scrolled away, else closed.
     */
    final void settleItem(View view, long duration) {
        // hidden is how far the row sits above the list's top. Nothing happens when it is fully
        // shown (0 or less) or fully scrolled away (at or past the range). For example range 240
        // and springBackExtra 20: hidden 100 is under 140, so the list scrolls back 100 and opens;
        // hidden 150 scrolls a further 90 and closes.
        int hidden = -view.getTop();
        if (hidden <= 0 || hidden >= headerScrollRange) {
            return;
        }
        int time = (int) (duration / scrollFactor);
        if (hidden < headerScrollRange / 2 + springBackExtra) {
            smoothScrollBy(-hidden, time);
        } else {
            smoothScrollBy(headerScrollRange - hidden, time);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // motionView becomes the child under the finger; a point over no row gives a negative
            // index and null.
            int index = pointToPosition((int) event.getX(), (int) event.getY()) - getFirstVisiblePosition();
            motionView = index >= 0 && index < getChildCount() ? getChildAt(index) : null;
            // The fling strength applies from the next fling on.
            setFriction(ViewConfiguration.getScrollFriction() / flingFactor);
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Scrolls the row at position headerCount, the first row after the real headers, to the top
     * over 400 ms divided by scrollFactor; with no headers or no rows nothing happens.
     */
    public final void scrollToTop() {
        View top = getChildAt(0);

        if (top != null) {
            int headerCount = super.getHeaderCount();

            if (headerCount > 0) {
                smoothScrollItem(top, headerCount, true, 400L, getExpandInterpolator());
            }
        }
    }

    @Override
    protected final Interpolator getExpandInterpolator() {
        // Small screens in orientation type 2 get a decelerating interpolator.
        if (ViewUtils.fitsSmallBounds(DeviceInfo.screenWidth, DeviceInfo.screenHeight)
                && ViewUtils.orientationType() == 2) {
            return new DecelerateInterpolator();
        }

        return super.getExpandInterpolator();
    }

    public final void settleTopWidget(boolean withAnimation) {
        View top = getChildAt(0);

        if (top != null) {
            int headerCount = super.getHeaderCount();

            if (headerCount > 0) {
                // Without animation the duration is 0, and settleItem still scrolls but at once.
                long duration = !withAnimation ? 0L : 400L;

                settleItem(top, duration);
            }
        }
    }

    @Override
    public final int getFooterCount() {
        // While a group is open and the rows above the cards are scrolled away, the list reports
        // no footers and no headers; the code here calls super.getHeaderCount when it needs the
        // real count.
        int ret = hasExpandedGroup() && isHeaderHidden() ? 0 : super.getFooterCount();

        return ret;
    }

    @Override
    public final int getHeaderCount() {
        int ret = hasExpandedGroup() && isHeaderHidden() ? 0 : super.getHeaderCount();

        return ret;
    }

    @Override
    protected final float computeAnimationScale(int width, int height) {
        // Small screens in orientation type 2 keep a scale of 1.
        if (ViewUtils.fitsSmallBounds(DeviceInfo.screenWidth, DeviceInfo.screenHeight)
                && ViewUtils.orientationType() == 2) {
            return 1.0F;
        }

        return super.computeAnimationScale(width, height);
    }
}
