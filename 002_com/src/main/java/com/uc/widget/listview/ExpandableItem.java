package com.uc.widget.listview;

public interface ExpandableItem {
}
