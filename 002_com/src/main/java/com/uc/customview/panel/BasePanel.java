package com.uc.customview.panel;

import android.content.Context;

import com.uc.customview.BaseView;
import com.uc.customview.ContainerView;

/** A panel of the browser drawn with light views; its content view fills it. */
public class BasePanel extends ContainerView {
    protected Context context;

    public BasePanel() {
    }

    public BasePanel(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContentView(BaseView view) {
        setContent(view);
    }
}
