package com.uc.util.list;

import java.util.List;

/** A view that holds the rows of the list a ListViewBuilder makes for it. */
public interface ListHost {
    List getItems();
}
