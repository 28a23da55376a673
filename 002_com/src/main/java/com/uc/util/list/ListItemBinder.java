package com.uc.util.list;

import android.view.View;

/** Makes and fills the row views for the rows of one data class. */
public abstract class ListItemBinder {

    public abstract void bindView(Object data, View view);

    public abstract View createView();

    public abstract Class getDataClass();
}
