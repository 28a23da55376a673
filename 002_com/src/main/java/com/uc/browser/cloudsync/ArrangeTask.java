/*
 * A Runnable that recomputes sortPage and sortKey for a NaviSyncArranger's launcher items and
 * stores the arranged result on that owner. run first clears the owner's previous arrangedItems.
 * It then picks page layout or legacy layout from isLegacyLayout and numbers the top-level items
 * and the children of folder items (type 1) in place. It passes the list to
 * NaviSyncArranger.arrange and always ends by reporting arg1 and arg2 through the owner's
 * callback. Each folder's children list is locked while it is sorted and renumbered.
 */
package com.uc.browser.cloudsync;

import android.text.TextUtils;

import com.uc.browser.launcher.model.LauncherItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class ArrangeTask implements Runnable {

    final NaviSyncArranger owner;
    final ArrayList items;
    /**
     * arg1 and arg2 are only handed unchanged to callback.onRangeChanged at the end of run.
     */
    final int arg1;
    final int arg2;

    public ArrangeTask(NaviSyncArranger owner, ArrayList items, int arg1, int arg2) {
        this.owner = owner;
        this.items = items;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // The clear runs before the size check, so a null or empty items list leaves the owner
        // with an emptied arrangement while the callback below still fires.
        if (owner.arrangedItems != null) {
            owner.arrangedItems.clear();
        }
        ArrayList launcherItems = items;
        if (launcherItems != null && launcherItems.size() > 0) {
            NaviSyncArranger arranger = owner;
            // The flag is stored on the owner before branching, and the next line reads it back to
            // choose the branch.
            arranger.pageLayout = !arranger.isLegacyLayout();
            if (owner.pageLayout) {
                ArrayList launcherItems2 = items;
                // The sort is by page, then column, then row, with column -1 items last in their
                // page, so the numbering below follows screen order.
                Collections.sort(launcherItems2, owner.pageOrderComparator);
                int pageIndex = 0;
                int prevPage = 0;
                for (int i = 0; i < launcherItems2.size(); i++) {
                    LauncherItem item = (LauncherItem) launcherItems2.get(i);
                    if (item != null) {
                        // The running key restarts at each new page value, so keys are per page.
                        // For pages [0,0,1] the keys come out as 1000000, 2000000, 1000000.
                        if (item.page != pageIndex) {
                            pageIndex = item.page;
                            prevPage = 0;
                        }
                        item.sortPage = item.page;
                        item.sortKey = prevPage + 1000000;
                        prevPage = item.sortKey;
                        if (item.type == 1) {
                            // Folder names are only generated when empty, so an existing name is
                            // kept, and children below link to it through parentFolder.
                            if (TextUtils.isEmpty(item.folderName)) {
                                item.folderName = NaviSyncArranger.buildFolderName(item.name, item.id);
                            }
                            if (item.getChildCount() > 0) {
                                ArrayList children = item.children;
                                // Sorting and renumbering happen under the children list's lock.
                                // Each child takes the folder's sortPage and gets keys 1000000,
                                // 2000000 and so on in comparator order.
                                synchronized (children) {
                                    Collections.sort(children, owner.pageOrderComparator);
                                    int sortKey = 0;
                                    Iterator iter = children.iterator();
                                    while (iter.hasNext()) {
                                        LauncherItem child = (LauncherItem) iter.next();
                                        child.sortPage = item.sortPage;
                                        sortKey += 1000000;
                                        child.sortKey = sortKey;
                                        child.parentFolder = item.folderName;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                ArrayList launcherItems2 = items;
                if (launcherItems2 != null && launcherItems2.size() != 0) {
                    // the first extra item is left out of the arrangement
                    for (int i = 0; i < launcherItems2.size(); i++) {
                        LauncherItem item = (LauncherItem) launcherItems2.get(i);
                        // The break ends the scan right after remove, so the shifted indexes after
                        // the removal are never visited.
                        if (item != null && item.type == 4) {
                            launcherItems2.remove(i);
                            break;
                        }
                    }
                    // This sort orders by the page field, while the gap pass below reads and
                    // rewrites sortPage.
                    Collections.sort(launcherItems2, owner.pageOrderComparator);
                    // close gaps in the sort page numbering
                    int expectedPage = 1;
                    for (int i = 0; i < launcherItems2.size(); i++) {
                        int page = ((LauncherItem) launcherItems2.get(i)).sortPage;
                        // Example: sortPages [1,1,4,4]. At i=2, 4-1 > 1, so items 2 and 3 get
                        // 4+1-4+1 = 2 and expectedPage becomes 2. At i=3 the page equals
                        // expectedPage, giving [1,1,2,2]. Results below 1 are clamped to 1.
                        if (page - expectedPage > 1) {
                            for (int j = i; j < launcherItems2.size(); j++) {
                                int shifted = ((LauncherItem) launcherItems2.get(j)).sortPage + expectedPage - page + 1;
                                int newPage = shifted <= 0 ? 1 : shifted;
                                NaviSyncArranger.setSortPage((LauncherItem) launcherItems2.get(j), newPage);
                            }
                            expectedPage++;
                        } else if (expectedPage != page) {
                            expectedPage = page;
                        }
                    }
                    // items of another page that follow a page that is not full move to the next sort page
                    int currentPage = 1;
                    for (int i = 0; i < launcherItems2.size(); i++) {
                        int page = ((LauncherItem) launcherItems2.get(i)).sortPage;
                        if (page == currentPage) {
                            // The previous item must have page > 0 and a different page field than
                            // this one. It must also not sit in the bottom-right cell, meaning its
                            // column is below columnCount-1 or its row is below rowCount-1.
                            if (i > 0 && ((LauncherItem) launcherItems2.get(i - 1)).page > 0
                                    && ((LauncherItem) launcherItems2.get(i)).page
                                    != ((LauncherItem) launcherItems2.get(i - 1)).page
                                    && (((LauncherItem) launcherItems2.get(i - 1)).column < owner.columnCount - 1
                                    || ((LauncherItem) launcherItems2.get(i - 1)).row < owner.rowCount - 1)) {
                                int end;
                                // The whole run of items that share this sortPage moves to page+1,
                                // and end stops at the first item outside the run.
                                for (end = i; end < launcherItems2.size() && ((LauncherItem) launcherItems2.get(end)).sortPage == page; end++) {
                                    NaviSyncArranger.setSortPage((LauncherItem) launcherItems2.get(end), page + 1);
                                }
                                if (end < launcherItems2.size()) {
                                    // Keys are spread evenly below the next item. For a run of 3
                                    // items followed by key 4000000, step = 4000000/4 = 1000000,
                                    // giving 1000000, 2000000, 3000000. A step of 0 or less, when
                                    // the next key is smaller than the run length plus one, falls
                                    // back to respacePage for page+1.
                                    int step = ((LauncherItem) launcherItems2.get(end)).sortKey / (end - i + 1);
                                    if (step <= 0) {
                                        NaviSyncArranger.respacePage(page + 1, launcherItems2);
                                    } else {
                                        for (int k = i; k < end; k++) {
                                            ((LauncherItem) launcherItems2.get(k)).sortKey = (k - i + 1) * step;
                                        }
                                    }
                                }
                            }
                        } else {
                            currentPage = page;
                        }
                    }
                    // Folder children in legacy layout are ordered by column and row only,
                    // ignoring page.
                    LinkedOrderComparator linkedOrder = new LinkedOrderComparator();
                    Iterator iter = launcherItems2.iterator();
                    while (iter.hasNext()) {
                        LauncherItem item = (LauncherItem) iter.next();
                        if (item.type == 1) {
                            if (TextUtils.isEmpty(item.folderName)) {
                                item.folderName = NaviSyncArranger.buildFolderName(item.name, item.id);
                            }
                            ArrayList children = item.children;
                            if (children != null && children.size() > 0) {
                                synchronized (children) {
                                    Collections.sort(children, linkedOrder);
                                    // Each pass searches for the smallest key that lies above
                                    // previousKey and below the current sortKey. Once a key has
                                    // been assigned, that range is empty, so every later child
                                    // gets the previous key plus 1000000. For sorted keys
                                    // [3000000, 1000000, 5000000] the children become 1000000,
                                    // 2000000, 3000000.
                                    int sortKey = ((LauncherItem) children.get(0)).sortKey;
                                    int previousKey = 0;
                                    for (Object childEntry : children) {
                                        LauncherItem child = (LauncherItem) childEntry;
                                        child.parentFolder = item.folderName;
                                        for (Object otherEntry : children) {
                                            LauncherItem other = (LauncherItem) otherEntry;
                                            sortKey = other.sortKey < sortKey && other.sortKey > previousKey ? other.sortKey : sortKey;
                                        }
                                        if (previousKey == sortKey) {
                                            sortKey += 1000000;
                                        }
                                        child.sortKey = sortKey;
                                        child.sortPage = item.sortPage;
                                        previousKey = sortKey;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            NaviSyncArranger arranger2 = owner;
            // The arrange result replaces the list that was cleared at the start of run.
            arranger2.arrangedItems = NaviSyncArranger.arrange(items);
        }
        // The callback is null-checked and fires whether or not any items were arranged.
        if (owner.callback != null) {
            owner.callback.onRangeChanged(arg1, arg2);
        }
    }
}
