package com.uc.customview.wrapper;

import android.view.View;

import com.uc.customview.host.NativeViewWrapper;

/** An inflated Android layout as light views; see NativeViewWrapper. */
public class ViewGroupWrapper extends NativeViewWrapper {
    public ViewGroupWrapper(View view) {
        super(view);
    }
}
