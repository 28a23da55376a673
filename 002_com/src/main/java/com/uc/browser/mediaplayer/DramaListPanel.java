/*
 * Builds an episode picker as a vertical layout. When the episodes span more than one page, a
 * horizontally scrolling rail of page labels sits above a grid of episode cells fed by
 * DramaGridAdapter. Page size depends on the follow state: 50 for series and 10 for variety.
 * currentGroup ties the rail to the grid, since a rail tap sets it and scrolls the grid, and
 * GridScrollListener updates it as the grid scrolls. Scrolling waits for the first layout: earlier
 * requests set pendingScroll and are replayed from onLayout.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.base.DebugUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DramaListPanel extends LinearLayout {
    private GridView gridView;
    private BaseAdapter adapter;
    private LinearLayout railContainer;
    private HorizontalScrollView railScroll;
    /**
     * Adapter indexes of episodes flagged downloaded when the panel was built. It is filled by
     * markPreselected and stays null when none match.
     */
    private Set preselectedIndexes;
    private Set selectedIndexes;
    private Set pendingSelectIndexes;
    private Set downloadedIndexes;
    /**
     * Zero-based page marked as current on the rail.
     */
    int currentGroup = 0;
    /**
     * Adapter index of the playing episode, or -1 when none is known.
     */
    int playingIndex = -1;
    /**
     * Becomes true on the first onLayout. Scroll requests made before then are deferred through
     * pendingScroll.
     */
    private boolean laidOut = false;
    private boolean pendingScroll = false;
    EpisodeList data;
    DramaSelectListener listener;
    /**
     * Compared against the DramaMode constants; it decides how cells are marked and what a tap
     * does.
     */
    int mode;

    static ResourceStrings getResourceStrings() {
        return ResourceManager.getInstance().getResourceStrings();
    }

    public DramaListPanel(Context context, EpisodeList episodeList, DramaSelectListener dramaSelectListener, int mode) {
        super(context);
        // With a null episode list the panel gets no children and data stays null.
        if (episodeList != null) {
            this.data = episodeList;
            this.listener = dramaSelectListener;
            setOrientation(LinearLayout.VERTICAL);
            this.mode = mode;
            // Children are built only for follow states other than cannotFollow and unknown, and
            // only for a non-empty list. Otherwise the panel stays an empty layout.
            if (FollowState.cannotFollow != this.data.follow && FollowState.unknown != this.data.follow && this.data.list != null && this.data.list.size() > 0) {
                markPreselected();
                // Treats data.count as an episode number and maps it to its position in the list
                // through indexOfEpisode.
                this.playingIndex = toAdapterIndex(this.data.count);
                LayoutParams layoutParams;
                // The rail is added only for two or more pages. With a single page, a blank spacer
                // takes its place.
                if (1 < getPageCount()) {
                    View railView = getRailView();
                    ResourceManager.getInstance().getResourceStrings();
                    int height = (int) ResourceStrings.getDimension(R.dimen.rail_scroll_view_height);
                    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                    addView(railView, layoutParams);
                } else {
                    View view = new View(getContext());
                    ResourceManager.getInstance().getResourceStrings();
                    int height = (int) ResourceStrings.getDimension(R.dimen.rail_scroll_view_height_in_empty);
                    layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                    addView(view, layoutParams);
                }
                View grid = getGridView();
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(grid, layoutParams);
            }
        }
    }

    /**
     * Keeps only indexes that fall inside the list. The set is created on the first match.
     */
    private void markPreselected() {
        for (Episode next : (List<Episode>) this.data.list) {
            if (next.downloaded) {
                int toAdapterIndex = toAdapterIndex(next.number);
                if (this.data != null && this.data.list != null && toAdapterIndex >= 0 && toAdapterIndex < this.data.list.size()) {
                    if (this.preselectedIndexes == null) {
                        this.preselectedIndexes = new HashSet();
                    }
                    this.preselectedIndexes.add(Integer.valueOf(toAdapterIndex));
                }
            }
        }
    }

    /**
     * Unlike addSelectedIndexes, this does not notify the adapter, so the new pending marks appear
     * only on the grid's next refresh.
     */
    public final void addPendingIndexes(List list) {
        if (list != null) {
            for (Integer intValue : (List<Integer>) list) {
                getPendingIndexes().add(Integer.valueOf(intValue.intValue()));
            }
        }
    }

    /**
     * A null list changes nothing and triggers no refresh.
     */
    public final void addSelectedIndexes(List list) {
        if (list != null) {
            for (Integer intValue : (List<Integer>) list) {
                getSelectedIndexes().add(Integer.valueOf(intValue.intValue()));
            }
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Maps an episode number to its list position; gives -1 when there is no data.
     */
    private int toAdapterIndex(int i) {
        if (this.data != null) {
            return this.data.indexOfEpisode(i);
        }
        return -1;
    }

    /**
     * Returns -1 for a negative position or a page size of 0. For example, position 57 with 50 per
     * page is page 1.
     */
    private int pageOf(int position) {
        int page = -1;
        if (position >= 0) {
            int pageSize = getPageSize();
            if (pageSize > 0) {
                page = position / pageSize;
            }
        }
        return page;
    }

    /**
     * The label's tag holds its page number as a one-element int array, set in getPageView. The
     * rail is then re-centred on that label, the grid scrolls to the page, and the adapter is
     * refreshed.
     */
    void onRailItemClick(View view) {
        this.currentGroup = ((int[]) view.getTag())[0];
        scrollRailToCurrent();
        restoreScrollPosition();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Built once and cached. The selector is a transparent ColorDrawable, so only the cell
     * overlays show how a cell looks. Variety lists get one column and every other follow state
     * gets five.
     */
    private GridView getGridView() {
        if (this.gridView == null) {
            GridView gridView = new GridView(getContext(), null, 0);
            this.gridView = gridView;
            gridView.setOnScrollListener(new GridScrollListener(this));
            this.gridView.setOnTouchListener(new GridTouchListener(this));
            gridView = this.gridView;
            ColorDrawable colorDrawable = new ColorDrawable(0);
            gridView.setSelector(colorDrawable);
            this.gridView.setAdapter(getAdapter());
            ResourceManager.getInstance().getResourceStrings();
            int sidePadding = (int) ResourceStrings.getDimension(R.dimen.drama_view_grid_view_left_or_right_padding);
            ResourceManager.getInstance().getResourceStrings();
            int bottomPadding = (int) ResourceStrings.getDimension(R.dimen.drama_view_grid_view_bottom_padding);
            this.gridView.setPadding(sidePadding, 0, sidePadding, bottomPadding);
            this.gridView.setVerticalFadingEdgeEnabled(false);
            this.gridView.setVerticalScrollBarEnabled(false);
            this.gridView.setLongClickable(false);
            gridView = this.gridView;
            int i = FollowState.varietyCanFollow == this.data.follow ? 1 : 5;
            gridView.setNumColumns(i);
            this.gridView.setOnItemClickListener(new GridItemClickListener(this));
        }
        return this.gridView;
    }

    public final BaseAdapter getAdapter() {
        if (this.adapter == null) {
            this.adapter = new DramaGridAdapter(this, getContext());
        }
        return this.adapter;
    }

    final Set getSelectedIndexes() {
        if (this.selectedIndexes == null) {
            this.selectedIndexes = new HashSet();
        }
        return this.selectedIndexes;
    }

    final Set getPendingIndexes() {
        if (this.pendingSelectIndexes == null) {
            this.pendingSelectIndexes = new HashSet();
        }
        return this.pendingSelectIndexes;
    }

    final Set getDownloadedIndexes() {
        if (this.downloadedIndexes == null) {
            this.downloadedIndexes = new HashSet();
        }
        return this.downloadedIndexes;
    }

    /**
     * Ceiling division. For example, 57 episodes at 50 per page give 57/50 = 1, plus one for the
     * remainder of 7, so 2 pages. A page size of 0 gives 0 pages.
     */
    final int getPageCount() {
        int pageSize = getPageSize();
        DebugUtil.check();
        if (pageSize <= 0) {
            return 0;
        }
        int episodeCount = getEpisodeCount();
        // a partly filled last page still counts as a page
        int pageCount = episodeCount / pageSize;
        if (episodeCount % pageSize > 0) {
            return pageCount + 1;
        }
        return pageCount;
    }

    /**
     * Only the two followable states are paged. Missing data or any other state gives 0, which
     * getPageCount and pageOf treat as no pages.
     */
    final int getPageSize() {
        if (this.data == null || this.data.follow == null) {
            return 0;
        }
        switch (this.data.follow) {
            case seriesCanFollow:
                return 50;
            case varietyCanFollow:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Built once, together with railContainer, which scrollRailToCurrent and applyPendingScroll
     * read later. Each page gets one label: the first has no left margin, the others are spaced by
     * the rail margin, and a null label is skipped.
     */
    private HorizontalScrollView getRailView() {
        if (this.railScroll == null) {
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
            ResourceManager.getInstance().getResourceStrings();
            horizontalScrollView.setFadingEdgeLength((int) ResourceStrings.getDimension(R.dimen.media_controller_drama_view_rail_left_and_right_fading_length));
            this.railContainer = new LinearLayout(getContext());
            this.railContainer.setOrientation(LinearLayout.HORIZONTAL);
            int pageCount = getPageCount();
            for (int i = 0; i < pageCount; i++) {
                LayoutParams layoutParams;
                View pageView = getPageView(i);
                if (pageView != null) {
                    if (i == 0) {
                        this.railContainer.addView(pageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                    } else {
                        LinearLayout linearLayout = this.railContainer;
                        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        ResourceManager.getInstance().getResourceStrings();
                        layoutParams.leftMargin = (int) ResourceStrings.getDimension(R.dimen.rail_scroll_view_text_view_left_or_right_margin);
                        linearLayout.addView(pageView, layoutParams);
                    }
                }
            }
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.addView(this.railContainer);
            this.railScroll = horizontalScrollView;
        }
        return this.railScroll;
    }

    /**
     * The label shows a range of one-based positions between three resource strings. For example,
     * page 1 at 50 per page covers positions 50..99 and shows 51 and 100. The range comes from the
     * page size alone, not from the episode count. With a page size of 0, first is 0 and last is
     * -1, so no view is made.
     */
    private TextView getPageView(int page) {
        TextView view = null;
        if (page < 0) {
            return view;
        }
        int pageSize = getPageSize();
        int first = page * pageSize;
        int last = pageSize * (page + 1) - 1;
        if (first >= 0 && first < last) {
            view = new DramaRailItemView(this, getContext(), page);
            ResourceManager.getInstance().getResourceStrings();
            String prefix = ResourceStrings.getString(1664);
            ResourceManager.getInstance().getResourceStrings();
            String middle = ResourceStrings.getString(1665);
            ResourceManager.getInstance().getResourceStrings();
            String suffix = ResourceStrings.getString(1666);
            // shown as one-based episode numbers
            first++;
            last++;
            String label = prefix + first + middle + last + suffix;
            ResourceManager.getInstance().getResourceStrings();
            int padding = (int) ResourceStrings.getDimension(R.dimen.rail_scroll_view_text_view_left_or_right_padding);
            view.setMaxLines(1);
            view.setPadding(padding, 0, padding, 0);
            view.setGravity(Gravity.CENTER);
            view.setText(label);
            ResourceManager.getInstance().getResourceStrings();
            view.setTextColor(ResourceStrings.getColor("rail_scroll_view_text_view_font_color"));
            ResourceManager.getInstance().getResourceStrings();
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.rail_scroll_view_text_view_font_size));
            // onRailItemClick reads the page number back from this tag.
            view.setTag(new int[]{page});
            view.setOnClickListener(new RailClickListener(this));
        }
        return view;
    }

    final int getEpisodeCount() {
        if (this.data == null || this.data.list == null) {
            return 0;
        }
        return this.data.list.size();
    }

    /**
     * Centres the current label. The target scroll x is the label's midpoint minus half the rail
     * width, clamped to 0 below and to the container width minus the rail width above. For a label
     * spanning 300..400 in a 240-wide rail over a 1000-wide container, the midpoint 350 gives 230.
     */
    final void scrollRailToCurrent() {
        if (this.railContainer != null && this.currentGroup >= 0 && this.currentGroup < this.railContainer.getChildCount()) {
            View childAt = this.railContainer.getChildAt(this.currentGroup);
            if (childAt != null) {
                int left = childAt.getLeft();
                int right = (childAt.getRight() + left) / 2;
                if ((right - (getRailView().getWidth() / 2)) < 0) {
                    left = 0;
                } else {
                    left = right - (getRailView().getWidth() / 2);
                }
                getRailView().smoothScrollTo(Math.min(left, this.railContainer.getWidth() - getRailView().getWidth()), 0);
                if (this.railContainer != null) {
                    // Every label is redrawn so that only the new current page draws its bar.
                    for (left = this.railContainer.getChildCount() - 1; left >= 0; left--) {
                        this.railContainer.getChildAt(left).invalidate();
                    }
                }
            }
        }
    }

    /**
     * When the current page holds the playing episode, the grid scrolls to that episode. Otherwise
     * it scrolls to the page's first cell; for example, page 2 at 10 per page scrolls to 20. A
     * playingIndex of -1 gives page -1, which never matches. Before the first layout this only
     * sets pendingScroll.
     */
    private void restoreScrollPosition() {
        Object obj = 1;
        if (this.laidOut) {
            if (this.currentGroup != pageOf(this.playingIndex)) {
                obj = null;
            }
            if (obj != null) {
                scrollGridTo(this.playingIndex);
            } else {
                scrollGridTo(this.currentGroup * getPageSize());
            }
        } else {
            this.pendingScroll = true;
        }
    }

    /**
     * The selection is posted, so it runs later on the UI thread rather than inside this call.
     * Focus is cleared first and taken again in GridSelectRunnable.
     */
    private void scrollGridTo(int i) {
        GridView gridView = getGridView();
        gridView.clearFocus();
        gridView.post(new GridSelectRunnable(this, gridView, i));
    }

    /**
     * Takes an episode number, not an adapter index. A number whose position falls outside the
     * list leaves playingIndex unchanged. This method neither refreshes nor scrolls the grid.
     */
    public final void selectIndex(int i) {
        if (this.data != null && this.data.list != null) {
            int adapterIndex = toAdapterIndex(i);
            if (adapterIndex >= 0 && adapterIndex < this.data.list.size()) {
                this.playingIndex = adapterIndex;
            }
        }
    }

    /**
     * With a rail, this acts as a tap on the label of the playing episode's page, which also moves
     * currentGroup there. Without a rail, it scrolls within the current group. Nothing happens
     * when no episode is playing.
     */
    public final void applyPendingScroll() {
        if (this.laidOut) {
            View childAt;
            if (this.playingIndex >= 0) {
                if (this.railContainer != null) {
                    int pageOf = pageOf(this.playingIndex);
                    childAt = this.railContainer.getChildAt(pageOf);
                    if (childAt != null) {
                        onRailItemClick(childAt);
                    }
                } else {
                    restoreScrollPosition();
                }
            }
        } else {
            this.pendingScroll = true;
        }
    }

    /**
     * The flag is cleared after replaying. applyPendingScroll cannot set it again here because
     * laidOut is already true.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.laidOut = true;
        if (this.pendingScroll) {
            applyPendingScroll();
            this.pendingScroll = false;
        }
    }
}
