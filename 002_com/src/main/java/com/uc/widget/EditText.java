package com.uc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An edit field that, while listenerEnabled is set, hands its text to an InputTextListener when
 * the enter key is released. The tag given with the listener is kept for the caller.
 */
public class EditText extends android.widget.EditText {
    public boolean listenerEnabled;
    private InputTextListener inputListener;
    public int inputTag;

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputListener(InputTextListener listener, int tag) {
        inputListener = listener;
        inputTag = tag;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && listenerEnabled && inputListener != null) {
            inputListener.onSearchText(getText().toString());
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
