/*
 * Keeps NovelReaderView2's position state and strips in step with its list. onScroll reacts when
 * the first fully visible row changes: it works out chapter and page, tells the callback and
 * writes the page counter and page title. When scrolling settles, onScrollStateChanged stores the
 * final chapter and page and asks the callback for whichever visible chapter has no pages yet. It
 * then re-checks the edges with hints.
 */
package com.MelvaLor.novel.catalog3;

import android.widget.AbsListView;

import com.MelvaLor.novel.layout.NovelChapter;
import com.uc.util.scroll.ScrollTracker;

import java.util.ArrayList;

final class ReaderScrollListener implements AbsListView.OnScrollListener {
    final NovelReaderView2 owner;

    private ReaderScrollListener(NovelReaderView2 view) {
        owner = view;
    }

    ReaderScrollListener(NovelReaderView2 view, byte ignored) {
        this(view);
    }

    @Override
    public final void onScroll(AbsListView absListView, int visiblePos, int visibleCount,
            int totalPos) {
        
        int firstFullyVisiblePosition = owner.firstFullyVisiblePosition(visiblePos);
        // Runs once per new top row, or when scrollToPage set needsRefresh.
        if (firstFullyVisiblePosition != owner.lastPageIndex || owner.needsRefresh) {
            owner.lastPageIndex = firstFullyVisiblePosition;
            owner.needsRefresh = false;
            int pageIndex = owner.childForPosition(firstFullyVisiblePosition);
            int chapterIndex = owner.groupForPosition(firstFullyVisiblePosition);
            owner.callback.onChapterLoaded(chapterIndex);
            // A chapter's group row gives child -1, which is shown as page 1.
            if (pageIndex < 0) {
                pageIndex = 0;
            }
            // Group indexes beyond pages are skipped; a loaded chapter shows page + 1 over its
            // size, e.g. child 2 of 9 gives 3/9, plus that page's title.
            if (chapterIndex < owner.pages.size()) {
                ArrayList list = (ArrayList) owner.pages.get(chapterIndex);
                if (list != null) {
                    int size = ((ArrayList) owner.pages.get(chapterIndex)).size();
                    owner.footerView.setStatusText((pageIndex + 1) + "/" + size);
                    if (pageIndex < list.size()) {
                        owner.headerView.setText(((NovelChapter) list.get(pageIndex)).title);
                    }
                } else {
                    // A single space blanks the counter, because setStatusText ignores empty text.
                    owner.footerView.setStatusText(" ");
                }
            }
        }

        // With more than two rows on screen, both strips are redrawn.
        if (owner.footerView != null && owner.headerView != null && visibleCount > 2) {
            owner.headerView.invalidate();
            owner.footerView.invalidate();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int newState) {
        // State 0 is SCROLL_STATE_IDLE, 1 is TOUCH_SCROLL and 2 is FLING.
        if (newState == 0) {
            if (owner.pendingNextJump) {
                owner.pendingNextJump = false;
                ScrollTracker.end(owner);
            } else if (owner.pendingPrevJump) {
                owner.pendingPrevJump = false;
                ScrollTracker.end(owner);
            }
                
            int firstVisiblePos = owner.listView.getFirstVisiblePosition();
            firstVisiblePos = owner.firstFullyVisiblePosition(firstVisiblePos);
            
            int childTemp = owner.childForPosition(firstVisiblePos);
            // Group rows count as page 0.
            owner.pageIndex = childTemp < 0 ? 0 : childTemp;
            
            boolean chapTempChanged = false;
            int chapterTemp = owner.groupForPosition(firstVisiblePos);
            if (owner.chapterIndex != chapterTemp) {
                owner.chapterIndex = chapterTemp;
                chapTempChanged = true;
            }
            
            boolean needRequest = true;
            int firstChapter = owner.groupForPosition(owner.firstFullyVisiblePosition(owner.listView
                            .getFirstVisiblePosition()));
            
            int lastChapter = owner.groupForPosition(owner.listView.getLastVisiblePosition());
            // When both edge chapters are unloaded, the list jumps to the lower one and reports
            // it; otherwise the missing chapter above or below is requested, with at most one
            // request per settle.
            if (owner.pages.get(firstChapter) == null && owner.pages.get(lastChapter) == null) {
                owner.listView.setSelectedGroup(lastChapter);
                owner.callback.onPageTurnModeChanged(lastChapter);
            } else if (owner.pages.get(firstChapter) == null) {
                owner.callback.onPrevChapter();
            } else if (owner.pages.get(lastChapter) == null) {
                owner.callback.onNextChapter();
            } else {
                needRequest = false;
            }
            
            // A chapter change is reported here only when no load was requested.
            if (chapTempChanged && !needRequest) {
                owner.callback.onChapterLoaded(owner.chapterIndex);
            }
            
            // Passing true shows the hint if the settle lands on an edge.
            owner.checkEdgeState(true);
            
        } else if (newState == 2 && owner.lastScrollState == 1) {
            ScrollTracker.begin();
        }
        owner.lastScrollState = newState;
    }
}
