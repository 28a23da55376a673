package com.uc.customview.widget;

import com.uc.customview.list.ListModeView;

/** A container that a list can show in place of its items. */
public class ContainerView extends ListModeView {
    public ContainerView() {
    }
}
