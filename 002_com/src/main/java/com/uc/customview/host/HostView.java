package com.uc.customview.host;

import com.uc.customview.ContainerView;

/** A light view that shows one content view filling it, found into by id. */
public class HostView extends ContainerView {
    public HostView() {
    }
}
