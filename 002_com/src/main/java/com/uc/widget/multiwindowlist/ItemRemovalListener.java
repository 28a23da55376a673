/*
 * Removes rows from the window list when the manipulable list reports removed ids. For each id it
 * scans the owning view's adapter items for the entry whose window id matches, then hands that
 * entry to the adapter's removeItem.
 */
package com.uc.widget.multiwindowlist;

import com.uc.widget.listview.manipulable.listener.OnListItemRemovedListener;

import java.util.Iterator;

public final class ItemRemovalListener implements OnListItemRemovedListener {

    final MultiWindowListView owner;

    public ItemRemovalListener(MultiWindowListView owner) {
        this.owner = owner;
    }

    @Override
    public final void removeItemsByIds(int[] ids) {
        // Nothing is removed while the view has no adapter.
        if (owner.itemAdapter != null) {
            for (int i : ids) {
                MultiWindowListAdapter adapter = owner.itemAdapter;
                // A new iterator for each id means each search sees the items as the previous
                // removal left them.
                Iterator iterator = owner.itemAdapter.items.iterator();
                MultiWindowListItem item;
                // Find the item whose window id matches; null when none does.
                do {
                    if (!iterator.hasNext()) {
                        item = null;
                        break;
                    }
                    item = (MultiWindowListItem) iterator.next();
                } while (item.windowId != i);
                adapter.removeItem(item);
            }
        }
    }
}
