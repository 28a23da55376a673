package com.uc.util.list;

import java.util.List;

/** Gives a ListViewBuilder's list its rows. */
public interface ListDataProvider {
    List getItems();
}
