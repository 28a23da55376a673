package com.uc.widget.listview;

import android.view.View;

/** Finds and unfolds the groups of an ExpandableListView, and finds their views on screen. */
public class ExpandableListConnector {
    /** The group views now on screen. */
    public class ViewCache {
        /** The group's view when it is on screen, else null. */
        public View peekGroupView(int group) {
            long packed = android.widget.ExpandableListView.getPackedPositionForGroup(group);
            int flat = list.getFlatListPosition(packed);
            int index = flat - list.getFirstVisiblePosition();
            return index >= 0 && index < list.getChildCount() ? list.getChildAt(index) : null;
        }

        public View getGroupView(int group) {
            return peekGroupView(group);
        }
    }

    final ExpandableListView list;
    public final ViewCache viewCache = new ViewCache();

    public ExpandableListConnector(ExpandableListView list) {
        this.list = list;
    }

    public PositionInfo findPosition(GroupPosition position) {
        PositionInfo info = new PositionInfo();
        info.position = position;
        info.expanded = position.groupPos >= 0 && list.getExpandableListAdapter() != null
                && position.groupPos < list.getExpandableListAdapter().getGroupCount()
                && list.isGroupExpanded(position.groupPos);
        return info;
    }

    /** Unfolds the group of the place; true if it was folded. */
    public boolean expand(PositionInfo info) {
        if (info == null || info.position == null || info.expanded) {
            return false;
        }
        info.expanded = list.expandGroup(info.position.groupPos);
        return info.expanded;
    }
}
