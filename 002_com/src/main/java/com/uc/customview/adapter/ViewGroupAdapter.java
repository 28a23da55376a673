package com.uc.customview.adapter;

import android.view.View;

import com.uc.customview.host.NativeViewWrapper;

/** An inflated Android layout as light views; see NativeViewWrapper. */
public class ViewGroupAdapter extends NativeViewWrapper {
    public ViewGroupAdapter(View view) {
        super(view);
    }
}
