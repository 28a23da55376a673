package com.uc.widget.listview;

/** Told of an event of the list it listens to. */
public interface ListViewListener {
    void onListEvent();
}
