/*
 * Base for reader page views that keep per-chapter page lists and a chapter/page cursor into them.
 * Subclasses move chapterIndex and pageIndex as pages turn, and they implement rendering, theming
 * and turning. The base sizes and clears the chapter list, does bounds-checked lookups, detects
 * double taps and classifies touch regions.
 */
package com.MelvaLor.novel.catalog3;

import android.content.Context;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.layout.NovelChapter;
import com.uc.util.system.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BasePageView extends FrameLayout {
    /**
     * One slot per chapter; each holds an ArrayList of NovelChapter pages, or null when the
     * chapter is not loaded or was invalidated.
     */
    protected ArrayList pages = new ArrayList();
    protected PageCallback callback;
    protected int chapterIndex = 0;
    protected int pageIndex = 0;
    protected int touchSlop;
    /**
     * Starts at 0, so the first isDoubleTap call sees a huge interval and reports false.
     */
    private long lastCallTime = 0;

    public abstract void applyTheme(int themeId);

    public abstract void movePage(int type1, int type2);

    public abstract void onDataLoaded(ChapterItem chapterItem, List chapterPages, int pageIndex, boolean isPreload);

    public abstract void refreshPageView();

    public abstract void resetPages();

    public abstract void setChapterIndex(int chapterIndex);

    public abstract void setScrollProgress(float scrollProgress);

    public abstract void setTitle(String str);

    public abstract boolean turnPage(int mode);

    public BasePageView(Context context, PageCallback pageCallback) {
        super(context);
        this.callback = pageCallback;
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public final int getChapterCount() {
        return this.pages.size();
    }

    /**
     * Returns the pageIndex stored in the NovelChapter at the cursor, not the cursor itself; an
     * out-of-range index, a missing list or a null page yields 0.
     */
    public final int getCurrentPageNumber() {
        if (this.chapterIndex >= 0 && this.chapterIndex < getChapterCount()) {
            ArrayList curPages = (ArrayList) this.pages.get(this.chapterIndex);
            if (curPages != null && this.pageIndex >= 0 && this.pageIndex < curPages.size()) {
                NovelChapter chapter = (NovelChapter) curPages.get(this.pageIndex);
                if (chapter != null) {
                    return chapter.pageIndex;
                }
            }
        }
        return 0;
    }

    public final int getChapterIndex() {
        return this.chapterIndex;
    }

    /**
     * -1 clears every slot to null but keeps the list size; other out-of-range indexes are
     * ignored.
     */
    public void invalidatePage(int index) {
        if (index == -1) {
            for (int i = 0; i < this.pages.size(); i++) {
                this.pages.set(i, null);
            }
        } else if (index >= 0 && index < this.pages.size()) {
            this.pages.set(index, null);
        }
    }

    /**
     * Adds null slots or removes from the end until the size matches; e.g. size 5 and argument 3
     * drops the last two. Negative values are ignored.
     */
    public void setChapterCount(int page) {
        if (page >= 0) {
            int diff;
            int curCount = this.pages.size();
            if (curCount < page) {
                diff = page - curCount;
                for (int i = 0; i < diff; i++) {
                    this.pages.add(null);
                }
            } else if (curCount > page) {
                diff = curCount - page;
                for (int i2 = 0; i2 < diff; i2++) {
                    this.pages.remove(this.pages.size() - 1);
                }
            }
        }
    }

    /**
     * Every call updates lastCallTime, so each call is compared with the previous one; calls at
     * 1000 and 1250 ms give true.
     */
    protected final boolean isDoubleTap() {
        long interval = System.currentTimeMillis() - this.lastCallTime;
        this.lastCallTime = System.currentTimeMillis();
        if (interval > 300) {
            return false;
        }
        return true;
    }

    public static String getCurrentTimeText() {
        SimpleDateFormat sdf = SystemUtil.createDateFormat("HH:mm");
        Date date = new Date();
        sdf.format(date);
        return sdf.format(date);
    }

    /**
     * Returns 1 inside the middle third on both axes (bounds inclusive) and 2 elsewhere; on a
     * 900x1500 view, (450,750) gives 1 and (100,750) gives 2.
     */
    protected final int getTouchRegion(int x, int y) {
        int width = getWidth();
        int height = getHeight();
        if (x < (width * 1) / 3 || x > (width * 2) / 3 || y < (height * 1) / 3 || y > (height * 2) / 3) {
            return 2;
        }
        return 1;
    }

    protected final boolean isFullScreenMode() {
        return this.callback.isNightMode();
    }

    /**
     * An empty list still counts as a page.
     */
    public final boolean hasPage(int page) {
        return this.pages != null && this.pages.size() > 0 && page >= 0 && page < this.pages.size() && this.pages.get(page) != null;
    }
}
