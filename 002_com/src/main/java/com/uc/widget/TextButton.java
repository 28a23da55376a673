package com.uc.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A text-only theme button, as dialogs and setting pages use it. */
public class TextButton extends Button {
    public TextButton(Context context) {
        super(context);
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
