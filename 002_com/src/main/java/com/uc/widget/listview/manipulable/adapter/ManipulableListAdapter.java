package com.uc.widget.listview.manipulable.adapter;

import android.database.DataSetObserver;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.uc.widget.listview.manipulable.listener.OnListItemRemovedListener;

/**
 * Shows another adapter's rows in a list and lets the user remove a row by flinging it sideways:
 * the listener is told the row's id (the wrapped adapter's item id) to drop it from the data.
 */
public class ManipulableListAdapter extends BaseAdapter {
    final ListAdapter adapter;
    final OnListItemRemovedListener listener;

    public ManipulableListAdapter(ListAdapter adapter, OnListItemRemovedListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** Watches the list's touches for sideways flings over a row. */
    public void attachTo(final ListView list) {
        final GestureDetector detector = new GestureDetector(list.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (down == null || Math.abs(velocityX) <= Math.abs(velocityY) * 2) {
                    return false;
                }
                int position = list.pointToPosition((int) down.getX(), (int) down.getY());
                if (position == ListView.INVALID_POSITION) {
                    return false;
                }
                removeItem(position - list.getHeaderViewsCount());
                return true;
            }
        });
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    /** Tells the listener to drop the row at that position. */
    public void removeItem(int position) {
        if (position >= 0 && position < getCount() && listener != null) {
            listener.removeItemsByIds(new int[] {(int) getItemId(position)});
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }
}
