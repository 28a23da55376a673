package com.uc.customview.panel;

import android.content.Context;

import com.uc.customview.container.ContainerView;

/** A panel of the browser drawn with light views. */
public class BasePanel extends ContainerView {
    public BasePanel(Context context) {
        super(context);
    }
}
