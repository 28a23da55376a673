package com.uc.widget.layer;

import android.content.Context;
import android.widget.FrameLayout;

/** A layer laid over a window, holding views that float above its content. */
public class FloatingLayer extends FrameLayout {
    public FloatingLayer(Context context) {
        super(context);
    }
}
