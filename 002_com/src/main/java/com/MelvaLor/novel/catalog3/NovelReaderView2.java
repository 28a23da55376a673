/*
 * Vertically scrolling novel page: an ExpandableListViewEx whose groups are chapters and whose
 * children are pages, framed by a title strip in the top margin and a BatteryInfoView in the
 * bottom margin. Loaded chapters arrive through onDataLoaded, which hands them to
 * ChapterListAdapter and calls scrollToPage to re-anchor the list. ReaderScrollListener then
 * tracks the reading position, updating chapterIndex, pageIndex and both strips and asking the
 * callback for missing neighbour chapters. Taps are mapped to a region in dispatchTouchEvent, and
 * turnPage scrolls by about one list height. checkEdgeState keeps atTop and atBottom current so
 * paging stops at the book's ends with a hint toast.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.layout.ReaderConfig;
import com.MelvaLor.novel.layout.ReaderResources;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;
import com.uc.util.scroll.ScrollTracker;
import com.uc.util.system.SystemUtil;
import com.uc.widget.ExpandableListViewEx;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public final class NovelReaderView2 extends BasePageView {
    // models that are switched to software rendering
    private static final String[] BLOCKED_MODELS = {
        "GT-N7100",
    };

    /**
     * Position of the last ACTION_DOWN, used to measure drag distance on each move.
     */
    private int touchDownY;
    private int touchDownX;
    /**
     * True from ACTION_DOWN until the finger moves farther than touchSlop; only a touch still
     * tracked at ACTION_UP counts as a tap.
     */
    private boolean touchTracking;

    /**
     * Written only by checkEdgeState; turnPage refuses to scroll past a set flag, and a drag
     * toward it shows the hint.
     */
    private boolean atTop;
    private boolean atBottom;

    /**
     * Reused task for a cached chapter lying above the current one; onDataLoaded reposts it so
     * only the latest such load runs.
     */
    private ChapterLoadTask pendingLoad;

    ChapterListAdapter adapter;
    ExpandableListViewEx listView;
    BatteryInfoView footerView;
    TextView headerView;

    int pageMarginBottom;
    int pageMarginTop;

    /**
     * Cleared only in the dispatchDraw branch that qualifies the device for a software layer.
     */
    private boolean needsRenderCheck;
    /**
     * True until the first scrollToPage, which jumps straight to the target instead of preserving
     * the visible offset.
     */
    private boolean firstLayout;
    /**
     * Read and cleared by ReaderScrollListener when scrolling goes idle, which then ends the
     * ScrollTracker measurement.
     */
    boolean pendingPrevJump;
    boolean pendingNextJump;

    /**
     * Last first-fully-visible flat position handled by onScroll; the initial -1 guarantees the
     * first callback updates the labels.
     */
    int lastPageIndex;
    /**
     * Forces the next onScroll to recompute chapter, page and labels even if the top row has not
     * changed; scrollToPage sets it after data changes in place.
     */
    boolean needsRefresh;
    /**
     * Previous OnScrollListener state, used to spot a drag (1) turning into a fling (2).
     */
    int lastScrollState;

    ResourceStrings themeResources;

    ReaderScrollListener scrollListener;

    private Runnable edgeCheckRunnable;

    private Runnable scrollStateRunnable;

    public NovelReaderView2(Context context, PageCallback callback) {
        super(context, callback);
        lastPageIndex = -1;
        needsRefresh = true;
        lastScrollState = 0;
        scrollListener = new ReaderScrollListener(this, (byte) 0);
        atTop = false;
        atBottom = false;
        scrollStateRunnable = new ScrollStateRunnable(this);
        pendingLoad = new ChapterLoadTask(this, (byte) 0);
        edgeCheckRunnable = new EdgeCheckRunnable(this);
        firstLayout = true;
        needsRenderCheck = true;
        themeResources = ResourceManager.getInstance().getResourceStrings();
        headerView = new TextView(super.mContext);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setOnClickListener(null);
        headerView.setSingleLine();
        headerView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        footerView = new BatteryInfoView(this, super.mContext);
        footerView.setOnClickListener(null);
        adapter = new ChapterListAdapter(this);
        listView = new ExpandableListViewEx(super.mContext);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setSelector(android.R.color.transparent);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setGroupIndicator(null);
        listView.setDividerHeight(0);
        listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(scrollListener);
        // Expands every group the adapter reports at this point, so each chapter's pages show as
        // rows.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

        super.touchSlop = (int) ResourceStrings.getDimension(R.dimen.novel_reader_touch_slop);
        
        pageMarginTop = (int) ResourceStrings.getDimension(R.dimen.novel_reader_page_margin_top);
        
        pageMarginBottom = (int) ResourceStrings.getDimension(R.dimen.novel_reader_page_margin_bottom);

        FrameLayout.LayoutParams layoutParams;
        // The list fills the screen between the two margin bands, e.g. 1280 - 60 - 50 = 1170 px
        // tall, while header and footer sit in those bands.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceInfo.screenHeight - pageMarginTop - pageMarginBottom);
        layoutParams.topMargin = pageMarginTop;
        layoutParams.bottomMargin = pageMarginBottom;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        addView(listView, layoutParams);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pageMarginTop);
        layoutParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);

        layoutParams.rightMargin = (int) ResourceStrings.getDimension(R.dimen.novel_reader_simple_horizon_padding);
        layoutParams.gravity = Gravity.TOP;
        addView(headerView, layoutParams);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pageMarginBottom);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(footerView, layoutParams);

        // Fills the footer's time text and applies the configured theme before first display.
        refreshPageView();
        applyTheme(ReaderConfig.getInstance().settings.themeIndex);
    }

    /**
     * Flags the top edge when the first child's top is exactly 0 on chapter 0, page 0. Flags the
     * bottom edge when the last child ends flush with the list bottom in the last chapter
     * (pages.size() - 1) and is a page with a bottom line. The toast shows only when
     * shouldPlayAnimation is true; with no children the flags keep their old values.
     */
    public final void checkEdgeState(boolean shouldPlayAnimation) {
        View firstVisibleView = listView.getChildAt(0);
        View lastVisibleView = listView.getChildAt(listView.getChildCount() - 1);
        if (firstVisibleView != null) {
            int firstViewTopMargin = firstVisibleView.getTop();
            boolean atFirstChapter = chapterIndex == 0;
            boolean atFirstPage = pageIndex == 0;
            if (firstViewTopMargin == 0 && atFirstChapter && atFirstPage) {
                atTop = true;
                if (shouldPlayAnimation)
                    showEdgeHint(0);
            } else {
                atTop = false;
            }
        }
        if (lastVisibleView != null) {
            boolean lastViewVisible;
            // Only a PageView showing the last page of its chapter can mark the bottom edge.
            if (lastVisibleView instanceof PageView) {
                lastViewVisible = ((PageView)lastVisibleView).page.hasBottomLine();
            } else {
                lastViewVisible = false;
            }
            int lastViewBottomMargin = lastVisibleView.getBottom();
            int lastViewHeight = listView.getHeight();
            int lastChapter = pages.size() - 1;
            boolean atLastChapter = chapterIndex == lastChapter;
            if (lastViewBottomMargin == lastViewHeight && atLastChapter && lastViewVisible) {
                atBottom = true;
                if (shouldPlayAnimation)
                    showEdgeHint(2);
            } else {
                atBottom = false;
            }
        }
    }

    /**
     * Maps a flat list position to its chapter group; type 2 is
     * ExpandableListView.PACKED_POSITION_TYPE_NULL, for a position outside the list, which yields
     * group 0.
     */
    final int groupForPosition(int position) {
        long packedPosition = listView.getExpandableListPosition(position);
        int result;
        if (2 != ExpandableListView.getPackedPositionType(packedPosition)) {
            result = ExpandableListView.getPackedPositionGroup(packedPosition);
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * Same mapping for the page within the group; a group header row yields -1 from
     * getPackedPositionChild, so callers clamp it or test child > 0.
     */
    final int childForPosition(int position) {
        long packedPosition = listView.getExpandableListPosition(position);
        int result;
        if (2 != ExpandableListView.getPackedPositionType(packedPosition)) {
            result = ExpandableListView.getPackedPositionChild(packedPosition);
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent me) {

        int x = (int) me.getX();
        int y = (int) me.getY();

        // Actions 0, 1 and 2 are MotionEvent DOWN, UP and MOVE; every event still goes to super
        // afterwards, so the list scrolls under drags.
        switch (me.getAction()) {
        case 0:
            touchDownX = x;
            touchDownY = y;
            touchTracking = true;
            break;
        case 1:
            if (touchTracking) {
                int result2;

                // In full screen the base class picks the region; otherwise the view is split into
                // thirds.
                if (isFullScreenMode()) {
                    result2 = super.getTouchRegion(x, y);
                } else {
                    int width = getWidth();
                    int height = getHeight();
                    // Region 2 (next) is the lower half outside the middle column plus the whole
                    // bottom third. Region 1 (menu) is the rest of the lower half and the middle
                    // column below the top third, and region 0 (previous) is what remains. On 720
                    // x 1280, (360, 700) gives 1, (360, 500) gives 1, (600, 1000) gives 2 and
                    // (100, 200) gives 0.
                    if (y >= 1 * height / 2
                            && (x <= width / 3 || x >= 2 * width / 3 || y >= 2 * height / 3)) {
                        result2 = 2;
                    } else if (y >= 1 * height / 2
                            || x > width / 3 && x < 2 * width / 3 && y > 1 * height / 3) {
                        result2 = 1;
                    } else {
                        result2 = 0;
                    }
                }
                
                if (result2 == 2 || result2 == 0) {
                    StatsModel.addCustomStats("ksb_g_5");
                }

                turnPage(result2);
            } else {
                // A touch that moved beyond the slop is logged under a separate stat and turns no
                // page.
                StatsModel.addCustomStats("ksb_g_6");
            }
            break;
        case 2:
            // Straight-line distance from the down point; once it passes touchSlop the gesture is
            // a drag, and dragging down at the top or up at the bottom shows the edge hint.
            int distance = (int) Math
                    .sqrt((double) ((touchDownX - x) * (touchDownX - x) + (touchDownY - y)
                            * (touchDownY - y)));
            if (distance > touchSlop) {
                touchTracking = false;
                if (y > touchDownY && atTop)
                    showEdgeHint(0);
                else if (y < touchDownY && atBottom)
                    showEdgeHint(2);
            }
            break;
 
        default:
            break;
        }
        return super.dispatchTouchEvent(me);
    }

    @Override
    public final void onDataLoaded(ChapterItem chapter, List result, int index, boolean cache) {
        // An empty result only records the requested position, and only for a non-cache load. A
        // non-empty cached chapter above the current one is applied 150 ms later through
        // pendingLoad, replacing any pending one. Other results go straight into the adapter, the
        // list is re-anchored and an edge check is posted to run after layout.
        if (result == null || result.size() == 0) {
            if (!cache && chapter != null) {
                chapterIndex = chapter.itemIndex;
                pageIndex = index;
            }
        } else {
            if (cache && chapter.itemIndex < chapterIndex) {
                super.removeCallbacks(pendingLoad);
                pendingLoad.chapter = chapter;
                pendingLoad.chapters = result;
                pendingLoad.index = index;
                super.postDelayed(pendingLoad, 150L);
            } else {
                adapter.setGroupItems(chapter.itemIndex, (ArrayList) result);
                scrollToPage(chapter.itemIndex, index, cache);
                super.post(edgeCheckRunnable);
            }
            // Only a direct load moves the reader: pageIndex becomes index and the footer shows
            // index + 1 over the page count, e.g. index 4 of 12 pages gives 5/12.
            if (!cache) {
                int count = result != null ? result.size() : 1;
                pageIndex = index;
                footerView.setStatusText((index + 1) + "/" + count);
            }
        }
    }

    /**
     * moveChapter receives onDataLoaded's cache flag. After the first call, the target chapter is
     * compared with the chapters at the first fully visible and the last visible positions. The
     * list is then re-anchored so content already on screen does not jump when the group's rows
     * change.
     */
    final void scrollToPage(int chapter, int page, boolean moveChapter) {
        int offset = 0;
        if (firstLayout) {
            firstLayout = false;
            chapterIndex = chapter;
            pageIndex = page;
            adapter.notifyDataSetChanged();
            listView.setSelectedChild(chapter, page, true);
            return;
        }

        int lastPage = listView.getLastVisiblePosition();
        int lastChapter = groupForPosition(lastPage);

        
        int firstPage = listView.getFirstVisiblePosition();
        int firstFullyVisiblePage = firstFullyVisiblePosition(firstPage);
        int firstChapter = groupForPosition(firstFullyVisiblePage);

        // The target fills the screen, so its page is selected directly and the next onScroll
        // refreshes the labels.
        if(lastChapter == chapter && firstChapter == chapter) {
            adapter.notifyDataSetChanged();
            listView.setSelectedChild(chapter, page, true);
            needsRefresh = true;
        } else {
            // The target is only at the bottom; rows change below what is visible, so a plain
            // notify keeps the view.
            if (lastChapter == chapter) {
                adapter.notifyDataSetChanged();
                needsRefresh = true;
            } else if (firstChapter == chapter) {
                offset = listView.getChildAt(0).getBottom();
                lastChapter = groupForPosition(listView.getLastVisiblePosition());
                adapter.notifyDataSetChanged();
                listView.setSelectionFromTop(
                        listView.getFlatListPosition(
                                ExpandableListView.getPackedPositionForGroup(lastChapter)), offset);
            } else if (moveChapter) {
                if (listView.getChildCount() > 1 && listView.getChildAt(1) != null)
                    offset = listView.getChildAt(1).getTop();
                lastChapter = groupForPosition(listView.getLastVisiblePosition());
                int childOfLastVisable = childForPosition(listView.getLastVisiblePosition());
                adapter.notifyDataSetChanged();
                // keep the last visible page in place after the data has changed
                int position;
                if (childOfLastVisable > 0) {
                    long itemPosition = ExpandableListView.getPackedPositionForChild(lastChapter,
                            childOfLastVisable);
                    position = listView.getFlatListPosition(itemPosition);
                } else {
                    long itemPosition = ExpandableListView.getPackedPositionForGroup(lastChapter);
                    position = listView.getFlatListPosition(itemPosition);
                }
                listView.setSelectionFromTop(position, offset);
            } else {
                adapter.notifyDataSetChanged();
                listView.setSelectedChild(chapter, page, true);
            }
        }
    }

    /**
     * First fully visible position.
     * 
     * @param position
     *            the first visible position
     * @return the int
     */
    final int firstFullyVisiblePosition(int position) {
        View view = listView.getChildAt(0);
        if (view != null) {
            // A child whose bottom is at or above 0 is fully scrolled off, so the next position is
            // the first one on screen; e.g. bottom -3 turns 5 into 6.
            if (view.getBottom() <= 0) {
                position += 1;
            }
        }
        return position;
    }

    @Override
    public final void setChapterCount(int size) { 
        // The adapter's group count is refreshed and edges re-checked silently, since the last
        // chapter index is pages.size() - 1.
        super.setChapterCount(size);
        adapter.notifyDataSetChanged();
        checkEdgeState(false);
    }

    @Override
    public final void applyTheme(int color) {
        // Header, footer text, icon and backgrounds take the theme's colours. Visible PageView
        // rows are marked dirty so they redraw, and an exception while marking is caught so the
        // colours set above remain.
        super.setBackgroundColor(ReaderResources.getBackgroundColor(color));
        headerView.setTextColor(ReaderResources.getTitleTextColor(color));
        headerView.setBackgroundColor(ReaderResources.getBackgroundColor(color));
        int textColor = ReaderResources.getTitleTextColor(color);
        footerView.levelText.setTextColor(textColor);
        footerView.nameText.setTextColor(textColor);
        footerView.batteryIcon.setColor(textColor);
        footerView.setBackgroundColor(ReaderResources.getBackgroundColor(color));
        try {
            for (int i = 0; i < listView.getChildCount(); i++) {
                View subView = listView.getChildAt(i);
                if (subView instanceof PageView)
                    ((PageView) subView).markDirty();
            }
        } catch (Exception ex) {
        }
    }
    
    @Override
    public final void invalidatePage(int page) {
        // After the base invalidation the list is rebuilt and returned to the current chapter's
        // group row.
        super.invalidatePage(page);
        adapter.notifyDataSetChanged();
        listView.setSelectedGroup(chapterIndex);
    }

    @Override
    public final void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            headerView.setText(title);
        }
    }

    @Override
    public final void refreshPageView() {
        // The footer's left label receives the time text; nothing happens while footerView is
        // null.
        if (this.footerView != null) {
            BatteryInfoView footer = this.footerView;
            String text = getCurrentTimeText();
            footer.levelText.setText(text);
        }
    }

    @Override
    public final void setChapterIndex(int chapter) {
        // Jumps to the chapter's group row and resets the page to 0.
        chapterIndex = chapter;
        pageIndex = 0;
        listView.setSelectedGroup(chapter);
    }

    @Override
    public final void movePage(int form, int to) {
        // Hands chapter form's page list to the adapter as group to, clears group form and keeps
        // the screen still; indexes at or above pages.size() return early.
        if (form >= pages.size() || to >= pages.size())
            return;
        ArrayList chapterForm = (ArrayList) pages.get(form);
        adapter.setGroupItems(to, chapterForm);
        adapter.setGroupItems(form, null);
        chapterIndex = to;
        int viewOfTopHeight;
        // The offset equals the first child's top: height 1000 and bottom 300 give -700.
        if (listView.getChildAt(0) != null) {
            viewOfTopHeight = listView.getChildAt(0).getBottom();
            viewOfTopHeight = -(listView.getChildAt(0).getHeight() - viewOfTopHeight);
        } else {
            viewOfTopHeight = 0;
        }
        int child = listView.getFirstVisiblePosition();
        child = firstFullyVisiblePosition(child);
        child = childForPosition(child);
        adapter.notifyDataSetChanged();
        try {
            int itemPosition;
            // The same child index is selected in group to, or its group row when child is 0 or
            // -1; exceptions from reselection are caught.
            if (child > 0) {
                long packedPosition = ExpandableListView.getPackedPositionForChild(to, child);
                itemPosition = listView.getFlatListPosition(packedPosition);
            } else {
                long packedPosition = ExpandableListView.getPackedPositionForGroup(to);
                itemPosition = listView.getFlatListPosition(packedPosition);
            }
            listView.setSelectionFromTop(itemPosition, viewOfTopHeight);
        } catch (Exception e) {
        }
    }

    /**
     * Show edge hint.
     * 
     * @param edge
     *            the edge 0 top 2 bottom
     */
    private void showEdgeHint(int edge) {
        // A book that is not loaded gets its own message. At the bottom, brightness mode 2 selects
        // a different string, and each bottom hint for a loaded book logs a stat.
        if (callback.isBookLoaded()) {
            if (edge == 0) {
                ToastManager.getInstance().show((byte) 0, themeResources.getString(1832), 0);
            } else if (edge == 2) {
                if (callback.getBrightnessMode() == 2) {
                    ToastManager.getInstance().show((byte) 0, themeResources.getString(2138), 0);
                } else {
                    ToastManager.getInstance().show((byte) 0, themeResources.getString(1833), 0);
                }
                StatsModel.addCustomStats("ksb_read_lp");
            }
        } else {
            ToastManager.getInstance().show((byte) 0, themeResources.getString(1949), 0);
        }
    }

    @Override
    public final void resetPages() {
        // Only rows currently attached to the list are visited.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View v = listView.getChildAt(i);
            if (v instanceof PageView) {
                ((PageView) v).recycleBuffer();
            }
        }
    }

    /**
     * Turn page for a touch region: 1 opens the menu, 2 scrolls to the next
     * page and 0 scrolls to the previous page.
     * 
     * @param region
     *            the region
     * @return false if the first or last page has been reached, true otherwise
     */
    @Override
    public final boolean turnPage(int region) {
        // A double tap makes the scroll duration 0, an immediate jump, instead of 300 ms.
        boolean scroll = this.isDoubleTap();
        // Threshold in pixels: a sliver of the first row no taller than this is scrolled past as
        // well.
        int bounds = (int) themeResources.getDimension(R.dimen.novel_reader_vertical_page_threshold);
        if (region == 1) { // novel menu
            callback.showMenu();           
        } else if (region == 2) { // next page
            // If the first row's bottom lies below bounds, the scroll equals that bottom so the
            // next row reaches the top; otherwise it adds one list height. With height 1000 and
            // bounds 50, bottom 400 scrolls 400 and bottom 30 scrolls 1030; with no child it
            // scrolls 1000.
            if (!atBottom) {
                int toPixels;
                View firstItem = listView.getChildAt(0);
                if (firstItem != null && firstItem.getBottom() > bounds) {
                    toPixels = listView.getChildAt(0).getBottom();
                } else if (firstItem != null && firstItem.getBottom() <= bounds) {
                    toPixels = listView.getHeight() + firstItem.getBottom();
                } else {
                    toPixels = listView.getHeight();
                }
                if (scroll) {
                    listView.smoothScrollBy(toPixels, 0);
                } else {
                    ScrollTracker.begin();
                    listView.smoothScrollBy(toPixels, 300);
                }
            } else {
                showEdgeHint(2);
                return false;
            }
        } else if (region == 0) { // previous page
            // Mirrors the next-page case from the bottom: with height 1000 and bounds 50, bottom
            // 400 scrolls up 600 and bottom 980 scrolls up 1020.
            if (!atTop) {
                int pixels;
                View firstItem = listView.getChildAt(0);
                if (firstItem != null && firstItem.getBottom() < listView.getHeight() - bounds) {
                    pixels = listView.getHeight() - listView.getChildAt(0).getBottom();
                } else if (firstItem != null
                        && firstItem.getBottom() >= listView.getHeight() - bounds) {
                    pixels = listView.getHeight()
                            + (listView.getHeight() - firstItem.getBottom());
                } else {
                    pixels = listView.getHeight();
                }
                if (scroll) {
                    listView.smoothScrollBy(-pixels, 0);
                } else {
                    listView.smoothScrollBy(-pixels, 300);
                }
            } else {
                showEdgeHint(0);
                return false;
            }
        }
        
        // Below API 11, an idle scroll state is replayed 300 ms later, after the animation,
        // through scrollStateRunnable; earlier posts are removed so only one runs.
        if ((region == 2 || region == 0) && !SystemUtil.isSdkAtLeast(11)) {
            super.removeCallbacks(scrollStateRunnable);
            super.postDelayed(scrollStateRunnable, 300L);
        }
        
        return true;
    }

    @Override
    public final void setScrollProgress(float scrollY) {
        // Scroll progress drives the footer icon's level.
        footerView.batteryIcon.setLevel(scrollY);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // A device whose model string occurs within an entry of BLOCKED_MODELS, or any device
        // below API 16, gets a software layer when the canvas is hardware accelerated. Layer type
        // 1 is View.LAYER_TYPE_SOFTWARE.
        if (this.needsRenderCheck) {
            String model = Build.MODEL;
            boolean check = false;
            if (model != null && model.length() > 0) {
                for (String blocked : BLOCKED_MODELS) {
                    if (blocked != null && blocked.contains(model)) {
                        check = true;
                        break;
                    }
                }
            }
            if (!check) {
                check = !SystemUtil.isSdkAtLeast(16);
            }

            if (check) {
                needsRenderCheck = false;
                if (SystemUtil.isHardwareAccelerated(canvas)) {
                    DeviceInfo.setLayerType(this, 1);
                }
            }
        }
        super.dispatchDraw(canvas);
    }
}
