package com.uc.widget.listview;

/** A place in an expandable list as the connector found it. */
public class PositionInfo {
    public GroupPosition position;
    public boolean expanded;

    /** Done with: the place is forgotten. */
    public void recycle() {
        position = null;
        expanded = false;
    }
}
