package com.uc.customview.widget;

/** A list row that can be checked and carries a tag. */
public interface ListItem {
    boolean isCheckable();

    int getItemTag();

    void setItemTag(int tag);
}
