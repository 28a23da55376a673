package com.uc.widget.listview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Shows an ExpandableAdapter in an Android expandable list: each group's view as the group and its
 * sub view, if any, as its one child. observable tells the list that the data changed.
 */
public class AdapterWrapper extends BaseExpandableListAdapter {
    public final ExpandableAdapter adapter;
    public final DataSetObservable observable = new DataSetObservable();

    public AdapterWrapper(ExpandableAdapter adapter) {
        this.adapter = adapter;
        if (adapter instanceof BaseListAdapter) {
            ((BaseListAdapter) adapter).registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    observable.notifyChanged();
                }
            });
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return adapter.getCount();
    }

    @Override
    public int getChildrenCount(int group) {
        return adapter.getSubView(group) != null ? 1 : 0;
    }

    @Override
    public Object getGroup(int group) {
        return adapter.getView(group);
    }

    @Override
    public Object getChild(int group, int child) {
        return adapter.getSubView(group);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        return adapter.getView(group);
    }

    @Override
    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
        return adapter.getSubView(group);
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }

    @Override
    public int getGroupTypeCount() {
        return 16;
    }

    @Override
    public int getGroupType(int group) {
        return Math.max(0, Math.min(15, adapter.getViewType(group)));
    }
}
