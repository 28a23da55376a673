package com.uc.widget.multiwindowlist;

public class MultiWindowListAdapter {
}
