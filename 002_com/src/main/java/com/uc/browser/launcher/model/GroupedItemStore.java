/*
 * Keeps a per-screen index of the items held by a wrapped ItemStore, in layout order, and forwards
 * every change to that store. rebuild fills the index from the wrapped store's items. addItem and
 * moveItem first give the item a group (sortPage) and an order key (sortKey) through
 * updateGroupSequence, which reads the item's neighbours, and then insert it at its slot.
 * sortScreen re-sorts one screen and writes row and column back from list order. The index and the
 * column count are shared by all methods, so rebuild must run after the wrapped store's contents
 * are replaced; restore and setItems do this themselves.
 */
package com.uc.browser.launcher.model;

import android.util.SparseArray;

import com.uc.browser.cloudsync.PageOrderComparator;
import com.uc.browser.cloudsync.SequenceHelper;
import com.uc.browser.cloudsync.SlotOrderComparator;
import com.uc.util.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class GroupedItemStore implements ItemStore {
    /**
     * Maps a screen index (an item's page) to an ArrayList of that screen's items in slot order; a
     * key is added only when some item needs it.
     */
    private SparseArray screenGroups = new SparseArray();
    private PageOrderComparator sorter;
    private SlotOrderComparator groupSorter;
    /**
     * Stays 4 until rebuild reads the real column count; it turns (row, column) into a slot index,
     * row * columnCount + column, so row 1, column 2 with 4 columns is slot 6.
     */
    private int columnCount = 4;
    /**
     * Package-visible so that ModelAdapter can unwrap the store.
     */
    ItemStore delegate;

    public GroupedItemStore(ItemStore backing) {
        this.delegate = backing;
    }

    /**
     * Clears and refills the whole index, so it drops whatever the incremental methods built
     * before.
     */
    public final void rebuild() {
        screenGroups.clear();
        // The column count is read again on each rebuild, so slot indexes follow the current grid.
        columnCount = ViewUtils.getCellCounts()[0];
        if (sorter == null) {
            sorter = new PageOrderComparator();
        }
        ArrayList allItems = delegate.getItems();
        Iterator iter = allItems.iterator();
        while (iter.hasNext()) {
            LauncherItem item = (LauncherItem) iter.next();
            // Items of type 4 are never placed in a screen list.
            if (item.type != 4) {
                int screenIdx = item.page;
                // Pages of 0 or below are filed under screen 1.
                if (screenIdx <= 0) {
                    new StringBuilder("init, screenIndex < MIN_SCREEN_INDEX, widgetinfo:").append(item.toString());
                    screenIdx = 1;
                }
                ArrayList screenItems = (ArrayList) screenGroups.get(screenIdx);
                if (screenItems == null) {
                    screenItems = new ArrayList();
                    screenGroups.put(screenIdx, screenItems);
                }
                screenItems.add(item);
            }
        }
        int si = 0;
        while (si < screenGroups.size()) {
            // Each list is sorted once, after every item has been bucketed.
            Collections.sort((ArrayList) screenGroups.valueAt(si), sorter);
            si++;
        }
    }

    @Override
    public final void copyPosition(LauncherItem src, LauncherItem dst) {
        dst.sortPage = src.sortPage;
        int lastOrder = 0;
        ArrayList srcChildren = src.children;
        if (srcChildren.size() > 0) {
            lastOrder = ((LauncherItem) srcChildren.get(srcChildren.size() - 1)).sortKey;
        }
        dst.sortKey = lastOrder + 1000000;
        delegate.copyPosition(src, dst);
    }

    @Override
    public final void deleteItem(LauncherItem item) {
        delegate.deleteItem(item);
    }

    @Override
    public final void addItem(LauncherItem item) {
        // Runs before the list lookup because, for an item with no row or column, it may move the
        // item to another page, and it must read the neighbours before the item is in the list.
        updateGroupSequence(item);
        ArrayList screen = (ArrayList) screenGroups.get(item.page);
        if (screen != null) {
            int insertIdx = screen.size();
            // An item with no position is appended to the end of its screen.
            if (item.row != -1 && item.column != -1) {
                int slotIdx = item.row * columnCount + item.column;
                int insertPos = screen.size() - 1;
                // Walks back to the last item whose slot index is smaller and inserts after it;
                // with slots 0, 5 and 7 listed and the new item at slot 6, the walk stops at slot
                // 5 (index 1) and inserts at index 2.
                while (true) {
                    if (insertPos < 0) {
                        insertIdx = 0;
                        break;
                    }
                    int rowComponent = ((LauncherItem) screen.get(insertPos)).row * columnCount;
                    if (slotIdx > ((LauncherItem) screen.get(insertPos)).column + rowComponent) {
                        insertIdx = insertPos + 1;
                        break;
                    }
                    insertPos--;
                }
            }
            screen.add(insertIdx, item);
        }
        delegate.addItem(item);
    }

    @Override
    public final void removeItem(LauncherItem item, boolean fromDb) {
        int si = 0;
        // Stops at the first list that held the item, so only one copy is removed.
        while (si < screenGroups.size() && !((ArrayList) screenGroups.valueAt(si)).remove(item)) {
            si++;
        }
        delegate.removeItem(item, fromDb);
    }

    @Override
    public final void moveItem(LauncherItem item, int oldScreen, boolean updateGroups) {
        // With updateGroups false, only the wrapped store is told of the move.
        if (updateGroups) {
            ArrayList oldGroup = (ArrayList) screenGroups.get(oldScreen);
            if (oldGroup != null) {
                oldGroup.remove(item);
            }
            updateGroupSequence(item);
            ArrayList newGroup = (ArrayList) screenGroups.get(item.page);
            if (newGroup != null) {
                // The slot index is used directly as the list position, clamped to 0 and appended
                // past the end; row 2, column 1 with 4 columns gives 9, so in a list of 5 items
                // the item is appended.
                int slotIdx = item.row * columnCount + item.column;
                if (slotIdx < 0) slotIdx = 0;
                if (slotIdx > newGroup.size() - 1) {
                    newGroup.add(item);
                } else {
                    newGroup.add(slotIdx, item);
                }
            }
        }
        delegate.moveItem(item, oldScreen, updateGroups);
    }

    @Override
    public final void removeScreen(int screenIdx) {
        // The wrapped store is changed first, then the screen's list is dropped.
        delegate.removeScreen(screenIdx);
        screenGroups.remove(screenIdx);
    }

    @Override
    public final void sortScreen(int screenIdx) {
        delegate.sortScreen(screenIdx);
        ArrayList group = (ArrayList) screenGroups.get(screenIdx);
        if (group != null) {
            if (groupSorter == null) {
                groupSorter = new SlotOrderComparator();
            }
            // Re-sorts with the slot comparator, not the page comparator that rebuild uses.
            Collections.sort(group, groupSorter);
            int visIdx = 0;
            Iterator iter = group.iterator();
            while (iter.hasNext()) {
                LauncherItem groupItem = (LauncherItem) iter.next();
                // Items whose page is not this screen keep their row and column.
                if (groupItem != null && groupItem.page == screenIdx) {
                    groupItem.setRow(visIdx / columnCount);
                    groupItem.setColumn(visIdx % columnCount);
                    // The counter moves on only for visible items, so a hidden item shares the
                    // slot of the next visible one; with 4 columns the fifth visible item lands at
                    // row 1, column 0.
                    if (groupItem.visible) {
                        visIdx++;
                    }
                }
            }
        }
    }

    @Override
    public final void updateItem(LauncherItem item, int x, int y, int flags) {
        delegate.updateItem(item, x, y, flags);
    }

    @Override
    public final ArrayList getItems() {
        return delegate.getItems();
    }

    @Override
    public final boolean restore() {
        // Rebuilds whatever restore returned, so a failed restore still leaves the index matching
        // the wrapped store.
        boolean result = delegate.restore();
        rebuild();
        return result;
    }

    @Override
    public final void setItems(ArrayList items) {
        delegate.setItems(items);
        rebuild();
    }

    /**
     * Sets item.sortPage and item.sortKey from its neighbours on the screen; -1 means no bound on
     * that side.
     */
    private void updateGroupSequence(LauncherItem item) {
        int screenIdx;
        ArrayList screenItems;
        int beforeOrder;
        int afterOrder;
        if (item == null) return;
        screenIdx = item.page;
        // A page of 0 or below is treated as screen 1 here too, as in rebuild.
        if (screenIdx <= 0) {
            new StringBuilder("updateGroupSequence, screenIndex is smaller than MIN_SCREEN_INDEX.info:").append(item.toString());
            screenIdx = 1;
        }
        screenItems = (ArrayList) screenGroups.get(screenIdx);
        if (screenItems == null) {
            screenItems = new ArrayList();
            screenGroups.put(screenIdx, screenItems);
        }
        if (item.row == -1 || item.column == -1) {
            // No position given: append to the first screen with room.
            if (screenItems.size() >= ViewUtils.getCellCount()) {
                // A full screen sends the item on to the next screen with room.
                screenIdx = nextAvailableScreen(screenIdx);
                screenItems = (ArrayList) screenGroups.get(screenIdx);
                if (screenItems == null) {
                    screenItems = new ArrayList();
                    screenGroups.put(screenIdx, screenItems);
                }
            }
            item.setPage(screenIdx);
            // The first item on an empty screen starts a new group: the previous screen's last
            // group plus 1, or 1 when that screen is missing or empty; a previous last group of 3
            // gives 4, with no bound on either side.
            if (screenItems.size() == 0) {
                int groupId;
                if (screenGroups.size() > 0) {
                    ArrayList prevGroup = (ArrayList) screenGroups.get(screenIdx - 1);
                    if (prevGroup != null && prevGroup.size() > 0) {
                        groupId = ((LauncherItem) prevGroup.get(prevGroup.size() - 1)).sortPage;
                    } else {
                        groupId = 0;
                    }
                    groupId = groupId + 1;
                } else {
                    groupId = 1;
                }
                item.sortPage = groupId;
                beforeOrder = -1;
                afterOrder = -1;
            } else {
                // Otherwise the item joins the group of the screen's last item and is ordered
                // after it.
                LauncherItem lastItem = (LauncherItem) screenItems.get(screenItems.size() - 1);
                item.sortPage = lastItem.sortPage;
                beforeOrder = lastItem.sortKey;
                afterOrder = -1;
            }
        } else {
            // Uses the slot index as a list position; the item now at that position gives the
            // upper bound and the item before it gives the lower bound.
            int pos = item.row * columnCount + item.column;
            LauncherItem atPos = pos < screenItems.size() ? (LauncherItem) screenItems.get(pos) : null;
            LauncherItem beforePos = pos > 0 && pos - 1 < screenItems.size() ? (LauncherItem) screenItems.get(pos - 1) : null;
            afterOrder = atPos != null ? atPos.sortKey : -1;
            beforeOrder = beforePos != null ? beforePos.sortKey : -1;
            // Takes the group from the item at the slot, else the one before it, else 1 on screen
            // 1, else the previous screen's last group plus 1.
            if (atPos != null) {
                item.sortPage = atPos.sortPage;
            } else if (beforePos != null) {
                item.sortPage = beforePos.sortPage;
            } else if (screenIdx == 1) {
                item.sortPage = 1;
            } else {
                ArrayList prevScreen = screenIdx > 0 ? (ArrayList) screenGroups.get(screenIdx - 1) : null;
                if (prevScreen != null && prevScreen.size() != 0) {
                    item.sortPage = ((LauncherItem) prevScreen.get(prevScreen.size() - 1)).sortPage + 1;
                } else {
                    item.sortPage = 1;
                }
            }
            // At slot 0, the lower bound comes from the previous screen's last item when it is in
            // the same group, so ordering carries on across screens.
            if (pos == 0) {
                ArrayList prevScreen = (ArrayList) screenGroups.get(screenIdx - 1);
                if (prevScreen != null && prevScreen.size() > 0) {
                    LauncherItem lastOfPrev = (LauncherItem) prevScreen.get(prevScreen.size() - 1);
                    if (lastOfPrev.sortPage == item.sortPage) {
                        beforeOrder = lastOfPrev.sortKey;
                    }
                }
            }
            // sortKeys are compared only within one group, so a bound taken from another group's
            // item is dropped.
            if (beforePos != null && beforePos.sortPage != item.sortPage) {
                beforeOrder = -1;
            }
            if (atPos != null && atPos.sortPage != item.sortPage) {
                afterOrder = -1;
            }
        }
        SequenceHelper.init();
        // The item's own current sortKey is passed along with both bounds.
        int computed = SequenceHelper.computeSequence(item.sortKey, beforeOrder, afterOrder);
        // A result of -1 renumbers the item's group, then assigns the item's order again.
        if (computed == -1) {
            renumberFrom(item.sortPage);
            // Recurses after renumbering, so the bounds are read again from the new keys.
            updateGroupSequence(item);
        } else {
            item.sortKey = computed;
        }
    }

    /**
     * Across the screen lists, matching items get 1000000, 2000000, ... in list order, and
     * counting continues from one list to the next. The method returns once another group's item follows them in the
     * same list.
     */
    private void renumberFrom(int startGroupId) {
        // Keys are spaced 1000000 apart, so three items of the group get 1000000, 2000000 and
        // 3000000, which leaves room to place keys between them.
        int seq = 0;
        for (int idx = 0; idx < screenGroups.size(); idx++) {
            ArrayList group = (ArrayList) screenGroups.valueAt(idx);
            if (group != null) {
                boolean found = false;
                Iterator iter = group.iterator();
                while (iter.hasNext()) {
                    LauncherItem item = (LauncherItem) iter.next();
                    if (item != null) {
                        if (startGroupId == item.sortPage) {
                            seq += 1000000;
                            item.sortKey = seq;
                            found = true;
                        } else if (found) {
                            // Assumes the group's items form one run: the first other-group item
                            // that follows a match ends the renumbering.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first screen after from whose list is missing or below the cell count, searching
     * up to the highest key, and otherwise one past the last screen checked; with screens 1 to 3
     * all full and from = 1 it returns 4. screenGroups must be non-empty, which the callers ensure
     * by putting a list first.
     */
    private int nextAvailableScreen(int from) {
        int screen = from + 1;
        while (screen <= screenGroups.keyAt(screenGroups.size() - 1)) {
            ArrayList group = (ArrayList) screenGroups.get(screen);
            if (group == null || group.size() < ViewUtils.getCellCount()) {
                return screen;
            }
            screen++;
        }
        return screen;
    }
}
