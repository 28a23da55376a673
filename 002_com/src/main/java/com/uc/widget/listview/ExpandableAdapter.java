package com.uc.widget.listview;

import android.view.View;

/**
 * The groups of an expandable list: each has a view and, when it unfolds, a sub view under it.
 * The view type lets the list tell groups apart.
 */
public interface ExpandableAdapter {
    int getCount();

    int getViewType(int index);

    View getView(int index);

    /** The view shown under the group when it is expanded, or null for none. */
    View getSubView(int index);
}
