package com.uc.util.list;

import android.view.View;

/** A ListItemBinder whose subclasses name their view maker newView and their data class getItemClass. */
public abstract class BaseListAdapter extends ListItemBinder {

    public abstract View newView();

    public abstract Class getItemClass();

    @Override
    public View createView() {
        return newView();
    }

    @Override
    public Class getDataClass() {
        return getItemClass();
    }
}
