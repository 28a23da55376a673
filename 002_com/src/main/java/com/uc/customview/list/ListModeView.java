package com.uc.customview.list;

import com.uc.customview.ContainerView;

/** A view that a list shows in place of its items in one of its modes. */
public class ListModeView extends ContainerView {
    public ListModeView() {
    }
}
