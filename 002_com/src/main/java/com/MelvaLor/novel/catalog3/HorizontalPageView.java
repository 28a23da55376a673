/*
 * Horizontal page-turning reader view that stacks two PageViews. frontPage shows the current page,
 * backPage is the page the turn strategy moves, and preloadPage renders the following page off
 * layout so a forward turn can reuse its bitmap. dispatchTouchEvent drops mostly vertical moves.
 * onTouchEvent then either maps a tap to a region and calls turnPage, or tracks a drag and on
 * release lets the animation complete or cancel the turn. When the helper reports onFlipComplete
 * the cursor advances and the pages redraw. Pages for unloaded chapters are requested from the
 * callback and arrive through onDataLoaded.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.layout.NovelChapter;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.MelvaLor.novel.layout.ReaderResources;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.perf.PerfMonitor;
import com.uc.util.system.SystemUtil;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public final class HorizontalPageView extends BasePageView implements PageFlipListener {
    private ImageView shadowImage;
    private int shadowWidth = 0;
    private HorizonAnimationHelper animHelper = new HorizonAnimationHelper(this);
    /**
     * Set when a turn is refused at the first or last page; tap and drag handling stay off until
     * the next up or cancel clears it.
     */
    private boolean turnBlocked = false;
    private PageView frontPage;
    private PageView backPage;
    /**
     * Set by getPage when a turn needs a neighbouring chapter with no pages and the callback was
     * asked to load it. While either flag is set, onFlipComplete skips redrawing, and onDataLoaded
     * places the arriving page without moving the cursor.
     */
    private boolean preloadingNext = false;
    private boolean preloadingPrev = false;
    private int downX;
    private int downY;
    private long downTime;
    /**
     * startX is the down x; lastX is the last slop-adjusted drag x, used to compute each step's
     * delta.
     */
    private int startX;
    private int lastX;
    /**
     * Never added as a child; only its buffer is used, as a prerender of the page after the
     * cursor.
     */
    private PageView preloadPage;
    private ResourceStrings resources = ResourceManager.getInstance().getResources();
    /**
     * Whether the flip in progress should move the cursor; a drag released short of the threshold
     * clears it, so completion only redraws.
     */
    private boolean isTurning;
    /**
     * Obtained once and reused; it is cleared after every up or cancel.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();

    public HorizontalPageView(Context context, PageCallback pageCallback) {
        super(context, pageCallback);
        // Children are sized to the device screen, not to this view's measured size.
        android.widget.FrameLayout.LayoutParams frlp = new android.widget.FrameLayout.LayoutParams(DeviceInfo.screenWidth, DeviceInfo.screenHeight);
        this.frontPage = new PageView(super.getContext(), 2);
        addView(this.frontPage, frlp);
        this.backPage = new PageView(super.getContext(), 2);
        // refreshPageView and setScrollProgress act only while this page is not visible.
        this.backPage.setVisibility(View.INVISIBLE);
        addView(this.backPage, frlp);
        this.shadowImage = new ImageView(super.getContext());
        this.shadowImage.setVisibility(View.INVISIBLE);
        Drawable shadowDrawable = ResourceManager.getInstance().getResources().getDrawable("novel_reader_page_shadow.9.png");
        this.shadowImage.setBackgroundDrawable(shadowDrawable);
        this.shadowWidth = shadowDrawable.getIntrinsicWidth();
        // The shadow is not counted in the scroll distance.
        this.shadowWidth = 0;
        addView(this.shadowImage, new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, DeviceInfo.screenHeight));
        this.preloadPage = new PageView(super.getContext(), 2);
        HorizonAnimationHelper horizonAnimationHelper = this.animHelper;
        horizonAnimationHelper.nextView = this.backPage;
        horizonAnimationHelper.currentView = this.frontPage;
        horizonAnimationHelper.shadowView = this.shadowImage;
        if (SystemUtil.isHighEndDevice()) {
            horizonAnimationHelper.duration = 250;
        } else {
            horizonAnimationHelper.duration = 300;
        }
        horizonAnimationHelper.animator.setDuration(horizonAnimationHelper.duration);
        horizonAnimationHelper.animator.setInterpolator(new LinearInterpolator());
        horizonAnimationHelper.animator.addUpdateListener(new HorizonUpdateListener(horizonAnimationHelper));
        horizonAnimationHelper.animator.addListener(new HorizonAnimatorListener(horizonAnimationHelper));
        // No turn strategy is chosen here. setTurnMode has to run before the first drag or
        // animation end, because setPosition and the delayed end task use turnStrategy directly.
        applyTheme(ReaderConfig.getInstance().settings.themeIndex);
    }

    /**
     * 0 selects PageAndViewSlide (cover), 1 DualPageSlide (slide) and 2 StaticTurnStrategy; other values keep
     * the previous strategy. mode is stored in every case and read again for statistics.
     */
    public final void setTurnMode(int turnMode) {
        HorizonAnimationHelper horizonAnimationHelper = this.animHelper;
        horizonAnimationHelper.mode = turnMode;
        switch (turnMode) {
            case 0:
                horizonAnimationHelper.turnStrategy = new PageAndViewSlide(horizonAnimationHelper.nextView, horizonAnimationHelper.shadowView);
                break;
            case 1:
                horizonAnimationHelper.turnStrategy = new DualPageSlide(horizonAnimationHelper.nextView, horizonAnimationHelper.currentView);
                break;
            case 2:
                horizonAnimationHelper.turnStrategy = new StaticTurnStrategy(horizonAnimationHelper.nextView);
                break;
            default:
                break;
        }
    }

    /**
     * Filters events before the children and onTouchEvent see them. A down records the origin and
     * clears horizontalDrag. A move past the slop that is at least as horizontal as vertical marks
     * the gesture horizontal and is passed on; a mostly vertical one is swallowed.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        int xn = (int) event.getX();
        int yn = (int) event.getY();
        switch (event.getAction()) {
            case 0:
                this.downX = xn;
                this.downY = yn;
                this.horizontalDrag = false;
                return super.dispatchTouchEvent(event);
            case 1:
                break;
            case 2:
                if (Math.abs(yn - this.downY) > this.touchSlop) {
                    if (Math.abs(yn - this.downY) <= Math.abs(xn - this.downX)) {
                        this.horizontalDrag = true;
                        break;
                    }
                    // Mostly vertical moves are not passed on.
                    return handled;
                }
                break;
            default:
                return super.dispatchTouchEvent(event);
        }
        // Example with slop 16: down at (100,100), up at (110,200). The vertical 100 beats both
        // the slop and the horizontal 10, so the up is delivered only if an earlier move set
        // horizontalDrag.
        if (Math.abs(yn - this.downY) > this.touchSlop && Math.abs(yn - this.downY) > Math.abs(xn - this.downX)) {
            StringBuilder stringBuilder = new StringBuilder("hasMoved ");
            stringBuilder.append(this.horizontalDrag);
            if (this.horizontalDrag) {
                handled = super.dispatchTouchEvent(event);
            }
            return handled;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True from down until a drag passes the slop; it decides whether release is treated as a tap.
     */
    private boolean tapPending;

    /**
     * True until the first drag step past the slop fixes the direction and prepares pages.
     */
    private boolean directionPending;

    /**
     * 0 for backward and 2 for forward; set when pages are prepared and read when the flip
     * completes.
     */
    private int turnDirection;

    boolean horizontalDrag;

    /**
     * Always consumes the event. Actions 0, 2, 1 and 3 are down, move, up and cancel. A down
     * starts a possible tap, moves past the slop become a drag, and up or cancel either turns by
     * tap region or settles the drag.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int xn = (int) event.getX();
        int yn = (int) event.getY();
        this.velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case 0:
                this.startX = xn;
                this.lastX = this.startX;
                this.tapPending = true;
                this.directionPending = true;
                this.downTime = System.currentTimeMillis();
                break;
            case 1:
            case 3:
                if (this.tapPending) {
                    if (!this.turnBlocked) {
                        int region;
                        // getTouchRegion never returns 0, so in this mode every tap outside the
                        // centre turns forward.
                        if (isFullScreenMode()) {
                            region = super.getTouchRegion(xn, yn);
                        } else {
                            // The left third and the top of the middle column give 0, the right
                            // third and the bottom of the middle column give 2, and the centre
                            // gives 1. On 900x1500, (450,300) is 0, (450,1200) is 2 and (450,750)
                            // is 1.
                            int width = getWidth();
                            int height = getHeight();
                            if (xn < (width * 2) / 3 && (xn < width / 3 || yn <= (height * 2) / 3)) {
                                if (xn > width / 3 && (xn > (width * 2) / 3 || yn > height / 3)) {
                                    region = 1;
                                } else {
                                    region = 0;
                                }
                            } else {
                                region = 2;
                            }
                        }
                        turnPage(region);
                        // Both turn regions record a stats event, with an extra one when the turn
                        // mode is 2.
                        if (2 == region || region == 0) {
                            StatsModel.addCustomStats("ksb_g_7");
                            if (this.animHelper.mode == 2) {
                                StatsModel.addCustomStats("ksb_g_10");
                            }
                        }
                    }
                } else if (!this.turnBlocked) {
                    // Velocity is in pixels per second; a negative value means leftward.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = this.velocityTracker.getXVelocity();
                    // On a forward drag, the turn is cancelled back to 0 only if the right edge is
                    // still at or beyond 8/9 of the screen and the fling is not faster than 200
                    // px/s leftward. With width 1080, a right edge of 1000 at -100 px/s cancels,
                    // while 900 completes.
                    if (this.turnDirection > 1) {
                        if (this.animHelper.nextView.getRight() >= (DeviceInfo.screenWidth * 8) / 9 && !(xVelocity < -200.0f)) {
                            this.isTurning = false;
                            this.animHelper.animateScroll(this.backPage.getLeft(), 0);
                        } else {
                            this.isTurning = true;
                            // The start delay stays on the shared animator, so later animations
                            // that do not set it reuse the last value.
                            this.animHelper.setAnimationDelay(16);
                            this.animHelper.animateScroll(this.backPage.getLeft(), -DeviceInfo.screenWidth - this.shadowWidth);
                        }
                    } else if (this.animHelper.nextView.getRight() <= (DeviceInfo.screenWidth * 1) / 9 && !(xVelocity > 200.0f)) {
                        this.isTurning = false;
                        this.animHelper.animateScroll(this.backPage.getLeft(), -DeviceInfo.screenWidth - this.shadowWidth);
                    } else {
                        this.isTurning = true;
                        this.animHelper.animateScroll(this.backPage.getLeft(), 0);
                    }
                    if (this.isTurning) {
                        StatsModel.addCustomStats("ksb_g_8");
                        if (this.animHelper.mode == 2) {
                            StatsModel.addCustomStats("ksb_g_10");
                        }
                    }
                }
                // Every gesture ends by clearing the block and the velocity history, so the next
                // down starts fresh.
                this.turnBlocked = false;
                this.velocityTracker.clear();
                break;
            case 2:
                // After a refusal, moves are ignored until up or cancel.
                if (!this.turnBlocked) {
                    int mx = (int) event.getX();
                    switch (event.getAction()) {
                        case 2:
                            // A rightward drag past the slop at the first page, or a leftward one
                            // at the last, blocks the gesture; the check helpers also show a
                            // toast.
                            if (mx - this.startX > this.touchSlop && checkAtFirstPage()) {
                                this.turnBlocked = true;
                                break;
                            }
                            if (mx - this.startX < (-this.touchSlop) && checkAtLastPage()) {
                                this.turnBlocked = true;
                            }
                            break;
                        default:
                            break;
                    }
                    // The slop is subtracted so the page starts from zero instead of jumping; with
                    // slop 16 and start 500, a finger at 530 gives curX 514.
                    if (!this.turnBlocked && Math.abs(xn - this.startX) > this.touchSlop) {
                        int curX;
                        if (xn > this.startX) {
                            curX = xn - this.touchSlop;
                        } else {
                            curX = xn + this.touchSlop;
                        }
                        this.tapPending = false;
                        // While an animation runs, drags do not move the page.
                        if (!this.animHelper.animating) {
                            // The first qualifying step fixes the direction for the whole gesture.
                            // Rightward parks the moving page a full width to the left and loads
                            // the previous pages; leftward places it at 0 and loads the next
                            // pages.
                            if (this.directionPending) {
                                this.directionPending = false;
                                if (curX - this.startX > 0) {
                                    this.animHelper.setPosition(-this.backPage.getWidth());
                                    preparePrevPages();
                                } else {
                                    this.animHelper.setPosition(0);
                                    prepareNextPages();
                                }
                            }
                            // lastX starts at startX, so the first step's delta is measured from
                            // the down point, e.g. 514 - 500 = 14.
                            float f = (float) (curX - this.lastX);
                            this.lastX = curX;
                            int dx = (int) f;
                            HorizonAnimationHelper horizonAnimationHelper2 = this.animHelper;
                            // The step is applied only if the moving page's left edge stays at or
                            // left of 0, so it never slides past its resting place.
                            if (horizonAnimationHelper2.turnStrategy != null && horizonAnimationHelper2.nextView.getLeft() + dx <= 0) {
                                horizonAnimationHelper2.turnStrategy.moveBy(dx);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Sets up a backward turn: frontPage keeps the current page and backPage gets the previous
     * one. That page may be the previous chapter's last page, or null while that chapter is
     * requested.
     */
    private void preparePrevPages() {
        this.turnDirection = 0;
        this.frontPage.setPage(getPage(this.chapterIndex, this.pageIndex, true));
        this.backPage.setPage(getPage(this.chapterIndex, this.pageIndex - 1, true));
    }

    /**
     * Sets up a forward turn: backPage draws the current frontPage bitmap to slide away. frontPage
     * shows the next page, taken from preloadPage's buffer when that is drawn and valid, and
     * otherwise from getPage.
     */
    private void prepareNextPages() {
        this.turnDirection = 2;
        this.backPage.renderBitmap(this.frontPage.buffer);
        Bitmap bitmap = this.preloadPage.buffer;
        if (this.preloadPage.needsRedraw || bitmap == null || bitmap.isRecycled()) {
            this.frontPage.setPage(getPage(this.chapterIndex, this.pageIndex + 1, true));
        } else {
            this.frontPage.renderBitmap(bitmap);
        }
    }

    @Override
    public final void onDataLoaded(ChapterItem chapterItem, List list, int pageIdx, boolean isPreload) {
        new StringBuilder("onNotifyData mItemIndex = ").append(chapterItem.itemIndex).append(" pageIdx = ").append(pageIdx).append("preload:").append(isPreload);
        if (list == null || list.size() == 0) {
            if (!isPreload) {
                this.chapterIndex = chapterItem.itemIndex;
                this.pageIndex = pageIdx;
            }
        } else {
            setChapterPages(chapterItem.itemIndex, (ArrayList) list);
            if (!isPreload) {
                if (!(this.preloadingNext || this.preloadingPrev)) {
                    this.chapterIndex = chapterItem.itemIndex;
                    this.pageIndex = pageIdx;
                }
                if (this.preloadingPrev) {
                    this.backPage.setPage((NovelChapter) list.get(pageIdx));
                } else {
                    this.frontPage.setPage((NovelChapter) list.get(pageIdx));
                    this.preloadPage.renderPage(getPage(this.chapterIndex, this.pageIndex + 1, false));
                }
                this.preloadingNext = false;
                this.preloadingPrev = false;
            }
        }
    }

    /**
     * Pads with nulls so the index fits, then stores the list; with size 2 and index 4, three
     * nulls are added before slot 4 is set. Negative indexes are ignored.
     */
    private void setChapterPages(int chapterIdx, ArrayList list) {
        if (chapterIdx >= 0) {
            if (chapterIdx < this.pages.size()) {
                this.pages.set(chapterIdx, list);
            } else {
                int size = this.pages.size();
                for (int i = 0; i < (chapterIdx - size) + 1; i++) {
                    this.pages.add(null);
                }
                this.pages.set(chapterIdx, list);
            }
        }
    }

    /**
     * Resolves a page relative to a chapter. An in-range index returns that page, a negative index
     * gives the previous chapter's last page, and one past the end gives the next chapter's first
     * page. If that neighbour has no pages, load set to true raises the matching preloading flag
     * and requests the chapter, and null is returned. load also gates the title updates.
     */
    private NovelChapter getPage(int chapterIdx, int pageIdx, boolean load) {
        if (chapterIdx >= 0 && chapterIdx < getChapterCount()) {
            ArrayList curPages = (ArrayList) this.pages.get(chapterIdx);
            if (curPages != null) {
                if (pageIdx < curPages.size() && pageIdx >= 0) {
                    if ((pageIdx == 0 || pageIdx == curPages.size() - 1) && load && !this.preloadingPrev && !this.preloadingNext) {
                        this.callback.updateTitle(this.chapterIndex);
                    }
                    return (NovelChapter) curPages.get(pageIdx);
                } else if (pageIdx < 0) {
                    int preIndex = chapterIdx - 1;
                    if (preIndex >= 0) {
                        ArrayList prevPages = (ArrayList) this.pages.get(preIndex);
                        if (prevPages == null || prevPages.size() <= 0) {
                            if (load) {
                                this.preloadingPrev = true;
                                this.callback.onPrevChapter();
                            }
                        } else {
                            if (load) {
                                this.callback.updateTitle(preIndex);
                            }
                            return (NovelChapter) prevPages.get(prevPages.size() - 1);
                        }
                    }
                } else if (pageIdx >= curPages.size()) {
                    int nxtIndex = chapterIdx + 1;
                    if (nxtIndex < this.pages.size()) {
                        ArrayList nextPages = (ArrayList) this.pages.get(nxtIndex);
                        if (nextPages == null || nextPages.size() <= 0) {
                            if (load) {
                                this.preloadingNext = true;
                                this.callback.onNextChapter();
                            }
                        } else {
                            if (load) {
                                this.callback.updateTitle(nxtIndex);
                            }
                            return (NovelChapter) nextPages.get(0);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void setChapterIndex(int chapterIdx) {
        this.chapterIndex = chapterIdx;
        this.pageIndex = 0;
    }

    @Override
    public final void onFlipComplete() {
        if (this.isTurning) {
            int preIndex = this.chapterIndex;
            int i;
            if (this.turnDirection == 2) {
                PerfMonitor.mark();
                if (this.chapterIndex >= 0 && this.chapterIndex < getChapterCount()) {
                    ArrayList curPages = (ArrayList) this.pages.get(this.chapterIndex);
                    if (curPages != null) {
                        i = curPages.size();
                    } else {
                        i = 0;
                    }
                    int pageCount = i;
                    this.pageIndex++;
                    // Past the last page the cursor moves to page 0 of a loaded next chapter, or
                    // else stays put; with 10 pages, 9 becomes 10, then either next chapter page 0
                    // or back to 9.
                    if (this.pageIndex >= pageCount) {
                        if (this.chapterIndex >= this.pages.size() - 1 || this.pages.get(this.chapterIndex + 1) == null) {
                            this.pageIndex--;
                        } else {
                            this.chapterIndex++;
                            this.pageIndex = 0;
                        }
                    }
                }
            } else if (this.turnDirection == 0) {
                // Before the first page the cursor moves to the last page of a loaded previous
                // chapter, or else stays on page 0; with an 8-page previous chapter, pageIndex
                // becomes 7.
                this.pageIndex--;
                if (this.pageIndex < 0) {
                    if (this.chapterIndex > 0) {
                        if (this.chapterIndex - 1 >= this.pages.size() || this.pages.get(this.chapterIndex - 1) == null) {
                            this.pageIndex = 0;
                        } else {
                            ArrayList<NovelChapter> prevPages = (ArrayList) this.pages.get(this.chapterIndex - 1);
                            if (prevPages != null) {
                                i = prevPages.size();
                            } else {
                                i = 1;
                            }
                            this.pageIndex = i - 1;
                            this.chapterIndex--;
                        }
                    } else if (this.chapterIndex < 0) {
                        this.chapterIndex = 0;
                        this.pageIndex = 0;
                    }
                }
            }
            if (preIndex != this.chapterIndex) {
                this.callback.onChapterLoaded(this.chapterIndex);
            }
        }
        // While a chapter loads, redrawing waits for onDataLoaded to place the page.
        if (!this.preloadingNext && !this.preloadingPrev) {
            this.frontPage.setPage(getPage(this.chapterIndex, this.pageIndex, true));
            this.frontPage.markDirty();
            this.preloadPage.renderPage(getPage(this.chapterIndex, this.pageIndex + 1, false));
        }
    }

    @Override
    public final void applyTheme(int themeId) {
        this.backPage.setBgColor(ReaderResources.getBackgroundColor(themeId));
        this.frontPage.setBgColor(ReaderResources.getBackgroundColor(themeId));
        this.preloadPage.setBgColor(ReaderResources.getBackgroundColor(themeId));
        this.backPage.setBatteryLevel(ReaderResources.getTitleTextColor(themeId));
        this.frontPage.setBatteryLevel(ReaderResources.getTitleTextColor(themeId));
        this.preloadPage.setBatteryLevel(ReaderResources.getTitleTextColor(themeId));
    }

    @Override
    public final void setTitle(String chapterTitle) {
    }

    @Override
    public final void refreshPageView() {
        if (this.frontPage != null && this.backPage != null && this.backPage.getVisibility() != View.VISIBLE) {
            this.frontPage.markDirty();
        }
    }

    @Override
    public final void setScrollProgress(float curProgress) {
        if (this.backPage != null && this.backPage.getVisibility() != View.VISIBLE) {
            this.backPage.setBatteryScale(curProgress);
            this.frontPage.setBatteryScale(curProgress);
            this.preloadPage.setBatteryScale(curProgress);
        }
    }

    /**
     * Clamps negative cursor values to 0 as a side effect. It then reports whether the cursor is
     * on the book's first page, showing a toast whose text depends on whether the book is loaded.
     */
    private boolean checkAtFirstPage() {
        if (this.pageIndex < 0) {
            this.pageIndex = 0;
        }
        if (this.chapterIndex < 0) {
            this.chapterIndex = 0;
        }
        if (this.pageIndex == 0 && this.chapterIndex == 0) {
            if (this.callback.isBookLoaded()) {
                ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(1832), 0);
            } else {
                ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(1949), 0);
            }
            return true;
        }

        return false;
    }

    /**
     * True when the cursor is in the last chapter slot and is either on its last page or that slot
     * has no list. In that case a toast is shown, chosen by load state and brightness mode, and a
     * stats event is recorded if the book is loaded. It is false when pages is empty or the cursor
     * is in an earlier chapter.
     */
    private boolean checkAtLastPage() {
        boolean z = true;
        if (this.pages.size() > 0 && this.chapterIndex == this.pages.size() - 1) {
            ArrayList curPages = (ArrayList) this.pages.get(this.chapterIndex);
            if (curPages != null && this.pageIndex != curPages.size() - 1) {
                return false;
            }
            if (this.callback.isBookLoaded()) {
                if (this.callback.getBrightnessMode() == 2) {
                    ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(2138), 0);
                } else {
                    ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(1833), 0);
                }
                StatsModel.addCustomStats("ksb_read_lp");
            } else {
                ToastManager.getInstance().show((byte) 0, ResourceStrings.getString(1949), 0);
            }
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final void movePage(int source, int dest) {
        if (source < this.pages.size() && dest < this.pages.size()) {
            this.chapterIndex = dest;
            ArrayList curPages = (ArrayList) this.pages.get(source);
            this.pages.set(dest, curPages);
            this.pages.set(source, null);
        }
    }

    @Override
    public final void resetPages() {
        this.backPage.recycleBuffer();
        this.frontPage.recycleBuffer();
        this.preloadPage.recycleBuffer();
    }

    @Override
    public final boolean turnPage(int mode) {
        this.isTurning = true;
        boolean isDoubleTap = isDoubleTap();
        if (mode == 1) {
            this.callback.showMenu();
        } else if (mode == 2) {
            if (checkAtLastPage()) {
                this.turnBlocked = true;
                return false;
            }

            prepareNextPages();
            // Quick repeated taps skip the animation.
            if (!this.animHelper.animating && !isDoubleTap) {
                PerfMonitor.mark();
                this.animHelper.setAnimationDelay(0);
                // The forward slide runs from 0 to one screen width plus the shadow width to the
                // left; the backward branch runs from -screenWidth to 0.
                this.animHelper.animateScroll(0, -DeviceInfo.screenWidth - this.shadowWidth);
            } else {
                this.animHelper.finishAnimation();
            }
        } else if (mode == 0) {
            if (checkAtFirstPage()) {
                this.turnBlocked = true;
                return false;
            }

            preparePrevPages();
            if (!this.animHelper.animating && !isDoubleTap) {
                this.animHelper.animateScroll(-DeviceInfo.screenWidth, 0);
            } else {
                this.animHelper.finishAnimation();
            }
        }

        return true;
    }
}
