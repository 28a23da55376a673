/*
 * Serves one page's list of MenuItemView to a GridView: each list element is its own cell view,
 * and its itemId is the item id.
 */
package com.uc.widget.mainmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public final class MenuPageAdapter extends BaseAdapter {
    private List items;

    public MenuPageAdapter(List list) {
        this.items = list;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes the grid ask isEnabled for each position, so disabled cells can't
        // be tapped.
        return false;
    }

    @Override
    public final boolean isEnabled(int i) {
        return ((MenuItemView) this.items.get(i)).isEnabled();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final int getItemViewType(int i) {
        // -1 is AdapterView's ignore type, so cells are never recycled; this is needed because
        // getView returns the stored cell and ignores convertView.
        return -1;
    }

    @Override
    public final long getItemId(int i) {
        // An out-of-range position gives Long.MIN_VALUE instead of throwing.
        return (i < 0 || i >= this.items.size()) ? Long.MIN_VALUE : (long) ((MenuItemView) this.items.get(i)).itemId;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        return (View) this.items.get(i);
    }
}
