package com.uc.widget.listview;

/** A place in an expandable list: its kind (1 child, 2 group), group, child and flat positions. */
public class GroupPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;
    public int type;
    public int groupPos;
    public int childPos;
    public int flatPos;

    public static GroupPosition obtain(int type, int groupPos, int childPos, int flatPos) {
        GroupPosition position = new GroupPosition();
        position.type = type;
        position.groupPos = groupPos;
        position.childPos = childPos;
        position.flatPos = flatPos;
        return position;
    }
}
