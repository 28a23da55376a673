package com.uc.widget.listview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** An ExpandableAdapter that tells its observers when its groups change. */
public abstract class BaseListAdapter implements ExpandableAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
