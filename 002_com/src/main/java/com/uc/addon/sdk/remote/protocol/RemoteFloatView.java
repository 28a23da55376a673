package com.uc.addon.sdk.remote.protocol;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view an addon floats over the web window, under its id.
 */
public class RemoteFloatView extends FrameLayout {
    public final String id;

    public RemoteFloatView(Context context, String id) {
        super(context);
        this.id = id;
    }
}
