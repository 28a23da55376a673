package com.uc.customview;

/** A list of light views; see com.uc.customview.list.BaseListView. */
public class BaseListView extends com.uc.customview.list.BaseListView {
    public BaseListView() {
    }
}
