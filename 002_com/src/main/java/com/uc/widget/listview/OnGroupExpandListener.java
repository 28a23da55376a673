package com.uc.widget.listview;

/** Told that a group of an ExpandableListView unfolded. */
public interface OnGroupExpandListener {
    void onGroupExpand(int group);
}
