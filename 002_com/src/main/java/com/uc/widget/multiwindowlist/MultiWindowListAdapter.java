package com.uc.widget.multiwindowlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The window list's rows, one MultiWindowListItem per open window of the source. */
public class MultiWindowListAdapter extends BaseAdapter {
    public final List<MultiWindowListItem> items = new ArrayList<MultiWindowListItem>();
    public WindowListListener itemListener;
    public MultiWindowListView owner;
    /** The source whose windows the rows show. */
    public WindowSource host;

    public MultiWindowListAdapter(Context context, WindowSource source) {
        host = source;
        if (source != null) {
            for (int i = 0; i < source.getWindowCount(); i++) {
                items.add(new MultiWindowListItem(context, this, source.getWindowId(i), source.getWindowTitle(i),
                        source.getWindowUrl(i)));
            }
        }
    }

    /** Drops the row; null is ignored. */
    public void removeItem(MultiWindowListItem item) {
        if (item != null && items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).windowId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position);
    }
}
