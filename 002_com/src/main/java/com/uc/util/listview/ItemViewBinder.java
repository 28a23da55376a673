package com.uc.util.listview;

import com.uc.util.list.ListItemBinder;

/** A ListItemBinder whose subclasses name their data class getItemClass. */
public abstract class ItemViewBinder extends ListItemBinder {

    public abstract Class getItemClass();

    @Override
    public Class getDataClass() {
        return getItemClass();
    }
}
