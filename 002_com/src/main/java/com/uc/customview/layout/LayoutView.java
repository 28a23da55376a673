package com.uc.customview.layout;

import com.uc.customview.host.HostView;

/** A light view laid out from an Android layout given as its content. */
public class LayoutView extends HostView {
    public LayoutView() {
    }
}
