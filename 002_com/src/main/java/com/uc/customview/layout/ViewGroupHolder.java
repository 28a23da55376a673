package com.uc.customview.layout;

import android.view.View;

import com.uc.customview.host.NativeViewWrapper;

/** An inflated Android layout as light views; see NativeViewWrapper. */
public class ViewGroupHolder extends NativeViewWrapper {
    public ViewGroupHolder(View view) {
        super(view);
    }
}
