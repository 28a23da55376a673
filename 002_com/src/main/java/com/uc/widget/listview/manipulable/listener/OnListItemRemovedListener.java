package com.uc.widget.listview.manipulable.listener;

public interface OnListItemRemovedListener {
}
