package com.uc.widget.listview;

import android.view.View;

/** A group of an expandable list that knows its own state. */
public interface ExpandableItem {
    boolean isExpanded();

    void collapse();

    View getView();

    void setSelectionListener(ItemSelectionListener listener);
}
