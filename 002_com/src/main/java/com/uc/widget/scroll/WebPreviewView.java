package com.uc.widget.scroll;

import android.content.Context;

/** The swipe preview of a web window. */
public class WebPreviewView extends PreviewView {
    public WebPreviewView(Context context, SwipeCallback callback) {
        super(context, callback);
    }
}
