package com.uc.widget.multiwindowlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.browser.webwindow.WebWindowItem;
import com.uc.browser.webwindow.WindowChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The window list's rows, one MultiWindowListItem per open window of the source; registered with
 * the browser's window list, it reads them again whenever a window opens, closes or changes.
 */
public class MultiWindowListAdapter extends BaseAdapter implements WindowChangeListener {
    public final List<MultiWindowListItem> items = new ArrayList<MultiWindowListItem>();
    public WindowListListener itemListener;
    public MultiWindowListView owner;
    /** The source whose windows the rows show. */
    public WindowSource host;
    private final Context context;

    public MultiWindowListAdapter(Context context, WindowSource source) {
        this.context = context;
        host = source;
        readWindows();
    }

    private void readWindows() {
        if (host != null) {
            for (int i = 0; i < host.getWindowCount(); i++) {
                items.add(new MultiWindowListItem(context, this, host.getWindowId(i), host.getWindowTitle(i),
                        host.getWindowUrl(i)));
            }
        }
    }

    @Override
    public void onWindowChanged(int action, int index, WebWindowItem windowitem) {
        items.clear();
        readWindows();
        notifyDataSetChanged();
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
